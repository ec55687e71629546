/*
 * Base type for objects shown in the interface, giving default behaviour that subclasses override.
 * By default a Node is not clickable, fills no info or list, and returns null for its translated
 * name, requirement list and action list. Its description is empty. bindValues without an argument
 * delegates with a null prefix.
 */
package fenviren.preui.objects.general;

import fenviren.preui.agents.HoverInfoProcessor;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;

public class Node 
{
	public int ofType;
	public int ID;
	
	public boolean isDestroyed = false;
	
	public boolean isClickable()
	{
		return false;
	}
	
	public void fillInfo(InfoGroup infoTable)
	{
		
	}
	
	public void fillInfo(InfoGroup infoTable, HoverInfoProcessor processor)
	{
		
	}
	
	public void reEvaluate()
	{
		
	}
	
	public void fillList(ButtonGroup infoTable)
	{
		
	}
	
	public String name()
	{
		return "Node";
	}
	
	public TString tName()
	{
		return null;
	}
	
	public ReqList getReqList()
	{
		return null;
	}
	
	public ActList getActList()
	{
		
		return null;
	}
	
	public void processActivators()
	{
		
	}
	
	
	public void bindValues()
	{
		bindValues(null);
	}
	
	public void bindValues(String prefix)
	{
		
	}
	
	public String getDesc()
	{
		return "";
	}
	
}
