/*
 * Loads sound effects listed in sound.dat and plays them through Slick. A sound row appends an
 * entry bound through the sound binding and makes it lastSound. A following file row loads sounds/
 * plus the given name, under the game data directory, into that entry. The play methods check
 * soundEnabled and use the shared volume. They also remember the last entry played as currentSound
 * so that stop can halt it.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.TBoolean;
import fenviren.tex.StringAnalyst;

public class Sounds extends Node {

    public static ArrayList<Sounds> soundList = new ArrayList<>();
    /**
     * A fraction passed to Slick. setVolume takes a percentage, so 8 gives this default of 0.08.
     */
    public static float volume = 0.08f;
    public static TBoolean soundEnabled = new TBoolean(true);

    public Sound sound;

    public static Sounds lastSound;

    public Sounds() {

    }

    public static void loadSounds() {
        boolean validFile = new File(Detonator.INSTANCE.gameDataDir + "sound.dat").exists();

        if (validFile) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("sound.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForSounds(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForSounds(StringAnalyst analyst) {
        analyzeStringForSounds("-NO-", analyst);
    }

    public static void analyzeStringForSounds(String getString, StringAnalyst analyst) {

        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;
        if (nowStr.equals("sound")) {
            soundList.add(new Sounds());
            lastSound = soundList.get(soundList.size() - 1);
            lastSound.ID = analyst.getBinding(Binding.soundBinding);
            withResult = true;
        }

        if (nowStr.equals("file")) {
            try {

                String path = Detonator.INSTANCE.gameDataDir + "sounds/" + analyst.getNextString();
                Log.info("Sounds: Looking for " + path);
                // A missing file is only logged and leaves sound null, and play later skips such
                // an entry.
                boolean validFile = new File(path).exists();

                if (validFile) {
                    lastSound.sound = new Sound(path);
                } else {
                    Log.info("Music: can't find " + path);
                }
            } catch (SlickException ex) {
                Logger.getLogger(Sound.class.getName()).log(Level.SEVERE, null, ex);
            }
            withResult = true;
        }

        if (withResult == false && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }
    public static Sounds currentSound = null;

    public static void stop() {

        if (currentSound != null) {
            currentSound.sound.stop();
        }

    }

    /**
     * Divides by 100, so setVolume(50) stores 0.5. Only later play calls pick it up.
     */
    public static void setVolume(float toVolume) {

        volume = toVolume / 100f;

    }

    public static void play(String whichOne) {
        if (Sounds.soundEnabled.value) {
            play(getSoundByCode(whichOne));
        }
    }

    /**
     * Plays at pitch 1 with the current volume. An entry with no loaded sound is logged, but it is
     * not played and does not become currentSound.
     */
    public static void play(Sounds whichOne) {

        if (Sounds.soundEnabled.value) {

            Log.info("Sounds playing: " + whichOne.ID);

            if (whichOne.sound != null) {

                if (currentSound != whichOne) {
                    currentSound = whichOne;
                }

                currentSound.sound.play(1, volume);
            }
        }
    }

    public static Sounds getSoundByID(int getCode) {
        return soundList.get(getCode);
    }

    /**
     * The lowercased code becomes a binding number that is used directly as a list index. Binding
     * numbers must therefore match the order in which sound rows appear, and getSoundByID relies
     * on the same order.
     */
    public static Sounds getSoundByCode(String getCode) {
        return soundList.get(Binding.readBinding(Binding.soundBinding, getCode.toLowerCase()));
    }

}
