/*
 * Three vertical placements for layout: top, center and bottom.
 */
package fenviren.preui.utils.layout;

public enum VerticalAlign {
    top, center, bottom
}
