/*
 * Acts on the confirmation dialog's broadcast: only an OK carrying ManageAccountFragment's request
 * code marks the fragment as deleting, refreshes its views and starts the deletion.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.content.DialogInterface;

import cmn.SimpleDialogFragment$SimpleDialogReceiver;

final class DeleteConfirmReceiver extends SimpleDialogFragment$SimpleDialogReceiver {
  final ManageAccountFragment fragment;

  DeleteConfirmReceiver(ManageAccountFragment f) {
    this.fragment = f;
  }

  @Override
  protected final void onDialogResult(int requestCode, int which) {
    // Cancel, or the answer of another dialog sent on the same action, is ignored.
    if (requestCode == ManageAccountFragment.requestCode
        && which == DialogInterface.BUTTON_POSITIVE) {
      fragment.deleting = true;
      fragment.updateViews();
      ManageAccountFragment.deleteAccount(fragment);
    }
  }
}
