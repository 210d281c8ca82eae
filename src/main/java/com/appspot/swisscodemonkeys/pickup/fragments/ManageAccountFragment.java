/*
 * Shows an account-management dialog whose delete button leads, through a confirmation receiver,
 * to a delete-account RPC. A deleting flag swaps the form for a progress view. The broadcast
 * receiver is registered only between onResume and onPause, so confirmation broadcasts sent while
 * the fragment is paused are not received. onCreateDialog must run before updateViews, because it
 * is what fills progressView and formView.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cmn.IdGenerator;
import cmn.SimpleDialogFragment;
import cmn.SimpleDialogFragment$SimpleDialogReceiver;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.client.Ratings$DeleteAccountRequest;
import com.appspot.swisscodemonkeys.client.Ratings$DeleteAccountResponse;
import com.appspot.swisscodemonkeys.pickup.Broadcasts;
import com.appspot.swisscodemonkeys.pickup.PickupApplication;

public class ManageAccountFragment extends DialogFragment {
  /**
   * Drawn once, when the class loads, from the shared IdGenerator.
   */
  static final int requestCode = IdGenerator.getInstance().next();

  private final SimpleDialogFragment$SimpleDialogReceiver receiver = new DeleteConfirmReceiver(this);
  private View progressView;
  private View formView;
  boolean deleting;

  public static void show(FragmentManager fm) {
    new ManageAccountFragment().show(fm, null);
  }

  /**
   * While deleting, the form becomes invisible rather than gone, so it keeps its space. Touching
   * outside the dialog also stops cancelling it.
   */
  final void updateViews() {
    progressView.setVisibility(deleting ? View.VISIBLE : View.GONE);
    formView.setVisibility(deleting ? View.INVISIBLE : View.VISIBLE);
    getDialog().setCanceledOnTouchOutside(!deleting);
  }

  static void deleteAccount(ManageAccountFragment fragment) {
    Context applicationContext = fragment.getActivity().getApplicationContext();
    // Sends the default request instance. The callback is given the application context, which
    // outlives the fragment's activity.
    PickupApplication.rpcClient.call(Ratings$DeleteAccountRequest.getDefaultInstance(), "DeleteAccountRequest",
        Ratings$DeleteAccountResponse.getDefaultInstance(),
        new DeleteAccountCallback(fragment, applicationContext, applicationContext));
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View content = getActivity().getLayoutInflater().inflate(R.layout.manage_account, null);

    progressView = content.findViewById(R.id.progress);
    formView = content.findViewById(R.id.form);

    content.findViewById(R.id.delete_account_button).setOnClickListener(new DeleteAccountClickListener(this));
    content.findViewById(R.id.close_button).setOnClickListener(new CloseClickListener(this));

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(content);
    return builder.create();
  }

  @Override
  public void onPause() {
    Broadcasts.unregister(getActivity(), receiver);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-applies the views for the current deleting flag, since the dialog may have been recreated
    // since the flag changed.
    updateViews();
    Broadcasts.register(getActivity(), SimpleDialogFragment.BROADCAST_ACTION, receiver);
  }
}
