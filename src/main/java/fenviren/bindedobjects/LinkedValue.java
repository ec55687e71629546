package fenviren.bindedobjects;

import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.Node;

/**
 * valueReference starts at 0.
 */
public class LinkedValue <t extends LesserBindedValue> extends Node // Binded object looked up by ID, paired with an integer value
{
    public t linkedBindedObject;
    public Int valueReference = new Int(0);

    public LinkedValue(int setID)
    {
        linkedBindedObject = (t) LesserBindedValue.getByID(setID);
        ID = setID;
    }

    /**
     * Reads through the shared Int, so it reflects later changes made via valueReference.
     */
    public int value()
    {
        return valueReference.value;
    }
}
