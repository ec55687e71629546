/*
 * List of Node subtypes that can return one element picked at random with the Dice generator.
 */
package fenviren.preui.objects.general;

import java.util.ArrayList;

public class NodeArrayList<t extends Node> extends ArrayList<t>
{
	
	public t returnRandomElement()
	{
		int roll = Dice.rng.nextInt(size());
		return get(roll);
	}
}
