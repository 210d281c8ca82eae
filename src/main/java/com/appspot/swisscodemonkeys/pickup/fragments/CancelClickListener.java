/*
 * Ends the write-text activity with RESULT_CANCELED and no data when its cancel button is clicked.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final WriteTextDialogActivity activity;

  CancelClickListener(WriteTextDialogActivity a) {
    this.activity = a;
  }

  @Override
  public final void onClick(View v) {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
