/*
 * Receives the in-app broadcast that SimpleDialogFragment sends on a button click, reads the
 * request code and button from its extras, and passes both to the subclass.
 */
package cmn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands on the answers of SimpleDialogFragments with their request codes.
 */
public abstract class SimpleDialogFragment$SimpleDialogReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // Both extras default to 0 when absent; SimpleDialogFragment puts "requestCode" from its
    // arguments and "which" from the click.
    onDialogResult(intent.getIntExtra("requestCode", 0), intent.getIntExtra("which", 0));
  }

  /**
   * @param which the DialogInterface button: BUTTON_POSITIVE or BUTTON_NEGATIVE.
   */
  protected abstract void onDialogResult(int requestCode, int which);
}
