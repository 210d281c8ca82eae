/*
 * Encodes a page of blurbs: writeTo writes each blurb's own encoded bytes as one occurrence of
 * field 1, and readField decodes every occurrence into a Ratings$Blurb appended in order.
 */
package com.appspot.swisscodemonkeys.client;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list: its blurbs (repeated field 1); an empty page is the list's end.
 */
public final class Ratings$BlurbListResponse extends Message {
  /**
   * Final and filled only by readField, so a fresh instance from getDefaultInstance is ready to
   * parse into.
   */
  public final List<Ratings$Blurb> blurbs = new ArrayList<>();

  public static Ratings$BlurbListResponse getDefaultInstance() {
    return new Ratings$BlurbListResponse();
  }

  @Override
  void writeTo(CodedOutputStream out) throws IOException {
    for (Ratings$Blurb blurb : blurbs) {
      out.writeByteArray(1, blurb.toByteArray());
    }
  }

  @Override
  boolean readField(int tag, CodedInputStream in) throws IOException {
    // Tag 10 is field 1 length-delimited (1<<3|2); a repeated field arrives once per blurb, so
    // each call adds one.
    if (tag != 10) {
      return false;
    }
    blurbs.add(Ratings$Blurb.parseFrom(in.readByteArray()));
    return true;
  }
}
