/*
 * Converts dp sizes to whole pixels with the system display density, rounding to the nearest
 * pixel; 8 dp at density 2.5 gives 20.
 */
package cmn;

import android.content.res.Resources;

public final class DisplayUtils {
  /**
   * Density-independent pixels to whole pixels at the screen's density.
   */
  public static int dpToPx(float dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
