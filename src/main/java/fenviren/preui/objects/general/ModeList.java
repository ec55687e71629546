/*
 * Keeps mode names in lower case without duplicates, and looks them up regardless of case.
 */
package fenviren.preui.objects.general;

import java.util.ArrayList;

public class ModeList extends ArrayList<String>
{
	@Override
	public boolean add(String theOption)
	{
		// A name already present in any case counts as success and is not added again.
		if (!contains(theOption))
		{
			return super.add(theOption.toLowerCase());
		}
		return true;
	}
	
	public boolean  contains(String theOption)
	{
		return super.contains(theOption.toLowerCase());
	}
}
