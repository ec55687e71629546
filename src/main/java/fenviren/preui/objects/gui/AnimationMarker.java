/*
 * Places a Slick2D animation on screen as a marker, sizes it from the animation's frame dimensions
 * and writes it out as one text record. The constructor takes the Slick animation out of the given
 * Animations wrapper and keeps the wrapper for its name, which saveToFile needs. draw renders at
 * the inherited screen coordinates and counts down framesToDraw.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Animations;

/**
 * ZATÍM JENOM MARKER, potřebuju jenom probrat, co je můj animace a co animace
 * slick2d
 */
public class AnimationMarker extends Marker {

    public Animation animation;
    public Animations originalAnimation;

    /**
     * Draw the animation for specified amount of frames; -1 means no limit.
     */
    public int framesToDraw = -1;

    public AnimationMarker(float setX, float setY, Animations setAnimation) {
        super(setX, setY);
        animation = setAnimation.animation;
        originalAnimation = setAnimation;
        recountAnimationSize();
    }

    @Override
    public void draw() {
        animation.draw(screenCoords.getIntX(), screenCoords.getIntY());
        // Only a limited count is decremented, so -1 keeps meaning no limit; the drawing above
        // happens either way.
        if (framesToDraw != -1) {
            framesToDraw--;
        }
    }

    public final void recountAnimationHeight() {
        if (animation != null) {
            imageHeight = animation.getHeight();
        } else if (inGroup != null) {
            imageHeight = textHeight();
        }
    }

    public final void recountAnimationWidth() {
        if (animation != null) {
            imageWidth = animation.getWidth();
        } else if (inGroup != null) {
            imageWidth = inGroup.maxWidth;
        } else {
            imageWidth = 0;
        }
    }

    public final void recountAnimationSize() {
        recountAnimationWidth();
        recountAnimationHeight();
    }

    @Override
    public void saveToFile(Writer out) {
        StringBuilder outputString = new StringBuilder();

        // Record layout: element animationmarker <id> <x> <y> <animation name> - <width>, then a
        // blank line. The position written is the current screen position, not the constructor's
        // arguments.
        outputString.append("element animationmarker ");
        outputString.append(stringID);
        outputString.append(" ");

        outputString.append(screenCoords.getIntX());
        outputString.append(" ");

        outputString.append(screenCoords.getIntY());
        outputString.append(" ");

        outputString.append(originalAnimation.LName.value);
        outputString.append(" ");

        outputString.append("-");
        outputString.append(" ");

        outputString.append(imageWidth);

        outputString.append("\n");
        outputString.append("\n");

        Log.info("String was written: " + outputString.toString());

        try {
            out.write(outputString.toString());
        } catch (IOException ex) {
            // A failed write is logged and swallowed, so the caller carries on without knowing the
            // record is missing.
            Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
