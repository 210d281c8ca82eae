/*
 * Builds the single RpcClient when the process starts, from the server_url string resource, and
 * keeps it in a static field that BlurbQueue and the detail fragments call through.
 */
package com.appspot.swisscodemonkeys.pickup;

import android.app.Application;

import com.appspot.swisscodemonkeys.R;

public class PickupApplication extends Application {
  /**
   * Talks to the server at the address of R.string.server_url.
   */
  public static RpcClient rpcClient;

  @Override
  public void onCreate() {
    super.onCreate();
    rpcClient = new RpcClient(getString(R.string.server_url));
  }
}
