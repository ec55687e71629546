/*
 * Loads effect definitions from effects.dat, one keyword row at a time, into the static effects
 * list. An "effect" row appends a new Effects and makes it lastEffect. Each later row (name, desc,
 * movable, passable, image, animation) sets a field on that shared lastEffect, so these rows must
 * follow an "effect" row. Images and animations are looked up from their own registries, so those
 * must be loaded before this runs.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.TransientImage;
import fenviren.tex.StringAnalyst;

/**
 * Used for general effects
 */
public class Effects extends Node{
    public String LName;
    public String desc;
    public TransientImage image = null;
    public Animation animation = null;
    public boolean isMoveable;
    public boolean isPasseable;


    public static ArrayList<Effects> effects = new ArrayList<Effects>();
    public static Effects lastEffect;

    /**
     * Does nothing when effects.dat is absent. Each readRow fills the analyst's current row, and
     * the parse step consumes it before the eof check runs again.
     */
    public static void loadEffects() {
        StringAnalyst reader = new StringAnalyst();

        if(StringAnalyst.isFileExist("effects.dat")) {
            reader.openFile("effects.dat");
            while(!reader.eof){
                reader.readRow();
                analyzeStringForEffects(reader);
            }

            reader.closeFile();
        }
        
    }

    public static void analyzeStringForEffects(StringAnalyst analyst) {
        // "-NO-" tells the parser to keep the row already read into the analyst rather than
        // replace fullStr.
        analyzeStringForEffects("-NO-",analyst);
    }

    public static void analyzeStringForEffects(String getString, StringAnalyst analyst) {
         if(!"-NO-".equals(getString))
                   analyst.fullStr = getString;

        // The first token of the row becomes lastStr and picks the branch below. Only one keyword
        // can match a given token.
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if(nowStr.equals("effect")) {
            effects.add(new Effects());
            lastEffect = effects.get(effects.size()-1);
            lastEffect.ID = analyst.getBinding(Binding.effectBinding);
            // Both flags default to true, so an effect with no movable or passable row can be
            // moved and passed.
            lastEffect.isMoveable = true;
            lastEffect.isPasseable = true;

            withResult = true;
        }




        if(nowStr.equals("name")) {
            lastEffect.LName = analyst.getNextString();
            withResult = true;
        }

        if(nowStr.equals("desc")){
            lastEffect.desc = analyst.restOfRow();
            withResult = true;
        }

        if(nowStr.equals("movable")){
            lastEffect.isMoveable = analyst.getNextBoolean();
            withResult = true;
        }

        if(nowStr.equals("passable")){
            lastEffect.isPasseable = analyst.getNextBoolean();
            withResult = true;
        }

        if(nowStr.equals("image")){
            Log.info(nowStr);
            // The image code is turned into an index through imageBinding and used directly on
            // Images.imageList. The image must already be registered there.
            lastEffect.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
            withResult = true;
        }

        if(nowStr.equals("animation")){
            Log.info(nowStr);
            // A code that getAnimationByCode cannot resolve would fail here when .animation is
            // read, so animations must be loaded first.
            lastEffect.animation = Animations.getAnimationByCode(analyst.getNextString()).animation;
            withResult = true;
        }

        // Unmatched tokens of two characters or fewer, and anything starting with "//", are
        // ignored silently. For example, "ab" or "//note" is not logged, while "glow2" logs
        // "Unknown string: glow2".
        if(!withResult)
            if(nowStr.length()>2 && !nowStr.startsWith("//"))
                Log.error("Unknown string: " + nowStr);

    }

    @Override
    public String name() {
        return LName;
    }


}
