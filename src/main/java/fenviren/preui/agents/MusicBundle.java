package fenviren.preui.agents;

import java.util.ArrayList;

import fenviren.bindedobjects.MusicTrack;

public class MusicBundle {

  public ArrayList<MusicTrack> musicList = new ArrayList<MusicTrack>();
  public int musicIndex = 0;
  
  /**
   * May pick the current track again. nextInt throws if the list is empty.
   */
  public void jumpToRandom() {
      int newIndex = Detonator.INSTANCE.rng.nextInt(musicList.size());
      musicIndex = newIndex;
  }
  
  public void add(MusicTrack train) {
      musicList.add(train);
  }

    /**
     * Playback order is random, not sequential.
     */
    public void playNext() {
        jumpToRandom();
        MusicTrack.play(musicList.get(musicIndex));

    }

}
