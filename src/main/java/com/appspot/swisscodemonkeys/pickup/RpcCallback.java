/*
 * Base for the callbacks RpcClient.call takes; the context supplies the account id before the
 * request and is checked for a destroyed activity before onSuccess or onError.
 */
package com.appspot.swisscodemonkeys.pickup;

import android.content.Context;

/**
 * What an RpcClient call reports, on the main thread. The context's preferences hold the account
 * id; a context that is a destroyed activity gets no report.
 */
public abstract class RpcCallback<T> {
  final Context context;

  protected RpcCallback(Context context) {
    this.context = context;
  }

  public abstract void onSuccess(T response);

  public abstract void onError(String error);
}
