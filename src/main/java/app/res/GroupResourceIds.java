/*
 * Holds three public int constants with consecutive values, each one more than the one before.
 */
package app.res;

public final class GroupResourceIds {
    public static final int firstResourceId = 2130903135;
    public static final int secondResourceId = 2130903136;
    public static final int thirdResourceId = 2130903137;
}
