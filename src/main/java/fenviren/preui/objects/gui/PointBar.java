/*
 * Shows a numeric value as a row of bar images and lets plus and minus buttons trade points from a
 * budget against that value. updateBars creates one child Marker per unit up to maxValue, placed
 * left to right from the bar's own position. It then gives each child a full, partial or empty
 * image, in that order. draw renders only those children, since the bar's own image is set to
 * null. processChangeLogics receives the clicked marker, applies a change within the limits and
 * the budget, and refreshes the bars. The values are mutable Int holders whose value is changed in
 * place.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TransientImage;

public class PointBar extends Marker {

    public Int minValue = new Int(1);
    public Int maxValue = new Int(0);
    public Int nowValue = new Int(1);
    public Int nowPartialValue = new Int(0);
    public Int currentLevel = new Int(0);
    public TransientImage fullBarImage = null;
    public TransientImage partialBarImage = null;
    public TransientImage emptyBarImage = null;
    public TransientImage iconImage = null;
    public int iconOffsetX = 0;
    public int iconOffsetY = 0;
    public int barGapX = 10;
    public boolean outputText = false;
    public boolean outputFullText = false;
    public int textOffsetX = 0;
    public int textOffsetY = 0;
    public Font font = null;
    public ArrayList<Marker> bars = new ArrayList<>();
    public Marker plusButton;
    public Marker minusButton;
    public Int pointBudget = new Int(0);
    public Int plusCost = new Int(1);
    public Int minusCost = new Int(1);

    public PointBar(int setX, int setY) {
        super(setX, setY);
        setImage(null);
        font = Fonts.Droid_Sans_24_Outline;
    }

    public void updateBars() {
        // Bars are only ever added here. Each new marker's x is the bar's x plus index times (full
        // image width + barGapX), so a width of 20 and a gap of 10 give offsets 0, 30 and 60.
        // fullBarImage must be set before the first call.
        while (bars.size() < maxValue.value) {
            int setX = screenCoords.getIntX();
            setX += bars.size() * (fullBarImage.getWidth() + barGapX);
            int setY = screenCoords.getIntY();
            bars.add(new Marker(setX, setY));
        }
        int i;
        // i is kept after the loop so that partial bars start right after the full ones. For
        // example max 5, now 2 and partial 1 give full, full, partial, empty, empty.
        for (i = 0; i < nowValue.value; i++) {
            bars.get(i).setImage(fullBarImage);
        }
        int j;
        for (j = 0; j < nowPartialValue.value; j++) {
            bars.get(i + j).setImage(partialBarImage);
        }
        // k starts after both the full and the partial bars, so every remaining slot up to
        // maxValue shows the empty image.
        for (int k = i + j; k < maxValue.value; k++) {
            bars.get(k).setImage(emptyBarImage);
        }
    }

    @Override
    public void draw() {
        for (Marker m : bars) {
            m.draw();
        }
    }

    public void processChangeLogics(Marker clickedMarker) {
        if (clickedMarker == plusButton) {
            Log.info("Plus");
            // Plus needs a budget of at least plusCost and a value still below maxValue. The cost
            // is taken from the budget.
            if (pointBudget.value >= plusCost.value && nowValue.value < maxValue.value) {
                pointBudget.value = pointBudget.value - plusCost.value;
                nowValue.value++;
                updateBars();
            }
        } else if (clickedMarker == minusButton) {
            Log.info("Minus");
            // Minus needs the value to stay above minValue, and it refunds minusCost to the
            // budget. The second check fails only if adding the cost would leave the budget
            // negative.
            if (nowValue.value > minValue.value && pointBudget.value + minusCost.value >= 0) {
                pointBudget.value = pointBudget.value + minusCost.value;
                nowValue.value--;
                updateBars();
            }
        }
    }

}
