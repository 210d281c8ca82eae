/*
 * Wires the card screen. A BlurbQueue fetches daily-top pages, and a BlurbCardController holds the
 * front and back blurbs and their fragments on the SwipePager. This activity answers both as
 * BlurbListener and as SwipeCallback. A new front card locks swiping until BlurbDetailsHandler
 * unlocks it on load, and the card fades while dragged. A finished swipe calls the controller's
 * advance. Across recreation, the front and back blurbs and the queue's rewound offset are saved,
 * then restored onto the kept fragments before the queue fetches again.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.client.Ratings$EventOrigin;
import com.appspot.swisscodemonkeys.pickup.PickupActivity;
import com.appspot.swisscodemonkeys.pickup.fragments.ManageAccountFragment;
import com.appspot.swisscodemonkeys.pickup.fragments.WriteTextDialog;
import com.appspot.swisscodemonkeys.pickup.fragments.WriteTextDialog$Receiver;

/**
 * The launcher: the daily top blurbs on swipeable cards; Write and Manage account in the menu.
 */
public class BlurbCardsActivity extends PickupActivity implements BlurbListener, SwipeCallback {
  /**
   * Package-private so BlurbQueue can reach the pager and controller when a page arrives.
   */
  SwipePager pager;
  private View emptyView;
  BlurbQueue queue;
  BlurbCardController controller;

  /**
   * Shows the text that WriteTextDialog broadcasts back as a long toast.
   */
  private final WriteTextDialog$Receiver textReceiver = new WriteTextDialog$Receiver() {
    @Override
    protected void onText(String text) {
      Toast.makeText(BlurbCardsActivity.this, text, Toast.LENGTH_LONG).show();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.blurb_cards);
    pager = findViewById(R.id.pager);
    emptyView = findViewById(R.id.empty);
    queue = new BlurbQueue(this, Ratings$EventOrigin.DAILY_TOP);
    controller = new BlurbCardController(getSupportFragmentManager(), queue);
    // The controller reports front changes and an empty queue here, and BlurbDetailsHandler
    // reaches the pager through it.
    controller.listener = this;
    pager.setSwipingCallback(this);
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    WriteTextDialog.registerReceiver(this, textReceiver);
    // Only a fresh start loads here; after recreation onRestoreInstanceState sets the offset first
    // and then loads.
    if (savedInstanceState == null) {
      queue.loadMore();
    }
  }

  @Override
  protected void onDestroy() {
    WriteTextDialog.unregisterReceiver(this, textReceiver);
    super.onDestroy();
  }

  /**
   * Runs after onStart, when the kept card fragments have their views again.
   */
  @Override
  protected void onRestoreInstanceState(Bundle state) {
    super.onRestoreInstanceState(state);
    // Either blurb may come back null, since onSaveInstanceState skips one that is missing.
    controller.frontBlurb = BlurbCardController.loadBlurb(state, "front");
    controller.backBlurb = BlurbCardController.loadBlurb(state, "back");
    if (controller.backBlurb != null) {
      pager.setBackView(controller.findFragment(controller.backBlurb).getView());
    }
    if (controller.frontBlurb != null) {
      // The kept fragment's view is handed back to the pager, because the pager's own card
      // references don't survive recreation.
      pager.setFrontView(controller.findFragment(controller.frontBlurb).getView());
      // Treats the restored card as a new front card: swiping is locked again and its alpha reset.
      onFrontBlurbChanged();
      controller.bindFragment(controller.frontBlurb);
    }
    // The saved offset points at the first queued blurb not yet shown, so loadMore refetches the
    // blurbs the bundle did not keep.
    queue.offset = state.getInt("queue");
    queue.loadMore();
  }

  @Override
  protected void onSaveInstanceState(Bundle state) {
    super.onSaveInstanceState(state);
    if (controller.frontBlurb != null) {
      // Saved as encoded bytes, which loadBlurb reads back on restore.
      state.putByteArray("front", controller.frontBlurb.toByteArray());
    }
    if (controller.backBlurb != null) {
      state.putByteArray("back", controller.backBlurb.toByteArray());
    }
    // Queued blurbs are not saved, so the offset is rewound past them: with offset 30 and 5 blurbs
    // queued, 25 is saved and the next load starts at 25.
    state.putInt("queue", queue.offset - queue.blurbs.size());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.blurb_cards, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.write) {
      WriteTextDialog.show(this, getString(R.string.write_title));
    } else if (item.getItemId() == R.id.manage_account) {
      ManageAccountFragment.show(getSupportFragmentManager());
    } else {
      // Items this activity doesn't handle go to the superclass, which reports whether it used
      // them.
      return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override
  public void onFrontBlurbChanged() {
    // A new front card hides the empty view and locks swiping until its details load.
    emptyView.setVisibility(View.GONE);
    pager.setSwipingEnabled(false);
    onSwipeReset();
  }

  @Override
  public void onQueueEmpty() {
    // No blurbs are left to show, so the empty view appears and swiping stays off.
    emptyView.setVisibility(View.VISIBLE);
    pager.setSwipingEnabled(false);
  }

  @Override
  public SwipePager getPager() {
    return pager;
  }

  @Override
  public void onSwipeReset() {
    // Full opacity for a card at rest or newly in front.
    pager.frontCard.setAlpha(1f);
  }

  @Override
  public void onSwipeProgress(float position) {
    // Fades linearly toward half opacity at the pager's edge: position 0.5 or -0.5 gives alpha
    // 0.75, and ±1 gives 0.5.
    pager.frontCard.setAlpha(1f - Math.abs(position) / 2);
  }

  @Override
  public void onSwipedOut(boolean toTheLeft) {
    // Called through SwipeOutRunnable once the card has left the pager.
    controller.advance(pager);
  }
}
