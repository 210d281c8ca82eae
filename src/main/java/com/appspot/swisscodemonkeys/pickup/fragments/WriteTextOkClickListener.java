/*
 * On click, whichever button was pressed, reads the dialog's edit field and passes its text to
 * WriteTextDialog.broadcastText, with the dialog's activity as the context.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.content.DialogInterface;

final class WriteTextOkClickListener implements DialogInterface.OnClickListener {
  final WriteTextDialog dialog;

  WriteTextOkClickListener(WriteTextDialog d) {
    this.dialog = d;
  }

  @Override
  public final void onClick(DialogInterface di, int which) {
    WriteTextDialog.broadcastText(dialog.getActivity(), dialog.editText.getText().toString());
  }
}
