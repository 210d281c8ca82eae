/*
 * Encodes a details request: the blurb id as int64 field 1 and the origin's ordinal as enum field
 * 2; readField reads the same two tags back.
 */
package com.appspot.swisscodemonkeys.client;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Asks for one blurb by its id (field 1), shown from a list (field 2); the answer is a
 * Ratings$Blurb.
 */
public final class Ratings$BlurbDetailsRequest extends Message {
  public long id;
  public Ratings$EventOrigin origin = Ratings$EventOrigin.DAILY_TOP;

  @Override
  void writeTo(CodedOutputStream out) throws IOException {
    out.writeInt64(1, id);
    out.writeEnum(2, origin.ordinal());
  }

  @Override
  boolean readField(int tag, CodedInputStream in) throws IOException {
    // Tag 8 is field 1 as varint, 16 is field 2 as varint (2<<3|0).
    if (tag == 8) {
      id = in.readInt64();
    } else if (tag == 16) {
      // The number read indexes values(), so an ordinal outside the enum throws
      // ArrayIndexOutOfBoundsException, which parse does not catch.
      origin = Ratings$EventOrigin.values()[in.readEnum()];
    } else {
      return false;
    }
    return true;
  }
}
