/*
 * Declares the hook that recomputes a motivation's context importance for a person;
 * MotivationSystem calls it for each want.
 */
package fenviren.objects.creatures;

public abstract class AbstractMotivationCalculator {
    
        public abstract void recalculateContextImportance(Motivation setObject,Person forPerson);
}
