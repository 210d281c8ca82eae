package com.appspot.swisscodemonkeys.pickup.fragments;

/**
 * Copies the "Title" intent extra into the activity's title view. It is posted from onCreate once
 * the views have been looked up.
 */
final class SetTitleRunnable implements Runnable {
  final WriteTextDialogActivity activity;

  SetTitleRunnable(WriteTextDialogActivity a) {
    this.activity = a;
  }

  @Override
  public final void run() {
    String title = activity.getIntent().getStringExtra("Title");
    activity.titleView.setText(title);
  }
}
