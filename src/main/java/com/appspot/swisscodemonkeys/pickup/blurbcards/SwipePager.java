package com.appspot.swisscodemonkeys.pickup.blurbcards;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cmn.DisplayUtils;
import cmn.ThemeUtils;

import com.appspot.swisscodemonkeys.R;

/**
 * Two stacked cards: the front card is dragged sideways by the user and the back card lies beneath
 * it, shown only while the front card is away from rest.
 */
public class SwipePager extends FrameLayout {
  CardView frontCard;
  private CardView backCard;

  SwipeCallback swipingCallback;
  private int verticalMargin;
  int horizontalMargin;
  ViewDragHelper dragHelper;
  boolean swipingEnabled = true;
  Runnable pendingAction = null;
  /**
   * Left edge of the front card, re-applied after each layout when it differs from the card's
   * left margin; horizontalMargin means at rest.
   */
  int scrollOffset = 0;

  public SwipePager(Context context) {
    super(context);
    initCards();
  }

  public SwipePager(Context context, AttributeSet attrs) {
    super(context, attrs);
    initCards();
  }

  public SwipePager(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initCards();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SwipePager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initCards();
  }

  /**
   * Each card holds at most one content view, so this returns it, or null when the card is empty.
   */
  private View getCardChild(boolean front) {
    CardView card = front ? frontCard : backCard;
    if (card.getChildCount() > 0) {
      return card.getChildAt(0);
    }
    return null;
  }

  /**
   * Both cards share one set of 10dp margins on every side. The back card is added first, so in
   * this FrameLayout the front card draws above it.
   */
  private void initCards() {
    verticalMargin = DisplayUtils.dpToPx(10.0F);
    horizontalMargin = DisplayUtils.dpToPx(10.0F);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

    Theme theme = getContext().getTheme();
    int pagerBaseColor = ThemeUtils.getColor(theme, R.attr.swipeCardBackground, Color.BLACK);
    backCard = new CardView(getContext());
    backCard.setCardBackgroundColor(pagerBaseColor);
    ViewCompat.setElevation(backCard, 6.0F);
    addView(backCard, params);

    frontCard = new CardView(getContext());
    frontCard.setCardBackgroundColor(pagerBaseColor);
    ViewCompat.setElevation(frontCard, 12.0F);
    addView(frontCard, params);

    dragHelper = ViewDragHelper.create(this, .5F, new SwipeDragCallback(this));
  }

  // Modifies the content of either the front or back card of this
  // SwipePager.
  private void setCardContent(boolean front, View v) {
    // Get the 'target' card we're changing (front to change front, vice versa),
    // and the 'other' card, the one that is not being changed (front to other to change
    // back, vice versa).
    CardView target = front ? frontCard : backCard;
    CardView other = front ? backCard : frontCard;

    // The desired visibility of the target card.
    int targetVis = View.INVISIBLE;

    if (target.getChildCount() > 0) {
      // There is an existing child.
      View child = target.getChildAt(0);
      if (child == v) {
        // Child we're supposed to set is already our child. Shortcut.
        return;
      }
      // Remove the child.
      target.removeAllViews();
    }
    // With a null view the target card ends up empty and hidden.
    if (v != null) {
      // We have a new target view.
      if (v.getParent() != null) {
        if (v.getParent() == other) {
          // The view we are about to add is currently part of the other card,
          // so we must remove it first from the other container.
          other.removeAllViews();
        }
      }
      // Add the target view to the target card.
      target.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      // The target will be visible when it is a front card.
      targetVis = front ? View.VISIBLE : View.INVISIBLE;
    }

    // Set visibility of the target card.
    target.setVisibility(targetVis);
  }

  /**
   * An empty back card keeps its current visibility; only a card with content is shown or hidden.
   */
  final void setBackCardVisible(boolean visible) {
    View backCardView = getCardChild(false);
    if (backCardView != null) {
      backCard.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Moves the front card a full pager width off to one side and runs SwipeOutRunnable once it
   * stops. Returns false and does nothing when the front card is empty. SwipeDragCallback passes
   * autoSwipe true after a release.
   */
  final boolean animateSwipe(boolean toTheLeft, boolean autoSwipe) {
    View frontCardView = getCardChild(true);
    if (frontCardView == null) {
      return false;
    }
    // The back card is revealed before the motion starts, so it shows through as the front card
    // leaves.
    setBackCardVisible(true);
    int newx;
    if (toTheLeft) {
      // For a 1080 px wide pager the target left edge is -1080 or 1080, fully past either edge.
      newx = -getMeasuredWidth();
    } else {
      newx = getMeasuredWidth();
    }
    // This is set before the motion starts because a one-step settle runs it just below, while a
    // longer one has computeScroll post it.
    pendingAction = new SwipeOutRunnable(this, toTheLeft);
    boolean settling;
    if (autoSwipe) {
      settling = dragHelper.settleCapturedViewAt(newx, verticalMargin);
    } else {
      settling = dragHelper.smoothSlideViewTo(frontCardView, newx, verticalMargin);
    }
    if (settling) {
      // Request Choreographer callback: computeScroll will step the scroller.
      ViewCompat.postInvalidateOnAnimation(this);
    } else {
      // Settled in one step.
      pendingAction.run();
      pendingAction = null;
    }
    return true;
  }

  /**
   * Once motion stops, this resets the offset and posts any pending action exactly once, clearing
   * it so a later frame cannot repeat it.
   */
  @Override
  public void computeScroll() {
    super.computeScroll();
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    } else {
      // At rest, fix scroll offset.
      scrollOffset = horizontalMargin;
      if (pendingAction != null) {
        // It is posted rather than run, so it executes after this draw pass instead of inside it.
        post(pendingAction);
        pendingAction = null;
      }
    }
  }

  // ViewGroup overrides

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return dragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Layout puts the front card back at its margin, so the stored offset is re-applied to keep a
    // moved card in place.
    if (getCardChild(true /* front */) != null) {
      int leftMargin = ((FrameLayout.LayoutParams) frontCard.getLayoutParams()).leftMargin;
      if (scrollOffset != leftMargin) {
        frontCard.offsetLeftAndRight(scrollOffset - leftMargin);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    dragHelper.processTouchEvent(event);
    // Every event is consumed, so the rest of a gesture keeps arriving here.
    return true;
  }

  // Public interface
  public void setBackView(View v) {
    setCardContent(false /* front */, v);
  }

  public void setFrontView(View v) {
    setCardContent(true /* front */, v);
    // A new front card starts at rest, so the next layout does not shift it.
    scrollOffset = horizontalMargin;
  }

  public void setSwipingCallback(SwipeCallback cb) {
    swipingCallback = cb;
  }

  public void setSwipingEnabled(boolean enabled) {
    swipingEnabled = enabled;
  }
}
