/*
 * Provides a fragment-based dialog with a five-line text field, plus static helpers that pass
 * results through a broadcast whose action is the class name. show opens no dialog itself: unless
 * the account is locked, it adds a WriteTextProxyFragment, which then starts
 * WriteTextDialogActivity. Entered text reaches listeners through broadcastText, and callers
 * should pair registerReceiver with unregisterReceiver.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.widget.EditText;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.pickup.Broadcasts;

/**
 * This is a DialogFragment for writing text of variable length.
 */
public class WriteTextDialog extends DialogFragment {

  private static final String TAG = WriteTextDialog.class.getSimpleName();

  /**
   * The full class name is the single action shared by registerReceiver and broadcastText.
   */
  private static final String broadcastAction = WriteTextDialog.class.getName();

  EditText editText;

  public static void registerReceiver(Context context, WriteTextDialog$Receiver receiver) {
    Broadcasts.register(context, broadcastAction, receiver);
  }

  protected static void broadcastText(Context context, String text) {
    Bundle bundle = new Bundle();
    bundle.putString("Text", text);
    Broadcasts.send(context, broadcastAction, bundle);
  }

  public static void show(AppCompatActivity activity, String title) {
    // If the account is locked, only the lock dialog is shown and no proxy is added.
    if (!AccountLockedDialog.showIfAccountLocked(activity.getSupportFragmentManager())) {
      FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      // Added with no tag and no view container, so the proxy fragment has no UI of its own.
      transaction.add(WriteTextProxyFragment.newInstance(title), null);
      transaction.commit();
    }
  }

  public static void unregisterReceiver(Context context, WriteTextDialog$Receiver receiver) {
    Broadcasts.unregister(context, receiver);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();
    final String title = args.getString("Title");
    editText = new AppCompatEditText(getActivity());
    editText.setSaveEnabled(false); // as it will be restored by savedInstanceState
    // Have a multi line view so the user can see more text at the same time.
    editText.setSingleLine(false);
    // Equal minimum and maximum line counts keep the field five lines tall whatever its content.
    editText.setMinLines(5);
    editText.setMaxLines(5);
    if (savedInstanceState != null) {
      // Restores the text saved by onSaveInstanceState and places the cursor at its end.
      editText.setText(savedInstanceState.getString("Text"));
      editText.setSelection(editText.length());
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(title);
    builder.setView(editText);
    builder.setNegativeButton(R.string.cancel, null);
    // Cancel has no listener, so it only dismisses the dialog.
    builder.setPositiveButton(R.string.ok, new WriteTextOkClickListener(this));
    Dialog dlg = builder.create();
    // Outside touches are ignored, so a stray tap cannot dismiss the dialog and discard typed
    // text.
    dlg.setCanceledOnTouchOutside(false);
    return dlg;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same "Text" key that onCreateDialog reads back. editText is assigned in
    // onCreateDialog.
    outState.putString("Text", editText.getText().toString());
  }
}
