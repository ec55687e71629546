/*
 * Loads activity type definitions from activitytypes.dat into the static ActivityTypes list, using
 * the same row protocol as activities. A "type" row appends a new entry, binds its ID under the
 * activity type binding and makes it lastActivityTypes. The name and desc rows that follow fill in
 * that entry, so a type row must come first.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class ActivityType extends LesserBindedValue {

	public static ActivityType lastActivityTypes;
	public static ArrayList<ActivityType> ActivityTypes = new ArrayList<ActivityType>();

	public ActivityType(){

	}

	static public void loadActivityTypes(){
		if (StringAnalyst.isFileExist("activitytypes.dat")){
			StringAnalyst reader = new StringAnalyst();
			reader.openFile("activitytypes.dat");
			while (!reader.eof){
				reader.readRow();
				  
				analyzeStringForActivityTypess(reader);

			}
			reader.closeFile();
		}
		
	}

	static public void analyzeStringForActivityTypess(StringAnalyst analyst){
		analyzeStringForActivityTypess("-NO-",analyst);
	}
           static public void analyzeStringForActivityTypess(String getString,StringAnalyst analyst){
		// A string other than the sentinel replaces the analyst's current row before the first
		// token is read.
		if (!"-NO-".equals(getString)) analyst.fullStr = getString;
		analyst.getNextString();
		String nowStr = analyst.lastStr;
		boolean withResult = false;

		if (nowStr.equals("type")){
			ActivityTypes.add(new ActivityType());
			lastActivityTypes = ActivityTypes.get(ActivityTypes.size()-1);

			lastActivityTypes.ID = analyst.getBinding(Binding.activityTypeBinding);
			  
			withResult = true;

		}        
		if (nowStr.equals("name")){
			lastActivityTypes.LName.value = analyst.restOfRow();
			withResult = true;

		}
		if (nowStr.equals("desc")){
			lastActivityTypes.desc = analyst.restOfRow();
			withResult = true;

		}
                           
                           
		// Tokens of at most two characters and "//" rows are ignored without an error.
		if (!withResult && nowStr.length()>2 && !nowStr.startsWith("//"))Log.error("Unknown string: "+nowStr);
	}

	@Override
	public int bindTypeCode() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
