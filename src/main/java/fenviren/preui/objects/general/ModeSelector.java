/*
 * Tracks which mode from a ModeList is active, stored in lower case. The literal string "null"
 * means no mode is selected. switchMode accepts listed names or "null"; an unknown name is only
 * logged and leaves the current mode as it was.
 */
package fenviren.preui.objects.general;

import org.newdawn.slick.util.Log;

public class ModeSelector 
{
	public ModeList modeList;
	
	public String currentMode = "null";
	
	public ModeSelector(ModeList setList)
	{
		modeList = setList;
	}
	
	public boolean inMode(String ofMode)
	{
		// An unlisted name is only logged; the comparison below still runs and returns false for
		// it.
		if (!modeList.contains(ofMode))
		{
			Log.error(ofMode+" is not a valid mode.");
		}
		
		return currentMode.equals(ofMode.toLowerCase());
	}
	
	public void switchMode(String toMode)
	{
		if (modeList==null)
		{
			Log.error("No modelist specified");
		}
		
		if (!modeList.contains(toMode)&&(!"null".equals(toMode)))
		{
			Log.error("Unknown mode: "+toMode);
		}else{
			
			currentMode = toMode.toLowerCase();
		}
	}
	
	public boolean notNull()
	{
		return !("null".equals(currentMode));
	}
	public boolean isNull()
	{
		return ("null".equals(currentMode));
	}
	
	public void deselect()
	{
		switchMode("null");
	}
}
