package fenviren.preui.objects.general;

/**
 * Mutable int holder, shareable so updates are seen by all holders.
 */
public class Int 
{
	public int value;
	
	public Int(int setValue)
	{
		value = setValue;
	}
	
	/**
	 * Not clamped: the value may fall to zero or below.
	 */
	public void decrease(int byValue)
	{
		// A negative byValue raises the value, and int overflow wraps.
		value -= byValue;
	}
	
	@Override
	public String toString()
	{
		return String.valueOf(value);
	}
}
