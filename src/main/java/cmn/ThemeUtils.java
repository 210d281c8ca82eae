/*
 * Reads a colour from a theme attribute, falling back to a caller-given default.
 */
package cmn;

import android.content.res.Resources.Theme;
import android.util.TypedValue;

public final class ThemeUtils {
  /**
   * The colour that the theme gives the attribute, or defaultColor when the theme lacks it.
   */
  public static int getColor(Theme theme, int attr, int defaultColor) {
    TypedValue value = new TypedValue();
    // Passing true makes the theme follow references to the final value; a false result means the
    // attribute isn't in the theme.
    return theme.resolveAttribute(attr, value, true) ? value.data : defaultColor;
  }
}
