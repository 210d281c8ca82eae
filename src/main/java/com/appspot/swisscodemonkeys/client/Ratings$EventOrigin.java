/*
 * Has only one constant, so every origin written encodes as ordinal 0.
 */
package com.appspot.swisscodemonkeys.client;

/**
 * The list a blurb is shown from; on the wire, the ordinal.
 */
public enum Ratings$EventOrigin {
  DAILY_TOP
}
