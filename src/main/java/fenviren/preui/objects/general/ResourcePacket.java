/*
 * Carries a resource type index and an amount, which Storage adds to the counter at that index.
 */
package fenviren.preui.objects.general;

public class ResourcePacket 
{
	int ofType;
	int amount;
						
	public ResourcePacket(int setType, int setAmount)
	{
		ofType = setType;
		amount = setAmount;
	}
}
