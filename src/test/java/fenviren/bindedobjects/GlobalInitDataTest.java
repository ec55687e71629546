package fenviren.bindedobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;

/**
 * Loads the shared data/init files the way every program does at start. Fonts and images need an
 * OpenGL context, so a small LWJGL display is opened (DISPLAY and -Djava.library.path=/usr/lib/jni).
 */
public class GlobalInitDataTest {

    @BeforeClass
    public static void start() throws Exception {
        Initializer.logName = new File(System.getProperty("java.io.tmpdir"), "globalinit-test.log").getPath();
        Initializer.start();
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
    }

    @AfterClass
    public static void closeDisplay() {
        Display.destroy();
    }

    @Test
    public void configSetsScreenSizeAndLeavesFullscreenOff() {
        Tex.runGlobalInit();
        assertEquals(1024, Detonator.INSTANCE.getBindedValue("screensizex").value);
        assertEquals(768, Detonator.INSTANCE.getBindedValue("screensizey").value);
        assertFalse(Detonator.INSTANCE.getBindedTrigger("fullscreen").value);
    }

    @Test
    public void globalFontsHoldGlyphs() {
        Fonts.loadGlobalFonts();
        assertTrue(Fonts.defaultFont.getWidth("Quit") > 20);
        assertTrue(Fonts.Liberation_Sans_64_Outline.getHeight("W") > Fonts.Droid_Sans_16_No_Outline.getHeight("W"));
        // getHeight indexes the glyph table without a bounds check, so Latin-1 ids must be defined.
        assertTrue(Fonts.Djvu_Sans_24.getHeight("\u00e9\u00ff") > 0);
    }

    @Test
    public void uiImagesAreOpaqueAndSized() {
        Images.loadUIImages();
        assertNotNull(Images.Menu1_Steel_800_600);
        assertEquals(200, Images.Button1_Black.getWidth());
        assertEquals(45, Images.Button1_Black.getHeight());
        assertEquals(1f, Images.Button1_Black.getColor(100, 20).a, 0.01f);
    }
}
