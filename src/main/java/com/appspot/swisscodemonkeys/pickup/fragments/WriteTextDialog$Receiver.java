/*
 * Calls onText with the received intent's "Text" string extra, which is null when the intent
 * carries none; subclasses supply onText.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the text that the user wrote.
 */
public abstract class WriteTextDialog$Receiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    onText(intent.getStringExtra("Text"));
  }

  protected abstract void onText(String text);
}
