/*
 * Small helpers that post work to the main thread and take the next request code from
 * IdGenerator's shared counter.
 */
package cmn;

import android.os.Handler;
import android.os.Looper;

public final class UiUtils {
  /**
   * Runs the runnable on the main thread, after the work under way there.
   */
  public static void post(Runnable runnable) {
    // The Handler is bound to the main Looper, so callers on any thread may post.
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  public static int nextRequestCode() {
    return IdGenerator.getInstance().next();
  }
}
