/*
 * Holds one Points counter per resource type and adds each incoming packet's amount to the counter
 * at the packet's type index.
 */
package fenviren.preui.objects.general;

public class Storage 
{
	public Points[] storage;
	
	public static String[] resourceName;
	
	public void setup(int resourceCount)
	{
		storage = new Points[resourceCount];
		// resourceName is static, so each setup call replaces the names array shared by every
		// Storage instance.
		resourceName = new String[resourceCount];
	}
	
	public void receivePacket(ResourcePacket gotIt)
	{
		storage[gotIt.ofType].increase(gotIt.amount);
	}
	
}
