/*
 * Chooses a leisure facility at random. Every landmark on the orphan's map tagged "leisure" gets a
 * random rating from 0 to 999, and the orphan walks to the highest-rated one with
 * gotoLeisurePlace. performLeisureAction is an empty hook that performAction calls.
 */
package unwanted.ai;

import java.util.ArrayList;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

import unwanted.Facility;

public abstract class OrphanLeisureAI extends OrphanAIWorkflowLayer {

	public OrphanLeisureAI(Unit setHost, Map setMap) {
		super(setHost, setMap);
	}
	
	public ArrayList<Facility> getAllPossibleLeisures(){
		ArrayList<Facility> fullList = new ArrayList<Facility>();
		
		for(Landmark l:orphanHost.onMap.landmarks){
			if(l.landmark.hasTag("leisure")){
				// Every landmark tagged as leisure must be a Facility, or this cast throws.
				fullList.add((Facility)l);
			}
		}
		
		return fullList;
	}
	
	public void performLeisureAction(){}
	
	public void evaluateLeisure(Facility f){
		f.selectionRating = Detonator.INSTANCE.rng.nextInt(1000);
	}
	
	/**
	 * The list must not be empty, or get(0) throws, and findLeisureActivity checks this first; on
	 * a tie the earlier facility stays, because the comparison is strict.
	 */
	public Facility getFavouredFacility(ArrayList<Facility> fullList){
		Facility bestResult = fullList.get(0);
		
		for(Facility f:fullList){
			if(f.selectionRating > bestResult.selectionRating){
				bestResult = f;
			}
		}
		
		return bestResult;
	}
	
	public void findLeisureActivity(){
		resetDestination();
		
		ArrayList<Facility> fullList = getAllPossibleLeisures();
		
		if(fullList.isEmpty() == false){
			
			for(Facility f:fullList){
				evaluateLeisure(f);
			}
			
			setTargetFacility(getFavouredFacility(fullList));
			if(targetFacility != null){
				setWalkingTargetToFacility();
				currentActivity = taskType.gotoLeisurePlace;
			}
		}
		
	}

}
