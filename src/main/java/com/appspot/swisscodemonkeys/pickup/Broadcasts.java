/*
 * Wraps LocalBroadcastManager to register a receiver for one action, unregister it, and send an
 * intent of that action with extras, all inside this process.
 */
package com.appspot.swisscodemonkeys.pickup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * In-app broadcasts, through the Support Library's LocalBroadcastManager.
 */
public final class Broadcasts {
  public static void register(Context context, String action, BroadcastReceiver receiver) {
    // Each call builds a filter for exactly one action; a receiver for several actions needs one
    // call per action, and unregister removes it from all of them.
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
  }

  public static void unregister(Context context, BroadcastReceiver receiver) {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
  }

  public static void send(Context context, String action, Bundle extras) {
    // The extras are copied onto a new intent of the action, and delivery reaches only receivers
    // registered in this app.
    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtras(extras));
  }
}
