package fenviren.preui.objects.general;

import java.util.ArrayList;
import java.util.Random;

/**
 * Weighted roll: each option covers as many numbers as its chance, so chances need not sum to any
 * total. The roll yields the option's ID.
 */
public class Dice 
{
	public static Random rng = new Random();
	
	public int resultID = -1;
	
	ArrayList<Interval> options = new ArrayList<Interval>();
	int total = 0;
	
	public void addOption(int chance, int setID)
	{
		// Chances 2 then 3 give ranges 0..1 and 2..4 and a total of 5; a zero chance gives a range
		// that never fits.
		options.add(new Interval(total, total + chance - 1, setID));
		total += chance;
	}
	
	public void rollDice()
	{
		// With no options the total is 0 and nextInt throws, so add an option before rolling.
		int roll = rng.nextInt(total);
		for (Interval i : options)
			if (i.fits(roll))
			{
				resultID = i.id;
				return;
			}
	}
	
	public void reset()
	{
		options.clear();
		total = 0;
	}
}
