/*
 * Element type of a scene's timers list; it declares no members.
 */
package fenviren.cinematics;

public class Tween {
	
}
