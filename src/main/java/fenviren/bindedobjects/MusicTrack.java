package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.TBoolean;
import fenviren.tex.StringAnalyst;

/**
 * Stores information about music tracks. This class inherits variables and methods
 * from Node class.
 */
public class MusicTrack extends Node {

    /**
     * Music of the track
     */
    public Music music;
    /**
     * Catalogued tracks
     */
    public static ArrayList<MusicTrack> musicList = new ArrayList<MusicTrack>();
    /**
     * Whether music is muted or not
     */
    public static TBoolean musicEnabled = new TBoolean(true);
    /**
     * Last modified track
     */
    public static MusicTrack lastMusic;
    /**
     * Currently playing track
     */
    public static MusicTrack currentTrack = null;
    /**
     * Currently set volume multiplier
     */
    private static float VOLUME = 0.75f;
    
    /**
     * Stays set after stop(), so playLastTrack can start the same track again.
     */
    public static MusicTrack lastPlayedTrack;

    /**
     * A multiplier from 0 to 1, not a percentage.
     */
    public static float getVolume() {
        return VOLUME;
    }
    
    /**
     * Percent scale. 75 matches the default VOLUME of 0.75 under setVolume's division by 100.
     */
    public static Int volumeVar = new Int(75); 

    /**
     * Expects a percentage: 50 gives 0.5. The value applies at once to the playing track and to
     * every later loop.
     */
    public static void setVolume(float volume) {
        VOLUME = volume/100.0f;
        if (currentTrack!= null)
            currentTrack.music.setVolume(volume/100.0f);        
    }
    
    public static void setVolume(double volume) {
        setVolume((float)volume);
    }

    /**
     * Load music tracks from a file
     */
    public static void loadMusic() {
        boolean validFile = new File(Detonator.INSTANCE.gameDataDir+"music.dat").exists();
        if (validFile) {
            StringAnalyst reader = new StringAnalyst();
            // Replaced by the bound trigger only when music.dat exists; otherwise the default true
            // stays.
            musicEnabled = Detonator.INSTANCE.getBindedTrigger("musicenabled");     // reference
            Log.info("Enable music: " + musicEnabled.value);
            reader.openFile("music.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForMusics(reader);
            }
            reader.closeFile();
        }
    }

    /**
     * Analyse the string coming from split function for data about music files
     *
     * @param analyst
     */
    public static void analyzeStringForMusics(StringAnalyst analyst) {
        analyzeStringForMusics("-NO-", analyst);
    }

    /**
     * Analyse the string coming from split function for data about music files
     *
     * @param getString
     * @param analyst
     */
    public static void analyzeStringForMusics(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.getNextString();
        String nowStr = analyst.lastStr;

        boolean foundFlag = false;
        // music ID
        if (nowStr.equals("track")) {
            musicList.add(new MusicTrack());
            lastMusic = musicList.get(musicList.size() - 1);
            lastMusic.ID = analyst.getBinding(Binding.musicBinding);
            foundFlag = true;
        }
        // music file
        if (nowStr.equals("file")) {
            try {
                String path = Detonator.INSTANCE.gameDataDir+"music/"+analyst.getNextString();
                Log.info("Music: Looking for " + path);
                boolean validFile = new File(path).exists();
                // A missing file leaves music null, and play() then skips this track.
                if (validFile) {                    
                    lastMusic.music = new Music(path, true);
                }
                else
                    Log.info("Music: Can't find "+path);
            } catch (SlickException ex) {
                // A load failure is only logged; the row still counts as recognised and the track
                // keeps no music.
                Logger.getLogger(MusicTrack.class.getName()).log(Level.SEVERE, null, ex);
            }
            foundFlag = true;
        }
        if (!foundFlag && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    /**
     * Plays track with selected code.
     *
     * @param byCode
     */
    public static void play(String byCode) {
        // When music is disabled, nothing is looked up or played.
        if (musicEnabled.value) 
            play(getMusicByCode(byCode));
    }
    
    /**
     * Stops playing current track.
     */
    public static void stop() {
        if (currentTrack!=null)
            currentTrack.music.stop();
        currentTrack = null;
    }
    
    /**
     * Plays last selected track again.
     */
    public static void playLastTrack() {
        // Restarts the track without checking currentTrack, and makes it current again.
        if (musicEnabled.value && lastPlayedTrack != null) {
            currentTrack = lastPlayedTrack;
            lastPlayedTrack.music.loop(1.0f, VOLUME);
        }
    }

    /**
     * Plays selected track
     *
     * @param whichOne
     */
    public static void play(MusicTrack whichOne) {
        if (musicEnabled.value && whichOne != null && whichOne.music!=null) { 
            Log.info("MusicTrack music: "+whichOne.ID);
            // Asking for the track already current does nothing. stop() clears currentTrack, so
            // after a stop the same track starts again.
            if (currentTrack != whichOne) {
                currentTrack = whichOne;
                lastPlayedTrack = currentTrack;
                // Loops at normal pitch and the current volume multiplier.
                currentTrack.music.loop(1.0f, VOLUME);
            }
        }
    }

    /**
     * Gets specified track from the catalogue.
     *
     * @param getCode
     * @return catalogued track
     */
    public static MusicTrack getMusicByID(int getCode) {
        // Returns null for -1 or an empty list; other out-of-range IDs throw.
        if (getCode != -1 && !musicList.isEmpty())
            return musicList.get(getCode);
        else
            return null;
    }

    /**
     * Returns a track based on the data from code file
     *
     * @param getCode
     * @return track with that code
     */
    public static MusicTrack getMusicByCode(String getCode) {
        int setCode = Binding.readBinding(Binding.musicBinding, getCode.toLowerCase());
        // An unknown code or an index past the list gives null instead of throwing.
        if (setCode != -1 && musicList.size() > setCode) {
            return musicList.get(setCode);
        } else {
            return null;
        }
    }
}
