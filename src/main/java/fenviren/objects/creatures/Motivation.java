/*
 * Pairs a motivation object with a context importance and whether it is a wish or a fear.
 * MotivationSystem has the calculator held by Detonator recompute the importance.
 */
package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Activity;

public class Motivation {
    
            public MotivationObject motivationObject;
                public int contextImportance;
                
        public MotivationType motivationType;
        
        public enum MotivationType
        {
            wish,fear
        }
        
        public void recalculateContextImportance()
        {
        }
        
        public void findPossibleActivities(ArrayList<Activity> activityList)
        {
        }
}
