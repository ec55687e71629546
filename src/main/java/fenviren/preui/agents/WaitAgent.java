/*
 * Blocks the calling thread by spinning on the system clock until at least msecs milliseconds have
 * passed; zero or a negative value returns at once.
 */
package fenviren.preui.agents;

public class WaitAgent {

	public static void delay(long msecs){
		long firstCheck = System.currentTimeMillis();
	    long lastCheck = firstCheck;
		while(lastCheck-firstCheck<msecs){
			lastCheck = System.currentTimeMillis();
		}
	}
}
