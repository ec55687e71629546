/*
 * A keyboard input field. Each catchText call reads the current key from the active state in
 * Detonator, then appends a letter, a digit or one of a few symbols, or deletes the last character
 * on BACK. RETURN sets isConfirmed and runs finishProcessors in list order. isFinished reports
 * that flag, and reset clears both the flag and the text. addNumberPayload wires a finish chain
 * that parses the text into relatedValue's referenced Int and then applies a reset-catcher effect
 * from the hub.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.TransientImage;

public class TextField extends TextMarker implements KeyboardCatcher {

    public IntSlot relatedValue = new IntSlot();
    public boolean isConfirmed = false;
    public ArrayList<ClickProcessor> finishProcessors = new ArrayList<>();

    public TextField(TransientImage setImage, TransientImage setHoveredImage, int setx, int sety, int setID) {
        super(setImage, setHoveredImage, setx, sety, setID);
        setFont(Fonts.defaultFont);
    }

    /**
     * Only the source's images, position and ID go to the new field, and the font is set to the
     * default.
     */
    public TextField(TextMarker fromSource) {
        super(fromSource.getImage(), fromSource.getHoveredImage(), 
            fromSource.screenCoords.getIntX(), 
            fromSource.screenCoords.getIntY(), 
            fromSource.ID);
        setFont(Fonts.defaultFont);
    }

    public boolean isPressedShift() {
        // Either shift key counts.
        return Detonator.INSTANCE.currentState.input.isKeyDown(Input.KEY_LSHIFT) || Detonator.INSTANCE.currentState.input.isKeyDown(Input.KEY_RSHIFT);
    }

    @Override
    public void processFinish() {
        for (ClickProcessor cp : finishProcessors) {
            cp.process();
        }
    }

    @Override
    public void drawCatcherBorders(Graphics gr, Color clr) {
        drawBorders(gr, clr);
    }

    @Override
    public void catchText() {
        String c = Detonator.INSTANCE.currentState.getKeyLetter();
        String n = Detonator.INSTANCE.currentState.getKeyNumber();
        String s = Detonator.INSTANCE.currentState.getKeyString();

        //для букв
        if (c != null && !c.isEmpty()) {
            if (!s.isEmpty()) {
                Log.info("string: " + s);
            }
            Log.info("c: " + c);
            if (isPressedShift()) {
                setText(textCapsule.text + c);
            } else {
                setText(textCapsule.text + c.toLowerCase());
            }
        } else if (n != null && !isPressedShift()) {
            //для цифр
            Log.info("n: " + n);
            setText(textCapsule.text + n);
        }

        //для символов
        if (isPressedShift() && s.equals("MINUS")) {
            setText(textCapsule.text + "_");
        } else if (s.equals("MINUS")) {
            setText(textCapsule.text + "-");
        }
        if (s.equals("SPACE")) {
            setText(textCapsule.text + " ");
        }
        if (s.equals("PERIOD")) {
            setText(textCapsule.text + ".");
        }
        if (isPressedShift() && s.equals("1")) {
            setText(textCapsule.text + "!");
        }

        // BACK removes the last character and is ignored when the text is empty.
        if ("BACK".equals(s) && textCapsule.text.length() > 0) {
            setText(textCapsule.text.subSequence(0, textCapsule.text.length() - 1).toString());
        }
        // RETURN adds no text, and the finish processors run at once.
        if ("RETURN".equals(s)) {
            isConfirmed = true;
            processFinish();
        }
    }

    @Override
    public boolean isFinished() {
        return isConfirmed;
    }

    @Override
    public void reset() {
        isConfirmed = false;
        textCapsule.text = "";
    }

    public void addNumberPayload(UIHub inHub) {
        // Order matters: the number is parsed before the reset effect runs.
        finishProcessors.add(new EnteredNumber(this));
        finishProcessors.add(new ButtonEffect(ButtonEffect.EffectType.resetCatcher, inHub));
    }

    public void addFocusPayload(UIHub setHub) {
        addPayload(new ButtonEffect(this, setHub));
    }

    public class EnteredNumber implements ClickProcessor {

        public TextField relatedField;

        public EnteredNumber(TextField setField) {
            relatedField = setField;
        }

        @Override
        public void process() {
            Integer value;
            try {
                // For example, "42" stores 42, while "abc" or an empty text fails to parse.
                value = Integer.parseInt(relatedField.textCapsule.text);
            } catch (NumberFormatException x) {
                // null marks a parse failure, which leaves the value as it was.
                value = null;
            }
            if (value != null) {
                relatedField.relatedValue.referencedInt.value = value;
                // Writing the parsed value back normalizes the text, so "042" or "+7" becomes "42"
                // or "7".
                relatedField.setText(Integer.toString(relatedField.relatedValue.referencedInt.value));
            }
        }
    }

}
