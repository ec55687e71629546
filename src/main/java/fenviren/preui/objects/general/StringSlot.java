/*
 * Wraps a TString holder built with the no-argument constructor, so its value starts null.
 */
package fenviren.preui.objects.general;

public class StringSlot 
{
	public TString referencedString = new TString();
}
