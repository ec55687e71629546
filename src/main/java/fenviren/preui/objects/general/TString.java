/*
 * Mutable String holder; the no-argument constructor leaves the value null.
 */
package fenviren.preui.objects.general;

public class TString 
{
	public String value;
	
	public TString(String setValue)
	{
		value = setValue;
	}
	public TString()
	{
		
	}
}
