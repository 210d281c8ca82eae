/*
 * Delete button listener: it shows a confirmation dialog under ManageAccountFragment.requestCode,
 * and the answer comes back to DeleteConfirmReceiver by broadcast.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.view.View;

import cmn.SimpleDialogFragment;

import com.appspot.swisscodemonkeys.R;

final class DeleteAccountClickListener implements View.OnClickListener {
  final ManageAccountFragment fragment;

  DeleteAccountClickListener(ManageAccountFragment f) {
    this.fragment = f;
  }

  @Override
  public final void onClick(View v) {
    SimpleDialogFragment.show(fragment.getFragmentManager(), ManageAccountFragment.requestCode,
        R.string.delete_account_confirm);
  }
}
