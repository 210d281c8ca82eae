/*
 * Ends the write-text activity with RESULT_OK and returns the input field's current text under the
 * "Text" extra, which WriteTextProxyFragment reads.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
  final WriteTextDialogActivity activity;

  ConfirmClickListener(WriteTextDialogActivity a) {
    this.activity = a;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("Text", activity.textInput.getText().toString());
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
