package fenviren.preui.objects.gui;

import fenviren.preui.objects.general.Interval;

/**
 * Interval with an optional linked button effect.
 */
public class ButtonInterval extends Interval{


	
	// optional effect used to draw this Interval in some special way
	public ButtonEffect linkedEffect = null;
	
	/**
	 * Passes the range bounds and the ID unchanged to Interval.
	 */
	public ButtonInterval(int setFrom, int setTo, int setID) {
		super(setFrom, setTo, setID);
	}

}
