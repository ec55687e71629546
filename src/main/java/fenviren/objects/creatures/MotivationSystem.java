/*
 * Keeps a person's wants and fears together with the activities open to that person.
 * addTypicalActivities copies each activity flagged common from the global Activity list, so
 * calling it twice adds duplicates. evaluateCurrentPriorities clears the possible list and then
 * has the shared calculator on Detonator recompute importance for each want against this system's
 * person. Fears are not passed to the calculator.
 */
package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Activity;
import fenviren.preui.agents.Detonator;

public class MotivationSystem {
            public Person person;
        public ArrayList<Motivation> wants=new ArrayList<>();
        public ArrayList<Motivation> fears=new ArrayList<>();
        public ArrayList<Activity> activities=new ArrayList<>();
        public ArrayList<Activity> possibleActivities=new ArrayList<>();
        /* lists of motivations and the activities associated with them*/

       
        public void addTypicalActivities()
        {
            for (Activity a:Activity.activities)
                if (a.isCommon)
                    activities.add(a);
            
        }
        
        public void evaluateCurrentPriorities()
        {
            possibleActivities.clear();
            // Passes this system's person field, which starts null, so it should be set before
            // priorities are evaluated.
            for (Motivation m:wants)
            {Detonator.INSTANCE.motivationCalculator.recalculateContextImportance(m, person);}
            
            for (Activity a:activities)
            {
            
            
            
            }
            
        }
}
