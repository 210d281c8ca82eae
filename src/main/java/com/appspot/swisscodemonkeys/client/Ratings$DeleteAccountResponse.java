/*
 * An empty reply: readField always returns false, so parse skips any field the server sends.
 */
package com.appspot.swisscodemonkeys.client;

/**
 * Has no fields: the account is the caller's.
 */
public final class Ratings$DeleteAccountResponse extends Message {
  public static Ratings$DeleteAccountResponse getDefaultInstance() {
    return new Ratings$DeleteAccountResponse();
  }
}
