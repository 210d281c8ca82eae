/*
 * Close button listener for ManageAccountFragment: it dismisses the fragment's dialog.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final ManageAccountFragment fragment;

  CloseClickListener(ManageAccountFragment f) {
    this.fragment = f;
  }

  @Override
  public final void onClick(View v) {
    fragment.dismiss();
  }
}
