/*
 * An empty request: it keeps Message's do-nothing writeTo, so it encodes to zero bytes.
 */
package com.appspot.swisscodemonkeys.client;

/**
 * Has no fields: the account is the caller's.
 */
public final class Ratings$DeleteAccountRequest extends Message {
  public static Ratings$DeleteAccountRequest getDefaultInstance() {
    return new Ratings$DeleteAccountRequest();
  }
}
