/*
 * Builds new MarkerNavigator(1, 5) with a waypoint at 100,0, waits 20 ms, and checks that one
 * process() call moves the host marker's x from 0 to 5.
 */
package fenviren.preui.objects.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A marker moved step by step along waypoints. */
public class MarkerNavigatorTest {

    @Test
    public void stepsComeAsOftenAsTheDelayGiven() throws InterruptedException {
        Marker host = new Marker(null, null, 0, 0);
        MarkerNavigator navigator = new MarkerNavigator(1, 5);
        navigator.hostMarker = host;
        navigator.addWaypoint(100, 0);

        Thread.sleep(20);
        navigator.process();
        assertEquals(5, host.screenCoords.getIntX());
    }
}
