/*
 * A bound value kind for appearance categories; bindTypeCode ties it to the look-type binding
 * table, and Person iterates Looks.lookTypes of this type.
 */
package fenviren.objects.creatures;

import fenviren.bindedobjects.BindedValue;
import fenviren.bindedobjects.Binding;

public class LookType extends BindedValue{
public static LookType lastLookType;

    @Override
    public int bindTypeCode() {
        return Binding.lookTypeBinding;
    }
}
