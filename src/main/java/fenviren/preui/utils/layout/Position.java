package fenviren.preui.utils.layout;

/**
 * Where a part of a composite element sits relative to its image.
 */
public enum Position {
    /**
     * right is the only value.
     */
    right
}
