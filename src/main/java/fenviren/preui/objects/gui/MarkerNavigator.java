/*
 * Moves a host marker a bounded number of pixels per step toward the current waypoint and cycles
 * through the waypoint list in order, wrapping back to the first. process() only hands off to
 * timeGuard.checkProcessor(); the constructor gives that guard the inner MoveMarker as its
 * processor and stepDelay as its clickDelay. MoveMarker reads and writes the navigator's own
 * hostMarker, waypoints, currentWaypoint and waypointCounter. hostMarker and at least one waypoint
 * must be set before the first move runs.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.RealTimeGuard;
import fenviren.preui.objects.general.Coords;

/**
 * Moves a host marker step by step along a looping list of waypoints
 */
public class MarkerNavigator implements ClickProcessor {

    public int stepSize = 5;
    public int stepDelay = 10;
 public Marker hostMarker = null;
 public ArrayList<Coords> waypoints = new ArrayList<Coords>();
 public Coords currentWaypoint = null;
 /**
  * Index of the waypoint nextWaypoint will take next; it wraps back to 0 after the last entry.
  */
 public int waypointCounter = 0;


 public RealTimeGuard timeGuard = new RealTimeGuard();

    /**
     * Both values are handed straight in; stepDelay also becomes timeGuard's delay.
     */
    public MarkerNavigator(int setStepDelay,int setStepSize)
    {
      // MoveMarker is an inner class, so the guard's processor works on this navigator's fields.
      timeGuard.processor = new MoveMarker();
      stepDelay = setStepDelay;
      timeGuard.clickDelay = setStepDelay;
      stepSize = setStepSize;
    }
    @Override
    public void process()
    {
     timeGuard.checkProcessor();
    }
    public void addWaypoint(Coords addCoords)
    {
        waypoints.add(addCoords);
    }
    public void addWaypoint(int setX,int setY)
    {
        waypoints.add(new Coords(setX,setY));
    }
    public class MoveMarker implements ClickProcessor
    {
        public int deltaX;
        public int deltaY;
        public void nextWaypoint()
        {
            // Takes the waypoint at the counter and then advances the counter; with three
            // waypoints the counter goes 0, 1, 2, 0. An empty list makes get throw
            // IndexOutOfBoundsException.
            currentWaypoint = waypoints.get(waypointCounter);
            waypointCounter++;
            if(waypointCounter>=waypoints.size())
            {
                waypointCounter = 0;
            }
        }
        @Override
        public void process()
        {
           // On the first move no target exists yet, so waypoint 0 is taken.
           if(currentWaypoint==null)
           {
               nextWaypoint();
           }
             // Each axis steps by stepSize, clamped so it never passes the target: at x 12 with a
             // target of 15 and stepSize 5, a step of 5 would reach 17, so deltaX becomes 3. When
             // x already equals the target, the else branch picks -5 and the clamp turns it into
             // 0.
             if(hostMarker.screenCoords.getIntX()<currentWaypoint.getIntX())
             {
               deltaX = stepSize;
               if((hostMarker.screenCoords.getIntX()+deltaX)>currentWaypoint.getIntX()) //gone too far?
               {
                   deltaX = currentWaypoint.getIntX() - hostMarker.screenCoords.getIntX(); //normalize
               }
             } else {
               deltaX = stepSize * -1;
               if((hostMarker.screenCoords.getIntX()+deltaX)<currentWaypoint.getIntX()) //gone too far?
               {
                   deltaX = currentWaypoint.getIntX() - hostMarker.screenCoords.getIntX(); //normalize
               }
            }
            if(hostMarker.screenCoords.getIntY()<currentWaypoint.getIntY())
            {
                deltaY = stepSize;
               if((hostMarker.screenCoords.getIntY()+deltaY)>currentWaypoint.getIntY()) //gone too far?
               {
                   deltaY = currentWaypoint.getIntY() - hostMarker.screenCoords.getIntY(); //normalize
               }
             } else {
               deltaY = stepSize * -1;
               if((hostMarker.screenCoords.getIntY()+deltaY)<currentWaypoint.getIntY()) //gone too far?
               {
                   deltaY = currentWaypoint.getIntY() - hostMarker.screenCoords.getIntY(); //normalize
               }
            }

            //apply
            hostMarker.moveMarkerByDelta(deltaX, deltaY);
          // The check runs after the move, so the step that lands exactly on the target also
          // selects the next waypoint.
          if(hostMarker.screenCoords.isSame(currentWaypoint))
          {
              nextWaypoint();  // if we're at the current waypoint, advance to the next
          }
        }
    }
}
