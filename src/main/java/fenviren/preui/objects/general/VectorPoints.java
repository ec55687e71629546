/*
 * Holds a value and a per-step change in Int objects. Each process call adds the change once, e.g.
 * 5 with delta -2 becomes 3.
 */
package fenviren.preui.objects.general;

public class VectorPoints 
{
	public Int now = new Int(0);
	public Int delta = new Int(0);
	
	public VectorPoints (int setValue, int setDelta)
	{
		now.value = setValue;
		delta.value = setDelta;
	}
	
	public void process()
	{
		now.value = now.value+delta.value;
	}
}
