/*
 * Applies a scale-2 transform for an 800 by 600 screen several times and checks that the view
 * stays 1600 by 1200 instead of growing with each call.
 */
package fenviren.preui.rendering;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.newdawn.slick.geom.Vector2f;

public class CameraTest {

    /** The draw agent asks for the view every frame. */
    @Test
    public void scaledViewIsTheSameEveryFrame() {
        Camera camera = new Camera(new Vector2f(800, 600));
        camera.scale = 2;
        camera.applyTransform();
        assertEquals(1600, camera.applyTransform().getWidth(), 0);
        assertEquals(1200, camera.applyTransform().getHeight(), 0);
    }
}
