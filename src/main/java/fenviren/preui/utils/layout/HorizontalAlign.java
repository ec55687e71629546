/*
 * Left, centre or right placement; the credits screen centres its lines.
 */
package fenviren.preui.utils.layout;

public enum HorizontalAlign {
    left, center, right
}
