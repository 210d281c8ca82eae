/*
 * Stand-in for the device, for the README's start command: with the stub server running, it
 * launches the launcher activity under Robolectric and prints the front card's text.
 */
package server;

import android.view.ViewGroup;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.pickup.AppTestBase;
import com.appspot.swisscodemonkeys.pickup.blurbcards.BlurbCardsActivity;

import org.junit.Test;

public class StartApp extends AppTestBase {
  @Test
  public void start() throws Exception {
    BlurbCardsActivity activity = startApp();
    ViewGroup pager = activity.findViewById(R.id.pager);
    waitFor(() -> activity.findViewById(R.id.blurb_text) != null);
    TextView front = pager.getChildAt(1).findViewById(R.id.blurb_text);
    System.out.println("Front card: " + front.getText());
  }
}
