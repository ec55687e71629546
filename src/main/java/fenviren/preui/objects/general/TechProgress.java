/*
 * Advances progress on the current research and reports completion once progress reaches its
 * maximum. Progress is held in a SmallPoints that starts at 0 of 0.
 */
package fenviren.preui.objects.general;

import fenviren.bindedobjects.Tech;
import fenviren.preui.agents.Detonator;

public class TechProgress
{
	public Tech currentResearch = null;
	public SmallPoints researchProgress = new SmallPoints(0,0);
	
	public void processIncrease(int howMuch)
	{
		if (currentResearch!=null)
		{
			// increase clamps at max, so an overshoot still lands exactly on max and the atMax
			// test below passes.
			researchProgress.increase(howMuch);
			if (researchProgress.atMax())
			{
				currentResearch.researchCompleted(Detonator.INSTANCE.techResearched, this);
			}
		}
	}
	
	@Override
	public String toString()
	{
		
		if (currentResearch!=null)
		{
			return "Current research: " +currentResearch.LName +" "+ researchProgress.toString();
		}
		// With no research selected, the text is a single space, not an empty string.
		return " ";
	}
}
