/*
 * Mutable long holder whose text form is just the number.
 */
package fenviren.preui.objects.general;

public class TLong 
{
	public long value;
	
	public TLong(long setValue)
	{
		value = setValue;
	}
	
	@Override
	public String toString()
	{
		return String.valueOf(value);
	}
}
