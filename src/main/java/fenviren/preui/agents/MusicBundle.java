/*
 * Keeps a list of tracks and plays them in random order. playNext draws a fresh index each time,
 * so a track can repeat, and an empty list makes nextInt throw.
 */
package fenviren.preui.agents;

import java.util.ArrayList;

import fenviren.bindedobjects.MusicTrack;

public class MusicBundle {

  public ArrayList<MusicTrack> musicList = new ArrayList<MusicTrack>();
  public int musicIndex = 0;
  
  public void jumpToRandom() {
      musicIndex = Detonator.INSTANCE.rng.nextInt(musicList.size());
  }
  
  public void add(MusicTrack track) {
      musicList.add(track);
  }

    public void playNext() {
        jumpToRandom();
        MusicTrack.play(musicList.get(musicIndex));

    }

}
