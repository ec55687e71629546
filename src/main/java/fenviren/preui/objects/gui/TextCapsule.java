/*
 * Holds one block of text, wraps it into lines of a pixel width and draws it aligned inside a
 * parent marker, optionally as running text revealed one character at a time. cut splits on
 * newlines, passes over-wide lines to TextBreak and, for running text, resets the reveal state.
 * draw either reveals one more character once runningTextDelay milliseconds have passed and
 * renders the revealed prefixes, or renders all lines. When a capsule finishes, it hands running
 * mode to the next element in its parent's group, so capsules in a group play out one after
 * another.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;

import fenviren.preui.agents.Detonator;
import fenviren.preui.utils.layout.FontHelper;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.TextBreak;
import fenviren.preui.utils.layout.VerticalAlign;

public class TextCapsule {

    public static final Color transientGray = new Color(186, 186, 186);

    public int textOffsetX = 0;
    public int textOffsetY = 0;
    public String text = "";
    public String textLines[];
    public int x = 0;
    public int y = 0;
    public int xoffsetHack = 0;
    public Font font;
    public Color colour = Color.white;
    public Color highlightedColour = Color.gray;
    public HorizontalAlign textHAlign = HorizontalAlign.center;
    public VerticalAlign textVAlign = VerticalAlign.center;

    public int maxWidth;
    public int maxHeight;
    public TextMarker parentNode;
    
    public boolean runningText = false;
    public StringBuilder[] revealedText;
    public String[] outputString;
    public int revealCounter;
    public int revealStringCounter;
    public boolean fullyRevealed;
    public long lastReveal;
    public long lastCheck;

    public void resetTextReveal() {
        revealCounter = 0;
        revealStringCounter = 0;
        fullyRevealed = false;
        // The arrays are sized from textLines, so cut must have run first. Unrevealed lines draw
        // as a single space.
        outputString = new String[textLines.length];
        revealedText = new StringBuilder[textLines.length];
        for (int i=0; i < textLines.length; i++) {
            revealedText[i] = new StringBuilder();
            outputString[i] = " ";
        }
        // lastReveal is moved back by one delay, so the first character appears on the first draw
        // at least a millisecond later instead of after a full delay.
        lastReveal = System.currentTimeMillis() - Detonator.INSTANCE.runningTextDelay;
    }
    
    public void revealAllSymbols() {
        System.arraycopy(textLines, 0, outputString, 0, textLines.length);
        // The counter is set past the last line so the completeness check always passes.
        revealStringCounter = textLines.length + 1;
        checkIfFullCapsuleRevealed();
    }

    public void checkIfFullCapsuleRevealed() {
        // On completion this capsule stops running. The next element in the parent's group, if
        // there is one, becomes running, drawn and on screen, and is cut, which resets its reveal
        // state. It is also recorded as the group's current running element. parentNode and its
        // inGroup must be non-null.
        if ( revealStringCounter >= textLines.length ) {
            fullyRevealed = true;
            TextMarker tryMarker = parentNode.inGroup.nextElement(parentNode);
            runningText = false;
            if ( tryMarker != null ) {
                tryMarker.textCapsule.runningText = true;
                tryMarker.isDrawn = true;
                tryMarker.isOnScreen = true;
                tryMarker.textCapsule.cut();
                ((InfoGroup) parentNode.inGroup).currentRunningElement = tryMarker;
            }
        }
    }
    
    public void revealSymbol() {
        // an empty line has no symbols to reveal, move on to the next one
        if ( textLines[revealStringCounter].isEmpty() ) {
            revealCounter = 0;
            revealStringCounter++;
            checkIfFullCapsuleRevealed();
            return;
        }
        // revealCounter indexes the next character of the current line. For "Hi", the first call
        // shows "H" and the second shows "Hi", then moves to the next line.
        revealedText[revealStringCounter].append(textLines[revealStringCounter].charAt(revealCounter));
        outputString[revealStringCounter] = revealedText[revealStringCounter].toString();
        
        revealCounter++;
        if ( revealCounter == textLines[revealStringCounter].length() ) {
            revealCounter = 0;
            revealStringCounter++;
            checkIfFullCapsuleRevealed();
        }
    }

    public void cut() {
        // A limit of -1 keeps trailing empty strings, so "a\n" gives the lines "a" and "".
        // revealSymbol steps over empty lines.
        textLines = wrapText(maxWidth, text.split("\n", -1), font);
        if ( runningText ) {
            resetTextReveal();
        }
    }
    
    public void draw() {
        if ( runningText ) {
            if ( !fullyRevealed ) {
                lastCheck = System.currentTimeMillis();
                // At most one character is revealed per draw call, so the reveal speed is also
                // capped by the frame rate.
                if ( lastCheck - lastReveal > Detonator.INSTANCE.runningTextDelay ) {
                    lastReveal = lastCheck;
                    revealSymbol();
                }
            }
            renderLines( parentNode, outputString, font, parentNode.isHovered());
        } else {
            renderLines(parentNode, textLines, font, parentNode.isHovered());
        }
    }

    public void renderLines(Marker w, String[] lines, Font font, boolean isHighlighted ) {
        // The block height is estimated as the line count times the height of the first line, so
        // lines must hold at least one element.
        int outY = getStartYWithVerticalAlign(lines.length * font.getHeight(lines[0]), w.getHeight(), textVAlign);
        int yy, xx;
        int lineHeight;
        for (String line : lines) {
            yy = y + outY;
            // A nonzero xoffsetHack drops the leading characters that fit within its absolute
            // width. The rest is drawn at x + xoffsetHack + the width of the dropped part,
            // ignoring horizontal alignment and without the 2 px line gap.
            if ( Math.abs(xoffsetHack) > 0 ) {
                int fittingOffset = FontHelper.getVisibleCharactersFromStart( font, line, Math.abs(xoffsetHack), 1.0F);
                String substring = line.substring(fittingOffset, line.length());
                xx = x + xoffsetHack + font.getWidth(line.substring(0, fittingOffset));
                renderLine(xx, yy, substring, font, isHighlighted);
                lineHeight = font.getHeight(substring);
            } else {
                xx = x + getStartXWithHorizontalAlign(font.getWidth(line), w.getWidth(), textHAlign);
                renderLine(xx, yy, line, font, isHighlighted);
                // In the normal path, lines are separated by an extra 2 px.
                lineHeight = font.getHeight(line)+2;
            }
            outY += lineHeight;
        }
        // Records in Detonator the vertical offset below the last drawn line, measured from y.
        Detonator.INSTANCE.lastDrawnY = outY;
    }

    public void render(TextMarker w) {
        // Nothing is drawn when there are no lines or only one empty line. The font comes from w's
        // capsule rather than this one.
        if (textLines.length == 0 || (textLines.length == 1 && textLines[0].length() == 0)) {
            return;
        }
        renderLines(w, textLines, w.textCapsule.font, w.isHovered());
    }

    private void renderLine(int xx, int yy, String line, Font font, boolean isHighlighted) {
        if (!isHighlighted) {
            font.drawString(xx, yy, line, colour);
        } else {
            font.drawString(xx, yy, line, highlightedColour);
        }
    }

    /**
     * Gets start y of first line depending on alignment.
     */
    public static int getStartYWithVerticalAlign(int textHeight, int elementHeight, VerticalAlign verticalAlign) {
        if (VerticalAlign.top == verticalAlign) {
            return 0;
        }
        if (VerticalAlign.center == verticalAlign) {
            // Integer division centres the text. For example, an element of 100 and text of 40
            // give 30.
            return (elementHeight - textHeight) / 2;
        }
        if (VerticalAlign.bottom == verticalAlign) {
            return elementHeight - textHeight;
        }
        return 0;
    }

    public static int getStartXWithHorizontalAlign(int textWidth, int elementWidth, HorizontalAlign horizontalAlign) {
        if (HorizontalAlign.left == horizontalAlign) {
            return 0;
        }
        if (HorizontalAlign.center == horizontalAlign) {
            // For example, an element 200 wide and text 50 wide start at 75. A right alignment
            // would start at 150.
            return (elementWidth - textWidth) / 2;
        }
        if (HorizontalAlign.right == horizontalAlign) {
            return elementWidth - textWidth;
        }
        return 0;
    }

    public static String[] wrapText(int width, String[] textLines, Font font) {
        List<String> lines = new ArrayList<>();
        for (String line : textLines) {
            int lineLengthInPixel = font.getWidth(line);
            // Only lines wider than width go to TextBreak, and the order of lines is kept.
            if (lineLengthInPixel > width) {
                lines.addAll(new TextBreak(line, width, font).split());
            } else {
                lines.add(line);
            }
        }
        return lines.toArray(new String[0]);
    }

}
