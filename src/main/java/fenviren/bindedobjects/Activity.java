/*
 * Loads activity definitions from activities.dat into the shared static activities list, one row
 * at a time. The first token of each row picks the action. An "activity" row appends a new entry
 * and makes it lastActivity. Later name, desc, type and domain rows fill in that entry, so they
 * need an activity row before them. Lookups index the list by binding ID.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Activity extends LesserBindedValue {

	public boolean isCommon = true;
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	public Domain domain;
	
	public static Activity lastActivity;

	public Activity(){
	}

	static public void loadActivities(){
		if (StringAnalyst.isFileExist("activities.dat")){
			StringAnalyst reader = new StringAnalyst();
			reader.openFile("activities.dat");
			while (!reader.eof){
				reader.readRow();
				  
				analyzeStringForActivities(reader);

			}
			reader.closeFile();
		}
		
	}

	static public void analyzeStringForActivities(StringAnalyst analyst){
		analyzeStringForActivities("-NO-",analyst);
	}
           static public void analyzeStringForActivities(String getString,StringAnalyst analyst){
		// The one-argument overload passes the "-NO-" sentinel, so the row already held by the
		// analyst is parsed; any other string replaces that row.
		if (!"-NO-".equals(getString)) analyst.fullStr = getString;
		analyst.getNextString();
		String nowStr = analyst.lastStr;
		boolean withResult = false;

		if (nowStr.equals("activity")){
			activities.add(new Activity());
			lastActivity = activities.get(activities.size()-1);

			lastActivity.ID = analyst.getBinding(Binding.activityBinding);
			  
			withResult = true;

		}        
		if (nowStr.equals("name")){
			lastActivity.LName.value = analyst.restOfRow();
			withResult = true;

		}
		if (nowStr.equals("desc")){
			lastActivity.desc = analyst.restOfRow();
			withResult = true;

		}
		if (nowStr.equals("type")){
			lastActivity.ofType = analyst.getBinding(Binding.activityTypeBinding);
			withResult = true;

		}
		if (nowStr.equals("domain")){
			lastActivity.domain = Domain.getDomainByID(analyst.getBinding(Binding.domainBinding));
			withResult = true;

		}
                           
                           
		// An unmatched token of two characters or fewer, or one starting with "//", passes
		// silently; for example "xy" is skipped but "colour" is logged.
		if (!withResult && nowStr.length()>2 && !nowStr.startsWith("//"))Log.error("Unknown string: "+nowStr);
	}

	@Override
	public int bindTypeCode() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public static Activity getActivityByCode(String byCode) {
		  
		// An unknown code makes readBinding return -1, and get(-1) throws
		// IndexOutOfBoundsException.
		return activities.get(Binding.readBinding(Binding.activityBinding, byCode.toLowerCase()));
	}

	public static Activity getActivityByID(int byID) {
		  
		return activities.get(byID);
	}

}
