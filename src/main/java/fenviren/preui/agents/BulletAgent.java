package fenviren.preui.agents;

import fenviren.bindedobjects.Maps;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.MapObject;

/**
 * Moves each missile on the current map by its vector, then runs MapObject's kill list after the
 * loop.
 */
public class BulletAgent implements ClickProcessor{

    @Override
    public void process() {
      for (Bullet b : Maps.currentMap.missiles) {
          b.performMove(b.vectorX, b.vectorY);
      }
       MapObject.processKillList();
    }
    
}
