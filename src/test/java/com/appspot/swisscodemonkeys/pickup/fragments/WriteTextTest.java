/*
 * Checks that text written in the writer activity, or in the WriteTextDialog fragment, reaches the
 * launcher, which shows it as a toast, and that cancel shows nothing. write makes the whole round
 * trip by hand: it takes the intent that the menu item started for a result and builds the writer
 * from it. It then types, recreates the writer, clicks a button, and passes the writer's result to
 * the launcher before resuming it.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.pickup.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WriteTextTest extends AppTestBase {
  @Before
  public void launch() throws Exception {
    startApp();
    // The server's first answer tells that the account is not locked.
    waitFor(() -> launcher.get().findViewById(R.id.blurb_text) != null);
  }

  /**
   * Writes from the launcher's menu, the writer recreated on the way, and ends with the button.
   */
  private void write(String text, int button) throws Exception {
    shadowOf(launcher.get()).clickMenuItem(R.id.write);
    idle();
    // Robolectric only records the start, so the test takes the intent and builds the writer from
    // it itself.
    Intent intent = shadowOf(launcher.get()).getNextStartedActivityForResult().intent;
    // The launcher is paused and stopped as it would be behind the writer, so the result arrives
    // while it is stopped and is handled before resume.
    launcher.pause().stop();
    ActivityController<WriteTextDialogActivity> writer =
        Robolectric.buildActivity(WriteTextDialogActivity.class, intent).setup();
    writer.get().textInput.setText(text);
    writer.recreate();
    idle();
    // The title is checked after recreation, so it has to survive it.
    assertEquals("Write a blurb", writer.get().titleView.getText().toString());
    writer.get().findViewById(button).performClick();
    // Passes the writer's result code and result intent to the launcher's onActivityResult.
    shadowOf(launcher.get()).receiveResult(intent, shadowOf(writer.get()).getResultCode(),
        shadowOf(writer.get()).getResultIntent());
    launcher.start().resume();
    idle();
  }

  @Test
  public void okInTheWriterDeliversTheTypedText() throws Exception {
    write("Hello there", R.id.ok_button);
    assertEquals("Hello there", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void cancelInTheWriterDeliversNothing() throws Exception {
    write("Hello there", R.id.cancel_button);
    // Not a single toast shows, so not even an empty text was delivered.
    assertEquals(0, ShadowToast.shownToastCount());
  }

  @Test
  public void okInTheDialogDeliversTheTypedText() throws Exception {
    WriteTextDialog dialog = new WriteTextDialog();
    Bundle args = new Bundle();
    args.putString("Title", "Write a blurb");
    dialog.setArguments(args);
    dialog.show(launcher.get().getSupportFragmentManager(), null);
    idle();
    // The text is typed after idle(), once show()'s transaction has created the dialog and its
    // field.
    dialog.editText.setText("Hi");
    ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    // The toast shows that the OK listener's broadcast reached the launcher.
    assertEquals("Hi", ShadowToast.getTextOfLatestToast());
  }
}
