/*
 * ArrayList that shuffles itself in place. It moves random remaining elements one by one into a
 * temporary list, then copies them back in the order they were drawn.
 */
package fenviren.preui.objects.general;

import java.util.ArrayList;
import java.util.Random;

public class TransientArrayList<t> extends ArrayList<t>
{
	public void shuffleElements()
	{
		Random dice = new Random();
		ArrayList<t> box = new ArrayList<t>();
		int diceValue;
		
		// Each pass picks uniformly among the elements still left, so every ordering is possible.
		while (size()>0)
		{
			diceValue = dice.nextInt(size());
			box.add(get(diceValue));
			
			remove(diceValue);
		}
		
		while (box.size()>0)
		{
			add(box.get(0));
			box.remove(0);
		}
	}
}
