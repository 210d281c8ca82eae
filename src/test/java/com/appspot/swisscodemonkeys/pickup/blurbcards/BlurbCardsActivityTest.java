/*
 * Drives the card pager against the stub server through real touch events, button clicks and
 * recreation, and checks which blurb ids reach the cards. The pager's child 1 is treated as the
 * front card and child 0 as the back card. The tests advance time by hand. drag feeds touch events
 * with pauses between them. settle calls computeScroll in 16 ms frames until no swipe is pending
 * and the drag helper is idle. waitForFrontCard polls until swiping is enabled again with the
 * wanted id in front.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.client.Ratings$Blurb;
import com.appspot.swisscodemonkeys.pickup.AppTestBase;

import java.time.Duration;

import org.junit.Test;

public class BlurbCardsActivityTest extends AppTestBase {
  private BlurbCardsActivity activity;

  private void waitForFrontCard(long id) throws Exception {
    // Read again on every wait, because recreate() swaps in a new activity that launcher.get()
    // then returns.
    activity = launcher.get();
    // Swiping must also be enabled, so a later drag is not sent while the card is still loading.
    waitFor(() -> activity.pager.swipingEnabled && activity.controller.frontBlurb.id == id);
  }

  private void launch() throws Exception {
    startApp();
    waitForFrontCard(1);
  }

  private String cardText(int card) {
    return ((TextView) activity.pager.getChildAt(card).findViewById(R.id.blurb_text)).getText()
        .toString();
  }

  /**
   * A finger moves dx across the front card in five steps, in the given time, and lifts.
   */
  private void drag(int dx, long millis) {
    float x = activity.pager.getWidth() / 2f;
    long down = SystemClock.uptimeMillis();
    // Sends six events: a down at step 0, moves at steps 1 to 4 and an up at step 5, each at x +
    // dx·i/5. With dx 300, for example, the moves land at x+60, x+120, x+180 and x+240, and the up
    // lands at x+300.
    for (int i = 0; i <= 5; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
      activity.pager.dispatchTouchEvent(
          MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * i / 5f, 100, 0));
      // The pause of millis/5 per event sets the speed the drag helper sees: 100 ms per step is
      // slow, and 4 ms per step (for 20 ms) is a fling.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 5));
    }
  }

  /**
   * Draws frames, as the device does while the front card moves, until it rests.
   */
  private void settle() {
    // Capped at 100 frames (1.6 s of looper time), so a card that never rests ends the loop
    // instead of hanging the test.
    for (int i = 0; i < 100 && (activity.pager.pendingAction != null
        || activity.pager.dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE); i++) {
      activity.pager.computeScroll();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
  }

  private void click(int button) {
    // Looks up the buttons on the front card, which is child 1.
    activity.pager.getChildAt(1).findViewById(button).performClick();
    settle();
  }

  @Test
  public void showsTheDailyTopOnFrontAndBackCards() throws Exception {
    launch();
    assertTrue(cardText(1).startsWith("Are you a parking ticket?"));
    assertTrue(cardText(0).startsWith("Do you have a map?"));
  }

  @Test
  public void dragSwipesOutPastTwoThirdsOrOnAFlingAndSettlesBackOtherwise() throws Exception {
    launch();
    int width = activity.pager.getWidth();
    // A third of the width, done slowly, is neither past two thirds nor a fling, so the card has
    // to come back.
    drag(width / 3, 500);
    // An alpha below 1 while the card is held shows that it fades as it moves.
    assertTrue(activity.pager.frontCard.getAlpha() < 1f);
    settle();
    assertEquals(1, activity.controller.frontBlurb.id);
    assertEquals(View.INVISIBLE, activity.pager.getChildAt(0).getVisibility());
    assertEquals(1f, activity.pager.frontCard.getAlpha(), 0f);

    // A drag across the full width passes two thirds, so blurb 2 comes forward.
    drag(width, 500);
    settle();
    waitForFrontCard(2);
    // This drag covers only a quarter of the width, to the left, but in 20 ms, so it counts as a
    // fling.
    drag(-width / 4, 20);
    settle();
    waitForFrontCard(3);
  }

  @Test
  public void dismissAndSkipSwipeTheFrontCardOutToTheirSides() throws Exception {
    launch();
    activity.pager.getChildAt(1).findViewById(R.id.dismiss_button).performClick();
    // Straight after the click a swipe is pending, and its toTheLeft field tells the side: dismiss
    // goes left and skip goes right.
    assertTrue(((SwipeOutRunnable) activity.pager.pendingAction).toTheLeft);
    settle();
    activity.pager.getChildAt(1).findViewById(R.id.skip_button).performClick();
    assertFalse(((SwipeOutRunnable) activity.pager.pendingAction).toTheLeft);
    settle();
    assertEquals(3, activity.controller.frontBlurb.id);
  }

  @Test
  public void aFrontCardThatFailsToLoadShowsTheErrorAndCannotBeSwiped() throws Exception {
    launch();
    // Id 99 lies past the stub's list, so the server answers 404 when asked for its details.
    Ratings$Blurb unknown = new Ratings$Blurb();
    unknown.id = 99;
    // Placed at the head of the queue, it becomes the back card after the first dismissal, which
    // brings 2 forward, and the front card after the second.
    activity.queue.blurbs.add(0, unknown);
    click(R.id.dismiss_button);
    click(R.id.dismiss_button);
    waitFor(() -> cardText(1).startsWith("Could not load this blurb: 404"));
    assertFalse(activity.pager.swipingEnabled);
    // The error card can't be dragged, yet skip still moves past it, to blurb 3.
    click(R.id.skip_button);
    waitForFrontCard(3);
  }

  @Test
  public void theQueueLoadsPagesUntilTheServerHasNoMore() throws Exception {
    launch();
    // Dismissing 1 through 11 brings 2 through 12 forward. Since the stub answers five blurbs a
    // page, the client must fetch further pages to get there.
    for (int id = 2; id <= 12; id++) {
      click(R.id.dismiss_button);
      waitForFrontCard(id);
    }
    assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    // After the last blurb there is no front blurb, and the empty view shows.
    click(R.id.dismiss_button);
    assertNull(activity.controller.frontBlurb);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
  }

  @Test
  public void recreationKeepsTheCardsAndTheQueue() throws Exception {
    launch();
    click(R.id.dismiss_button);
    // recreate() replaces the activity. The checks that follow show that the queue survived, with
    // 3 behind 2 and 4 loaded next.
    launcher.recreate();
    waitForFrontCard(2);
    assertTrue(cardText(1).startsWith("Do you have a map?"));
    assertTrue(cardText(0).startsWith("Is your name Wi-Fi?"));
    click(R.id.dismiss_button);
    waitForFrontCard(3);
    assertEquals(4, activity.controller.backBlurb.id);
  }
}
