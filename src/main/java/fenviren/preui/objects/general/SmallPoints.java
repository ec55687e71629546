/*
 * Keeps a current int value between a lower bound min and an upper bound max, with now and max
 * held in Int objects.
 */
package fenviren.preui.objects.general;

public class SmallPoints 
{
	public Int now = new Int(0);
	public Int max = new Int(0);
	
	public int min = 0;
	
	
	public final void setup(int SetNow, int SetMax)
	{
		now.value = SetNow;
		max.value = SetMax;
	}
	
	public SmallPoints (int setNow, int setMax)
	{
		setup(setNow, setMax);
	}
	
	/**
	 * Refuses the whole change rather than clamping: with now 3 and min 0, decrease(5) returns
	 * false and leaves 3.
	 */
	public boolean decrease(int howMuch)
	{
		if (now.value-howMuch>=min)
		{
			now.value = now.value-howMuch;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Unlike decrease, an overshoot clamps: with now 8 and max 10, increase(5) sets now to 10 and
	 * returns false.
	 */
	public boolean increase(int howMuch)
	{
		if (now.value+howMuch<=max.value)
		{
			now.value = now.value+howMuch;
			return true;
		}else{
			now.value = max.value;
			return false;
		}
		
		
	}
	
	public boolean atMax()
	{
		return (now.value==max.value);
	}
	
	@Override
	public String toString()
	{
		return now+"/"+max;
	}
	
}
