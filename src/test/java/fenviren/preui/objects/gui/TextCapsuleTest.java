package fenviren.preui.objects.gui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.newdawn.slick.Font;

/** Where the lines of a text are drawn. */
public class TextCapsuleTest {

    @Test
    public void linesShiftedByTheOffsetKeepACommonLeftEdge() {
        List<Float> drawnAt = new ArrayList<>();
        // 8 pixels a character, 16 high; records where each line is drawn
        Font font = (Font) Proxy.newProxyInstance(Font.class.getClassLoader(), new Class<?>[] {Font.class}, (p, m, a) -> {
            if (m.getName().equals("getWidth"))
                return 8 * ((String) a[0]).length();
            if (m.getName().equals("drawString"))
                drawnAt.add((Float) a[0]);
            return m.getReturnType() == int.class ? 16 : null;
        });
        TextCapsule capsule = new TextCapsule();
        capsule.x = 100;
        capsule.xoffsetHack = -20; // the first two characters (16 px) are scrolled out

        // Both lines start at 100 - 20 + 16 = 96: the scrolled-out width is added back, and the
        // longer line keeps the same left edge.
        capsule.renderLines(new Marker(null, null, 0, 0), new String[] {"abcdef", "abcdefghij"}, font, false);
        assertEquals(List.of(96f, 96f), drawnAt);
    }
}
