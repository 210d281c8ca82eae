/*
 * newInstance stores the blurb's bytes and its origin in the arguments that
 * BlurbDetailsBaseFragment.onCreate reads. onCreateView inflates the card, routes both buttons
 * through onClick, and calls showBlurb, so a reply that came before the view existed shows now.
 * onClick forwards each click to dismissCallback or skipCallback, which may be null, and then the
 * click does nothing.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.client.Ratings$Blurb;
import com.appspot.swisscodemonkeys.pickup.BlurbFragmentArgs;

/**
 * A blurb on a card: its text, or the error of its load, above Dismiss and Skip buttons.
 */
public class BlurbDetailsCardFragment extends BlurbDetailsBaseFragment
    implements View.OnClickListener {
  public View.OnClickListener dismissCallback;
  public View.OnClickListener skipCallback;
  private TextView textView;

  public static BlurbDetailsCardFragment newInstance(Ratings$Blurb blurb, BlurbFragmentArgs args) {
    BlurbDetailsCardFragment fragment = new BlurbDetailsCardFragment();
    Bundle arguments = new Bundle();
    arguments.putByteArray("blurb", blurb.toByteArray());
    arguments.putSerializable("origin", args.origin);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.blurb_card, container, false);
    textView = view.findViewById(R.id.blurb_text);
    view.findViewById(R.id.dismiss_button).setOnClickListener(this);
    view.findViewById(R.id.skip_button).setOnClickListener(this);
    // Shows whatever has arrived so far: the argument blurb's text, the loaded details, or the
    // error.
    showBlurb();
    return view;
  }

  @Override
  void showBlurb() {
    // textView is null until onCreateView, so a reply before then is only stored and shown later.
    if (textView != null) {
      // An error wins over the text: it is formatted into the load_failed string, e.g. with "404
      // Not Found" from RpcClient.
      textView.setText(error == null ? blurb.text
          : textView.getResources().getString(R.string.load_failed, error));
    }
  }

  @Override
  public void onClick(View v) {
    // Any view other than the dismiss button, here only the skip button, goes to skipCallback.
    View.OnClickListener callback = v.getId() == R.id.dismiss_button ? dismissCallback : skipCallback;
    if (callback != null) {
      callback.onClick(v);
    }
  }
}
