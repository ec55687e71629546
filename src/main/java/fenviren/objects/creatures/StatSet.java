/*
 * A list holding one Stat per entry in the global Stats table at construction time, in table
 * order. getByCode returns the first entry whose ID equals the code's stat binding, or null if
 * none does.
 */
package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Stats;

public class StatSet extends ArrayList<Stat>{
    public Stat getByCode(String byCode)
    {
        for (Stat s:this)
            if (s.ID==Binding.getBinding(Binding.statBinding, byCode))
                return s;
        
        return null;
    }
    
    public StatSet()
    {
        // Copies only the IDs; a stat added to the Stats table after this set is built will not
        // appear in it.
        for (Stats stats:Stats.stats)
            add(new Stat(stats.ID));
    }
}
