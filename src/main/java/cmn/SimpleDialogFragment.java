/*
 * Works as a confirm dialog that answers by broadcast. show() stores the request code and message
 * resource in the fragment's arguments. onCreateDialog builds an OK and Cancel alert from them.
 * onClick sends the arguments plus the pressed button through LocalBroadcastManager under
 * BROADCAST_ACTION, where a SimpleDialogReceiver registered for that action picks them up.
 */
package cmn;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

/**
 * A confirmation dialog: the button picked is broadcast in-app with the dialog's request code.
 */
public class SimpleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
  /**
   * The action is the class's full name, so receivers register for this constant rather than a
   * literal.
   */
  public static final String BROADCAST_ACTION = SimpleDialogFragment.class.getName();

  public static void show(FragmentManager manager, int requestCode, int message) {
    SimpleDialogFragment dialog = new SimpleDialogFragment();
    Bundle args = new Bundle();
    args.putInt("requestCode", requestCode);
    args.putInt("message", message);
    // Fragment arguments are restored when the fragment is recreated, so onCreateDialog and
    // onClick still find the message and request code after a rotation.
    dialog.setArguments(args);
    dialog.show(manager, null);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(getArguments().getInt("message"));
    builder.setNegativeButton(android.R.string.cancel, this);
    builder.setPositiveButton(android.R.string.ok, this);
    return builder.create();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // putExtras copies every argument, so the intent carries "requestCode" and "message" next to
    // "which".
    Intent intent = new Intent(BROADCAST_ACTION).putExtras(getArguments()).putExtra("which", which);
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
  }
}
