/*
 * Encodes a page request: the origin's ordinal as enum field 1 and the start offset as int32 field
 * 2; readField reads them back.
 */
package com.appspot.swisscodemonkeys.client;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Asks for the page of a list (field 1) that starts at an offset (field 2).
 */
public final class Ratings$BlurbListRequest extends Message {
  public Ratings$EventOrigin origin = Ratings$EventOrigin.DAILY_TOP;
  /**
   * Zero asks for the first page; BlurbQueue sets it to the number of blurbs it has already
   * fetched.
   */
  public int offset;

  @Override
  void writeTo(CodedOutputStream out) throws IOException {
    out.writeEnum(1, origin.ordinal());
    out.writeInt32(2, offset);
  }

  @Override
  boolean readField(int tag, CodedInputStream in) throws IOException {
    if (tag == 8) {
      // Tag 8 is field 1 as varint (the origin) and 16 is field 2 as varint (the offset).
      origin = Ratings$EventOrigin.values()[in.readEnum()];
    } else if (tag == 16) {
      offset = in.readInt32();
    } else {
      return false;
    }
    return true;
  }
}
