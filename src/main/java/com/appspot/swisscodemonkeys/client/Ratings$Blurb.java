/*
 * Encodes one blurb: writeTo puts the id as int64 field 1 and the text as string field 2, and
 * readField matches the tags these produce.
 */
package com.appspot.swisscodemonkeys.client;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * One blurb: its id (field 1) and the text that a card shows (field 2).
 */
public final class Ratings$Blurb extends Message {
  public long id;
  /**
   * Starts as the empty string, so a blurb parsed without field 2 still has text to show and to
   * write.
   */
  public String text = "";

  public static Ratings$Blurb getDefaultInstance() {
    // Returns a fresh instance each time; RpcClient uses it only for its class, to build the reply
    // it parses into.
    return new Ratings$Blurb();
  }

  public static Ratings$Blurb parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
    return parse(new Ratings$Blurb(), CodedInputStream.newInstance(bytes));
  }

  @Override
  void writeTo(CodedOutputStream out) throws IOException {
    out.writeInt64(1, id);
    out.writeString(2, text);
  }

  @Override
  boolean readField(int tag, CodedInputStream in) throws IOException {
    // A tag is the field number shifted left by 3, ORed with the wire type: 8 is field 1 as varint
    // (1<<3|0), 18 is field 2 length-delimited (2<<3|2).
    if (tag == 8) {
      id = in.readInt64();
    } else if (tag == 18) {
      text = in.readString();
    } else {
      return false;
    }
    return true;
  }
}
