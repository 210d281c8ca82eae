/*
 * Gives each Robolectric test its own stub server on the port taken from the app's server_url,
 * plus helpers that start the launcher activity and advance the main looper. startServer runs
 * before each test and stop after it, closing the launcher and then the server. The launcher is
 * closed only if startApp built it, so tests should start the app through startApp. waitFor polls
 * a condition while idling the looper.
 */
package com.appspot.swisscodemonkeys.pickup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.pickup.blurbcards.BlurbCardsActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/**
 * Runs the stub server at the app's server address around each test, and ends the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  protected StubServer server;
  protected ActivityController<BlurbCardsActivity> launcher;

  @Before
  public void startServer() throws Exception {
    // A new server for each test means account locks and deletions never carry over from one test
    // to the next.
    server = new StubServer(
        Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
  }

  @After
  public void stop() {
    if (launcher != null) {
      launcher.close();
    }
    server.stop();
  }

  protected BlurbCardsActivity startApp() {
    // setup() runs create, start, post-create, resume and visible, so the activity is already on
    // screen when it is returned.
    launcher = Robolectric.buildActivity(BlurbCardsActivity.class).setup();
    return launcher.get();
  }

  protected static String accountId() {
    return RpcClient.accountId(RuntimeEnvironment.getApplication());
  }

  protected static void idle() {
    // Moves the looper clock 10 ms forward and runs whatever falls due, including callbacks posted
    // after server calls.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
  }

  /**
   * Runs the main looper, as the device does, until the condition holds (10 s at most).
   */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Each round idles the looper and then sleeps 10 ms. The idle only moves the looper's clock,
    // so it is the sleep that gives background threads real time; 1000 rounds make the 10 s bound.
    for (int i = 0; i < 1000; i++) {
      idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(10);
    }
    // Reached only if the condition never held, and fails with no message.
    fail();
  }
}
