/*
 * Reports how the account deletion went: success closes ManageAccountFragment if it is still added
 * and shows a toast; failure clears deleting, restores the form if the dialog still shows, and
 * shows a toast.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.content.Context;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.client.Ratings$DeleteAccountResponse;
import com.appspot.swisscodemonkeys.pickup.RpcCallback;

final class DeleteAccountCallback extends RpcCallback<Ratings$DeleteAccountResponse> {
  final ManageAccountFragment fragment;
  final Context context;

  /**
   * base is the context RpcClient reads the account id from and checks for destruction; c is the
   * toast's context, kept separately.
   */
  DeleteAccountCallback(ManageAccountFragment f, Context base, Context c) {
    super(base);
    this.fragment = f;
    this.context = c;
  }

  @Override
  public final void onSuccess(Ratings$DeleteAccountResponse response) {
    // A fragment no longer added has no dialog to dismiss, so only the toast is shown.
    if (fragment.isAdded()) {
      fragment.dismiss();
    }
    Toast.makeText(context, R.string.account_deleted, Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onError(String error) {
    // Clearing the flag first lets updateViews show the form again rather than the in-progress
    // state.
    fragment.deleting = false;
    // Only a dialog that still shows has its form to bring back.
    if (fragment.getDialog() != null) {
      fragment.updateViews();
    }
    Toast.makeText(context, R.string.delete_account_failed, Toast.LENGTH_LONG).show();
  }
}
