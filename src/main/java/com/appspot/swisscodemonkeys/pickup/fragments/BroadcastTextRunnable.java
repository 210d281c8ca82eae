/*
 * Sends a WriteTextProxyFragment's text through WriteTextDialog.broadcastText when run; the
 * context and text are fixed at construction, and the fragment's resultText is read only as the
 * go-ahead.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.content.Context;

final class BroadcastTextRunnable implements Runnable {
  final WriteTextProxyFragment proxyFragment;

  BroadcastTextRunnable(WriteTextProxyFragment f, String text) {
    this.proxyFragment = f;
    this.text = text;
    // Taken now: once the fragment has removed itself, getActivity() returns null.
    this.context = f.getActivity();
  }

  final Context context;

  final String text;

  @Override
  public final void run() {
    // Broadcasts only if the fragment still holds non-null text when this runs. The text sent is
    // the copy taken at construction.
    if (proxyFragment.resultText != null) {
      WriteTextDialog.broadcastText(context, text);
    }
  }
}
