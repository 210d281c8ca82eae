/*
 * Links the fragment-based API to WriteTextDialogActivity. On its first start it launches the
 * activity for a result and records the returned text. On the next resume it removes itself and
 * posts a broadcast of that text. Only dialogOpened is saved across recreation, so the activity is
 * not launched again; resultReceived and resultText are not saved.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cmn.UiUtils;

/***
 * The WriteTextProxyFragment starts the {@link WriteTextDialogActivity} for a result.
 * 
 * Once the result has arrived, it removes itself and broadcasts the entered text.
 * 
 */
public class WriteTextProxyFragment extends Fragment {
  private static final String TAG = WriteTextProxyFragment.class.getSimpleName();

  /**
   * Taken from UiUtils so this fragment's result can be recognised in onActivityResult.
   */
  private static final int REQUEST_CODE = UiUtils.nextRequestCode();

  private boolean dialogOpened = false;
  private boolean resultReceived = false;
  String resultText;

  public static WriteTextProxyFragment newInstance(String title) {
    WriteTextProxyFragment fragment = new WriteTextProxyFragment();
    Bundle arguments = new Bundle();
    arguments.putString("Title", title);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results for any other request code are ignored.
    if (requestCode == REQUEST_CODE) {
      // Only RESULT_OK carries text; any other result code counts as a cancel.
      if (resultCode == Activity.RESULT_OK) {
          resultReceived = true;
          resultText = data.getStringExtra("Text");
      } else {
        // Cancelled
        resultReceived = true;
        resultText = null;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      dialogOpened = savedInstanceState.getBoolean("dialog_opened");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (resultReceived) {
      // Removal and the broadcast wait for onResume, which follows onActivityResult when the
      // activity returns.
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      transaction.remove(this);
      transaction.commit();
      String text = resultText;
      // A cancel removes the fragment but broadcasts nothing.
      if (text != null) {
        UiUtils.post(new BroadcastTextRunnable(this, text));
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("dialog_opened", dialogOpened);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Prevents a second launch on later starts or after recreation, since onCreate restores this
    // flag.
    if (!dialogOpened) {
      dialogOpened = true;
      startActivityForResult(WriteTextDialogActivity.createIntent(getActivity(),
          getArguments().getString("Title")), REQUEST_CODE);
    }
  }
}
