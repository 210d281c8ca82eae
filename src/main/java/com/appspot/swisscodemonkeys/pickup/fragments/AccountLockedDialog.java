package com.appspot.swisscodemonkeys.pickup.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.pickup.AccountLockState;

/**
 * Tells the user the account is locked. The dialog offers cancel and one action, handled by
 * AccountLockedClickListener.
 */
public class AccountLockedDialog extends DialogFragment {

  /**
   * If the account has been locked, shows a dialog telling the user so.
   * @param manager The fragment manager that shall handle the dialog.
   * @return True if the account was locked; False otherwise.
   */
  public static boolean showIfAccountLocked(FragmentManager manager) {
    // Callers use the return value to skip the locked action, as WriteTextDialog.show does.
    if (AccountLockState.isLocked()) {
      AccountLockedDialog dlg = new AccountLockedDialog();
      dlg.show(manager, null);
      return true;
    }
    return false;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(R.string.account_locked_message);
    builder.setNegativeButton(R.string.cancel, null);
    builder.setPositiveButton(R.string.account_locked_button, new AccountLockedClickListener(this));
    return builder.create();
  }
}
