/*
 * Measures the time between successive check calls with System.nanoTime. It logs the last period
 * and a running mean, both divided by 1000, so nanoseconds show as microseconds. start must run
 * before the first check, and each check restarts the interval.
 */
package fenviren.preui.objects.general;

import org.newdawn.slick.util.Log;

public class Stopwatch
{
	public long calcStart;
	public long calcLastCheck;
	public long lastPeriod;
	
	public long allCollections = 0;
	public long allCollectionCount = 0;
	public long calculatedMedium = 0;
	
	public static Stopwatch stopWatch = new Stopwatch();

	public void resetMedium()
	{
		calculatedMedium = 0;
		allCollections = 0;
		allCollectionCount = 0;
	}
	
	public void start()
	{
		calcStart = System.nanoTime();
	}
	
	public void check()
	{
		calcLastCheck = System.nanoTime();
		lastPeriod = calcLastCheck - calcStart;
		calcStart = calcLastCheck;
		
		// Only the first 1000 periods after a reset feed the mean. Later checks still log their
		// period but leave the mean unchanged.
		if (allCollectionCount<1000)
		{
			allCollectionCount++;
			allCollections=allCollections+lastPeriod;
			calculatedMedium = allCollections/allCollectionCount;
		}
		
		Log.info("Measurement period: "+lastPeriod/1000);
		Log.info("CalculatedMedium: "+calculatedMedium/1000);
		
	}
	
	
}
