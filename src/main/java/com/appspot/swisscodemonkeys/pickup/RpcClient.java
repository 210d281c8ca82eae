/*
 * call reads the account id on the caller's thread, then a new thread POSTs the request's bytes.
 * That thread updates AccountLockState from the reply's headers and parses a 200 body into a fresh
 * instance of defaultResponse's class. The outcome is posted to the main thread, where the
 * callback gets onSuccess or onError, unless its context is a destroyed activity.
 */
package com.appspot.swisscodemonkeys.pickup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cmn.UiUtils;

import com.appspot.swisscodemonkeys.client.Message;
import com.google.protobuf.CodedInputStream;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * POSTs each request to the server's address plus the method name, with the account id in the
 * "Account" header. The reply's "Account-Locked" header sets AccountLockState.
 */
public class RpcClient {
  private final String serverUrl;

  public RpcClient(String serverUrl) {
    this.serverUrl = serverUrl;
  }

  /**
   * The account's id, which the app makes on first use.
   */
  static String accountId(Context context) {
    // The id lives in the private "account" preferences under "id"; apply saves it in memory at
    // once and writes the file in the background, so later calls find the same id.
    SharedPreferences prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    String id = prefs.getString("id", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.edit().putString("id", id).apply();
    }
    return id;
  }

  /**
   * Sends the request off the main thread; the reply, of defaultResponse's type, or the error
   * reaches the callback on the main thread.
   */
  public <T extends Message> void call(Message request, String methodName, T defaultResponse,
      RpcCallback<T> callback) {
    // Read before the thread starts, so the preferences are touched on the calling thread.
    String account = accountId(callback.context);
    new Thread(() -> {
      T response = null;
      String error;
      try {
        HttpURLConnection connection =
            (HttpURLConnection) new URL(serverUrl + methodName).openConnection();
        // With output enabled and a body written, HttpURLConnection sends the request as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Account", account);
        try (OutputStream out = connection.getOutputStream()) {
          out.write(request.toByteArray());
        }
        int status = connection.getResponseCode();
        // Set on every reply whatever its status: only the exact header value "true" marks the
        // account locked, and a missing header clears the flag.
        AccountLockState.locked = "true".equals(connection.getHeaderField("Account-Locked"));
        // Built before the status check, so a failed reply reports its status line, e.g. "404 Not
        // Found"; on 200 it goes unused, since response is set.
        error = status + " " + connection.getResponseMessage();
        if (status == HttpURLConnection.HTTP_OK) {
          // Reflection needs a public no-argument constructor, which the Ratings$ classes have
          // implicitly; a new instance keeps the shared default object from being filled.
          T empty = (T) defaultResponse.getClass().getDeclaredConstructor().newInstance();
          response = Message.parse(empty, CodedInputStream.newInstance(connection.getInputStream()));
        }
      } catch (Exception e) {
        // Any failure, from connecting to parsing, reaches onError as the exception's text, and
        // response stays null.
        error = e.toString();
      }
      // Copied into effectively final locals so the posted lambda can capture them.
      T result = response;
      String message = error;
      UiUtils.post(() -> {
        // isDestroyed is checked on the main thread right before delivery; a context that is not
        // an activity always gets its result.
        if (callback.context instanceof Activity && ((Activity) callback.context).isDestroyed()) {
          return;
        } else if (result != null) {
          callback.onSuccess(result);
        } else {
          callback.onError(message);
        }
      });
    }).start();
  }
}
