/*
 * A flag that RpcClient's worker threads set after each reply; volatile shows other threads the
 * latest write.
 */
package com.appspot.swisscodemonkeys.pickup;

/**
 * Whether the server's last answer said that the account is locked.
 */
public final class AccountLockState {
  static volatile boolean locked;

  public static boolean isLocked() {
    return locked;
  }
}
