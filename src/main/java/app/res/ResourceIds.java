/*
 * Holds a single public int constant that other classes read statically.
 */
package app.res;

public final class ResourceIds {
    public static final int resourceId = 2130837681;
}
