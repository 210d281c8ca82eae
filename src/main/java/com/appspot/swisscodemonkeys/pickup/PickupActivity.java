/*
 * Serves as a base activity; prepareWindow sets the window to resize, rather than pan, when the
 * soft keyboard opens.
 */
package com.appspot.swisscodemonkeys.pickup;

import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class PickupActivity extends AppCompatActivity {
  /**
   * Prepares the window for text entry: it shrinks to make room for the keyboard.
   */
  protected void prepareWindow() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }
}
