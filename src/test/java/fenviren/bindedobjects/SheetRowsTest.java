/*
 * Draws small PNG sheets into a temporary data directory and checks that images.dat and
 * animations.dat rows cut them into images and animations. A 64 by 64 display is created once
 * before the tests and destroyed after them.
 */
package fenviren.bindedobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.newdawn.slick.Color;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;

/**
 * Images and animations cut from sheets as images.dat and animations.dat name them (needs DISPLAY
 * and -Djava.library.path=/usr/lib/jni for the textures).
 */
public class SheetRowsTest {

    static File dir;

    @BeforeClass
    public static void setUp() throws Exception {
        dir = Files.createTempDirectory("sheets").toFile();
        Initializer.logName = new File(dir, "test.log").getPath();
        Initializer.start();
        Detonator.INSTANCE.gameDataDir = dir.getPath() + "/";
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
    }

    @AfterClass
    public static void tearDown() {
        Display.destroy();
    }

    static void write(String name, String... rows) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), String.join("\n", rows).getBytes("UTF-8"));
    }

    /** A row of 16-pixel squares, one colour each, over a black row. */
    static void sheet(String name, int... rgb) throws Exception {
        // Each colour fills a 16-pixel square in the top half, the bottom 16 rows are black, and
        // every pixel is opaque; for x = 20 the colour is rgb[1].
        BufferedImage image = new BufferedImage(16 * rgb.length, 32, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < 32; y++)
                image.setRGB(x, y, 0xff000000 | (y < 16 ? rgb[x / 16] : 0));
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        ImageIO.write(image, "png", f);
    }

    @Test
    public void tileRowsCutTheSheetAlongItsRow() throws Exception {
        sheet("images/terrain.png", 0xff0000, 0x00ff00, 0x0000ff, 0xffffff);
        // The three tile rows name the first three squares in order, leaving the white one
        // unnamed.
        write("images.dat", "image terrain", "file terrain.png", "fromimage terrain", "tile red", "tile green", "tile blue");
        Images.loadImages();
        // Pixel (8, 8) lies in the middle of each square's coloured half.
        assertEquals(Color.red, Images.getImageByCode("red").getColor(8, 8));
        assertEquals(Color.green, Images.getImageByCode("green").getColor(8, 8));
        assertEquals(Color.blue, Images.getImageByCode("blue").getColor(8, 8));
    }

    @Test
    public void unreadableSheetLeavesNoAnimationAndLoadingGoesOn() throws Exception {
        // A text file saved under a PNG name gives an unreadable sheet; torn keeps an entry with
        // no animation, and idle, listed after it, still loads.
        write("anima/torn.png", "not an image");
        sheet("anima/idle.png", 0xff0000, 0x00ff00);
        // A tile size of 16 by 16 matches the squares the sheet draws.
        write("animations.dat", "tilesizex 16", "tilesizey 16", "animation torn", "file torn.png", "animation idle", "file idle.png");
        Animations.loadAnimations();
        assertNull(Animations.getAnimationByCode("torn").animation);
        assertNotNull(Animations.getAnimationByCode("idle").animation);
    }
}
