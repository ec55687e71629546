/*
 * A creature's stat: its ID into the global Stats table, a value starting at 1, and positive and
 * negative XP counters starting at 0. name() goes through getStats to that table entry's LName.
 */
package fenviren.objects.creatures;

import fenviren.bindedobjects.Stats;
import fenviren.preui.objects.general.Int;

/*a stat attached to a creature*/
public class Stat{
public Int positiveXP=new Int(0);
public Int negativeXP=new Int(0);
public int ID;
public Int value=new Int(1);

public Stats getStats()
{
    return Stats.getStatsByID(ID);
}

public String name()
{
return getStats().LName.value;
}

public Stat(int setID)
{
this.ID=setID;
}
}
