package fenviren.preui.utils.layout;

import org.newdawn.slick.Font;

public class FontHelper {

    /**
     * How many leading characters of the line fit in the given width when drawn with the font
     * at the given scale; between 0 and the line length.
     */
    public static int getVisibleCharactersFromStart(Font font, String line, int width, float scale) {
        int count = 0;
        // Whole prefixes are measured, so a first character wider than the width gives 0; scale 2
        // halves the room.
        while (count < line.length() && font.getWidth(line.substring(0, count + 1)) * scale <= width) {
            count++;
        }
        return count;
    }
}
