package fenviren.preui.utils.layout;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;

public class TextBreakTest {

    /** Slick's fonts need OpenGL; this one is 10 px per character. */
    static final Font FONT = new Font() {
        public int getWidth(String str) { return str.length() * 10; }
        public int getHeight(String str) { return 12; }
        public int getLineHeight() { return 12; }
        public void drawString(float x, float y, String text) { }
        public void drawString(float x, float y, String text, Color col) { }
        public void drawString(float x, float y, String text, Color col, int startIndex, int endIndex) { }
    };

    @Test
    public void breaksBetweenWordsAtTheWidth() {
        // At 75 px a line holds seven characters. "aaa bbb" is 70 px, but adding " ccc" makes 110,
        // so ccc starts a new line. "ccc dd e" would be 80 px, so e goes to a third line.
        assertEquals(Arrays.asList("aaa bbb", "ccc dd", "e"), new TextBreak("aaa bbb ccc dd e", 75, FONT).split());
    }

    @Test
    public void cutsWordsWiderThanTheWidth() {
        // At 55 px a line holds five characters. "cdefghij" is 80 px even alone, so it is cut into
        // "cdefg" (50 px) and "hij".
        assertEquals(Arrays.asList("ab", "cdefg", "hij"), new TextBreak("ab cdefghij", 55, FONT).split());
    }

    @Test
    public void countsLeadingCharactersThatFitAtScale() {
        // At scale 1, 45 px fits four characters (40 ≤ 45 < 50). At scale 2 each is 20 px, so two
        // fit (40 ≤ 45 < 60). A width of 500 px still returns only the six the string has.
        assertEquals(4, FontHelper.getVisibleCharactersFromStart(FONT, "abcdef", 45, 1));
        assertEquals(2, FontHelper.getVisibleCharactersFromStart(FONT, "abcdef", 45, 2.0F));
        assertEquals(6, FontHelper.getVisibleCharactersFromStart(FONT, "abcdef", 500, 1));
    }
}
