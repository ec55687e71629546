/*
 * Abstract base for loaded game objects, holding tags, name, description, and requirement and
 * action lists, the last two returned by the Node getters.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;

abstract public class BindedValue extends Node{

	public ArrayList<String> tags = new ArrayList<String>();
	public String LName, desc;
	public ReqList reqs = new ReqList();
	public ActList acts = new ActList();

	public abstract int bindTypeCode();

	/**
	 * Each element of the raw list is cast to BindedValue as it is logged.
	 */
	static public void outputAll(ArrayList fromList){
		Log.info("Start outputting all values");
		Iterator<BindedValue> i = fromList.iterator();
		BindedValue nowValue;
		while( i.hasNext()){
			nowValue = i.next();
			Log.info(nowValue.LName);
		}
		Log.info("End outputting all values");
	}

	@Override
	public ReqList getReqList() {
		return reqs;
	}

	@Override
	public ActList getActList() {
		return acts;
	}

	/**
	 * Exact, case-sensitive linear match; an empty tag list gives false.
	 */
	public boolean hasTag(String theTag) {
		for(String s : tags)
			if(s.equals(theTag))
				return true;
		return false;
	}
}
