package fenviren.preui.utils.layout;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Font;

/**
 * Breaks one line into lines no wider than the width, between words; a word wider than the
 * width is cut where it stops fitting.
 */
public class TextBreak {

    private final String line;
    private final int width;
    private final Font font;

    public TextBreak(String line, int width, Font font) {
        this.line = line;
        this.width = width;
        this.font = font;
    }

    public List<String> split() {
        List<String> lines = new ArrayList<>();
        String current = "";
        // Two spaces in a row give an empty word, which keeps an extra space inside a line.
        for (String word : line.split(" ")) {
            String candidate = current.isEmpty() ? word : current + " " + word;
            if (font.getWidth(candidate) <= width) {
                current = candidate;
                continue;
            }
            // current is empty only before the first word.
            if (!current.isEmpty()) {
                lines.add(current);
            }
            current = word;
            while (current.length() > 1 && font.getWidth(current) > width) {
                // At least one character per line, even if it does not fit alone.
                int fitting = Math.max(1, FontHelper.getVisibleCharactersFromStart(font, current, width, 1));
                lines.add(current.substring(0, fitting));
                // The last piece stays in current, so following words can join it.
                current = current.substring(fitting);
            }
        }
        // There is always at least one line; empty input gives one empty line.
        lines.add(current);
        return lines;
    }
}
