/*
 * Hosts a dialog-styled activity with a title, a text field, and cancel and OK buttons whose
 * listeners end it with a result. onCreate sets the theme and window feature before calling
 * super.onCreate, and restores typed text from the saved bundle. The title is set afterwards by a
 * posted runnable.
 */
package com.appspot.swisscodemonkeys.pickup.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmn.UiUtils;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.pickup.PickupActivity;

/***
 * 
 * This is the 'Activity' version of the {@link WriteTextDialog} for writing text.
 * 
 * It returns the result with RESULT_OK if it was not cancelled with an extra 'Text'
 * 
 * Text: for the text that was entered.
 * 
 */
public class WriteTextDialogActivity extends PickupActivity {

  private Button cancelButton;
  private Button okButton;
  EditText textInput;
  TextView titleView;

  /**
   * The title travels as an extra that SetTitleRunnable reads once the activity is created.
   */
  public static Intent createIntent(Context context, String title) {
    Intent intent = new Intent(context, WriteTextDialogActivity.class);
    intent.putExtra("Title", title);
    return intent;
  }

  @Override
  public void onCreate(Bundle bundle) {
    prepareWindow();
    setTheme(R.style.WriteTextDialogTheme);
    // A window feature must be requested before content is set, so this comes before
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(bundle);

    setContentView(R.layout.write_text_dialog);

    titleView = findViewById(R.id.title);

    cancelButton = findViewById(R.id.cancel_button);
    okButton = findViewById(R.id.ok_button);

    textInput = findViewById(R.id.text_input);

    cancelButton.setOnClickListener(new CancelClickListener(this));
    okButton.setOnClickListener(new ConfirmClickListener(this));
    if (bundle != null) {
      textInput.setText(bundle.getString("Text"));
      // Moves the cursor to the end of the restored text.
      textInput.setSelection(textInput.length());
    }

    UiUtils.post(new SetTitleRunnable(this));
  }

  @Override
  protected void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // Saved under "Text", the key onCreate reads back on recreation.
    bundle.putString("Text", textInput.getText().toString());
  }
}
