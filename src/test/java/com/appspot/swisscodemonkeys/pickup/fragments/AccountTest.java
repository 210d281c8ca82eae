/*
 * Checks the account dialogs against the stub server: the lock dialog for a locked account, and
 * the delete flow in the manage-account dialog, both when the server answers and when it is down.
 * dialogOf idles first, so that pending fragment transactions run, then takes the dialog of the
 * first fragment of the wanted class. deleteAndPress opens the confirmation with the delete button
 * and answers it with the given button.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cmn.SimpleDialogFragment;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.pickup.AppTestBase;
import com.appspot.swisscodemonkeys.pickup.blurbcards.BlurbCardsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
  private BlurbCardsActivity activity;

  private void launch() throws Exception {
    // The cast in the filter assumes that every fragment present at this point is a card fragment,
    // which holds only while no dialog is open.
    activity = startApp();
    // Once both cards have loaded, no call is on its way.
    waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
        .filter(f -> ((BlurbDetailsBaseFragment) f).loaded).count() == 2);
  }

  private Dialog dialogOf(Class<?> type) {
    // Without this idle, the fragment of a dialog just shown may not be listed yet.
    idle();
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) {
        return ((DialogFragment) fragment).getDialog();
      }
    }
    // Returns null when no fragment of that class is listed; deleteConfirmed... relies on this to
    // see that the manage dialog has closed.
    return null;
  }

  private void press(Class<?> type, int button) {
    ((AlertDialog) dialogOf(type)).getButton(button).performClick();
    // Lets the click's handlers, and any fragment transaction they commit, run.
    idle();
  }

  private void deleteAndPress(int button) {
    dialogOf(ManageAccountFragment.class).findViewById(R.id.delete_account_button).performClick();
    press(SimpleDialogFragment.class, button);
  }

  @Test
  public void aLockedAccountGetsTheLockDialogWhoseButtonOpensManageAccount() throws Exception {
    // The lock is set before launch, so the very first answer already carries the lock header.
    server.lock(accountId());
    launch();
    shadowOf(activity).clickMenuItem(R.id.write);
    // No writer activity starts; the lock dialog appears instead.
    assertNull(shadowOf(activity).getNextStartedActivity());
    press(AccountLockedDialog.class, AlertDialog.BUTTON_POSITIVE);
    assertTrue(dialogOf(ManageAccountFragment.class).isShowing());
  }

  @Test
  public void deleteConfirmedDeletesTheAccountOnTheServer() throws Exception {
    launch();
    shadowOf(activity).clickMenuItem(R.id.manage_account);
    deleteAndPress(AlertDialog.BUTTON_NEGATIVE);
    // holds is true here because the launch's calls registered the account with the stub, so the
    // negative answer left it in place.
    assertTrue(server.holds(accountId()));
    deleteAndPress(AlertDialog.BUTTON_POSITIVE);
    // The delete finishes in the background, so the test waits for the toast before checking the
    // server.
    waitFor(() -> "Your account is deleted.".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(server.holds(accountId()));
    assertNull(dialogOf(ManageAccountFragment.class));
  }

  @Test
  public void aFailedDeleteBringsTheFormBackAndCloseClosesIt() throws Exception {
    launch();
    // With the server stopped, the delete request can't connect and fails.
    server.stop();
    shadowOf(activity).clickMenuItem(R.id.manage_account);
    // The dialog is kept from before the delete so the same one can be checked after the failure.
    Dialog dialog = dialogOf(ManageAccountFragment.class);
    deleteAndPress(AlertDialog.BUTTON_POSITIVE);
    waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not delete"));
    // The form shows again and the progress view hides, so the user can try again.
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.form).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(R.id.progress).getVisibility());
    dialog.findViewById(R.id.close_button).performClick();
    assertFalse(dialog.isShowing());
  }
}
