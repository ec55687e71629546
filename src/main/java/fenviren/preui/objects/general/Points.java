/*
 * Stores a current and a maximum long value. Increase and decrease change only the current value,
 * with no clamping against the maximum or zero.
 */
package fenviren.preui.objects.general;

public class Points 
{
	public long now;
	public long max;
	
	public final void setup(long SetNow, long SetMax)
	{
		now = SetNow;
		max = SetMax;
	}
	
	public Points (long setNow, long setMax)
	{
		setup(setNow, setMax);
	}
	
	public void decrease(long howMuch)
	{
		now = now-howMuch;
	}
	
	public void increase(long howMuch)
	{
		now = now+howMuch;
	}
}
