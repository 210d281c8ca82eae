/*
 * Forms the base for the Ratings$ messages. Subclasses override writeTo to emit their fields and
 * readField to take one field by its tag. toByteArray runs writeTo into an in-memory buffer. parse
 * reads tags until readTag returns 0 at the stream's end, and skips every tag the subclass
 * rejects, so unknown fields are passed over.
 */
package com.appspot.swisscodemonkeys.client;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The Ratings$ messages' protobuf wire format, through protobuf-javalite's coded streams.
 */
public abstract class Message {
  /**
   * Writes nothing by default, so a message without fields encodes to zero bytes.
   */
  void writeTo(CodedOutputStream out) throws IOException {
  }

  /**
   * Reads the field that the tag starts; false for a field that this message lacks.
   */
  boolean readField(int tag, CodedInputStream in) throws IOException {
    return false;
  }

  public final byte[] toByteArray() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      writeTo(out);
      // Flushing moves the coded stream's buffered bytes into the array before it is read.
      out.flush();
    } catch (IOException e) {
      // toByteArray declares no checked exception, so an IOException is rethrown unchecked.
      throw new IllegalStateException(e);
    }
    return bytes.toByteArray();
  }

  /**
   * Reads the stream's fields into the message, and returns it.
   */
  public static <T extends Message> T parse(T message, CodedInputStream in)
      throws InvalidProtocolBufferException {
    try {
      for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
        if (!message.readField(tag, in)) {
          // Skipping the field's value leaves the stream at the next tag.
          in.skipField(tag);
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // InvalidProtocolBufferException is itself an IOException, so this catch comes first to
      // rethrow it unwrapped; other IO errors get wrapped once below.
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e);
    }
    return message;
  }
}
