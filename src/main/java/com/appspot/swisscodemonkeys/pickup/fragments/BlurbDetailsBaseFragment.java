/*
 * onCreate decodes the blurb passed in the arguments and sends a details request for its id and
 * origin. On reply it stores the full blurb or the error text. Either way it then calls showBlurb,
 * which subclasses must allow before their view exists, and tells listener if one is set. loaded
 * and error stay readable after the callback has fired.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.appspot.swisscodemonkeys.client.Ratings$Blurb;
import com.appspot.swisscodemonkeys.client.Ratings$BlurbDetailsRequest;
import com.appspot.swisscodemonkeys.client.Ratings$EventOrigin;
import com.appspot.swisscodemonkeys.pickup.PickupApplication;
import com.appspot.swisscodemonkeys.pickup.RpcCallback;
import com.appspot.swisscodemonkeys.pickup.blurbcards.BlurbDetailsHandler;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * A blurb's fragment. It loads the blurb's details from the server by id, then shows them, or
 * the error, and tells the listener.
 */
public abstract class BlurbDetailsBaseFragment extends Fragment {
  /**
   * May be null; the outcome is then only kept in loaded and error.
   */
  public BlurbDetailsHandler listener;
  public String error;
  public boolean loaded;
  Ratings$Blurb blurb;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Ratings$BlurbDetailsRequest request = new Ratings$BlurbDetailsRequest();
    try {
      // The arguments hold the blurb as encoded bytes; bytes that don't parse throw
      // IllegalArgumentException, since onCreate can't throw the checked exception.
      blurb = Ratings$Blurb.parseFrom(getArguments().getByteArray("blurb"));
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalArgumentException(e);
    }
    request.id = blurb.id;
    // Stored with putSerializable by newInstance; enum constants deserialize to the same constant,
    // so the cast holds.
    request.origin = (Ratings$EventOrigin) getArguments().getSerializable("origin");
    PickupApplication.rpcClient.call(request, "BlurbDetailsRequest",
        Ratings$Blurb.getDefaultInstance(), new RpcCallback<Ratings$Blurb>(getActivity()) {
          @Override
          public void onSuccess(Ratings$Blurb details) {
            // The reply replaces the blurb from the arguments, so showBlurb shows the server's
            // copy.
            blurb = details;
            loaded = true;
            showBlurb();
            if (listener != null) {
              listener.onLoaded();
            }
          }

          @Override
          public void onError(String message) {
            // error is set and loaded stays false; showBlurb shows the error in place of the text.
            error = message;
            showBlurb();
            if (listener != null) {
              listener.onError(error);
            }
          }
        });
  }

  /**
   * Shows the blurb, or the error, in the fragment's view if it has one.
   */
  abstract void showBlurb();
}
