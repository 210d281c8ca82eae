/*
 * Button listener for AccountLockedDialog that opens ManageAccountFragment through the dialog's
 * own fragment manager.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.content.DialogInterface;

final class AccountLockedClickListener implements DialogInterface.OnClickListener {
  final AccountLockedDialog dialog;

  AccountLockedClickListener(AccountLockedDialog d) {
    this.dialog = d;
  }

  @Override
  public final void onClick(DialogInterface di, int which) {
    ManageAccountFragment.show(dialog.getFragmentManager());
  }
}
