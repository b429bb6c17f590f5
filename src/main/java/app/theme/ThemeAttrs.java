/*
 * Holds one shared array of attribute ids whose order sets each attribute's index.
 */
package app.theme;

public abstract class ThemeAttrs {
    // Styleable attribute ids
    public static final int[] attrs = {16842948, 16842987, 16842993, 2130969038, 2130969039, 2130969040, 2130969041,
            2130969042, 2130969187, 2130969609, 2130969664, 2130969670};
}
