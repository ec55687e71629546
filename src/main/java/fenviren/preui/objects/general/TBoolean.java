/*
 * Mutable boolean holder whose text form is "yes" or "no" instead of true or false.
 */
package fenviren.preui.objects.general;

public class TBoolean 
{
	public boolean value;
	
	public TBoolean(boolean setValue)
	{
		value = setValue;
	}
	
	@Override
	public String toString()
	{
		if (value)
		{
			return "yes";
		}else{
			return "no";
		}
	}
}
