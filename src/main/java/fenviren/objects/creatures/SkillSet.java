/*
 * A list of skills searchable by code; getByCode resolves the code through the skill binding for
 * each element and returns the first match, or null if none matches.
 */
package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Skill;

public class SkillSet extends ArrayList<Skill>{
    public Skill getByCode(String byCode)
    {
        for (Skill s:this)
            if (s.ID==Binding.getBinding(Binding.skillBinding, byCode))
                return s;
        
        return null;
    }
    
}
