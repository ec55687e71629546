/*
 * A Node for one trait on one creature: its ID, the trait definition looked up from
 * PersonalityTraits by that ID, and an integer value starting at 0.
 */
package fenviren.objects.creatures;

import fenviren.bindedobjects.PersonalityTraits;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.Node;

public class PersonalityTrait extends Node{
public PersonalityTraits personalityTrait;
public Int value=new Int(0);

public PersonalityTrait(int setID)
{
    personalityTrait=PersonalityTraits.getPersonalityTraitByID(setID);
    this.ID=setID;
}
}
