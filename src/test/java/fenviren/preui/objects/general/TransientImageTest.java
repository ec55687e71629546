/*
 * Checks the crop of a 4 by 4 image that has one opaque pixel. The texture is a dynamic proxy that
 * serves a fixed RGBA array, so no GL texture is needed.
 */
package fenviren.preui.objects.general;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.newdawn.slick.Image;
import org.newdawn.slick.opengl.Texture;

/** Cropping an image to its visible pixels. */
public class TransientImageTest {

    @Test
    public void cropKeepsTheLastRowAndColumn() {
        byte[] rgba = new byte[4 * 4 * 4];
        // The alpha byte of pixel x 2, y 1 sits at (2 + 1 * 4) * 4 + 3 = 27.
        rgba[(2 + 1 * 4) * 4 + 3] = (byte) 255; // one opaque pixel at 2/1 of a 4 by 4 image
        // getTextureData returns the array, any int getter returns 4, floats return 1, booleans
        // return true, and everything else returns null.
        Texture pixels = (Texture) Proxy.newProxyInstance(Texture.class.getClassLoader(), new Class<?>[] {Texture.class},
                (p, m, a) -> m.getName().equals("getTextureData") ? rgba : m.getReturnType() == int.class ? 4
                        : m.getReturnType() == float.class ? 1f : m.getReturnType() == boolean.class ? true : null);
        TransientImage image = new TransientImage(new Image() {{
            texture = pixels; width = 4; height = 4; textureWidth = 1; textureHeight = 1; inited = true;
        }});

        image.calculateCrop();
        // The crop shrinks to the single opaque pixel: 1 by 1 at offset 2,1.
        assertEquals(1, image.croppedSizeX);
        assertEquals(1, image.croppedSizeY);
        assertEquals(2, image.croppedImageOffsetX);
        assertEquals(1, image.croppedImageOffsetY);
    }
}
