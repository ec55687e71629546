/*
 * The target of a motivation, with a base importance and the domain it belongs to; Motivation
 * refers to one.
 */
package fenviren.objects.creatures;

import fenviren.bindedobjects.Domain;
import fenviren.bindedobjects.LesserBindedValue;

public class MotivationObject extends LesserBindedValue{
    
    public int importance;
    public Domain domain;

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
    
}
