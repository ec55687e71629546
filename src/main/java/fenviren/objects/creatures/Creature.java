/*
 * Holds a creature's type binding, skills, stats and perk flags. The constructor sizes stats and
 * perks from the global Stats and Perk tables, so an index into either list is a position in the
 * matching table. Skills are not filled here, so hasSkill needs entries added first.
 */
package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.Stats;
import fenviren.preui.objects.general.BooleanList;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.PointSet;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.general.TBoolean;

  public class Creature extends Node{
  
  public Body body=null; /*not used yet*/
  public Person person=null; /*not used yet*/
  
  public ArrayList<EquipmentSlot> equipmentSlots;
  public Creatures creature=null; /*type of creature binding*/
  
  public PointSet<SmallPoints> skills=new PointSet<>();
  public PointSet<SmallPoints> stats=new PointSet<>();
  public BooleanList perks=new BooleanList();
  
  public boolean hasPerk(int whichOne)
  {
      return perks.get(whichOne).value;
  }
  
  public boolean getPerk(int whichOne)
  {
      // Sets the perk flag to true and returns the assigned value, which is always true.
      return perks.get(whichOne).value=true;
  }
    
     public boolean losePerk(int whichOne)
  {
      // Clears the perk flag and returns the assigned value, which is always false.
      return perks.get(whichOne).value=false;
  }

  public Creature()
  {
      // Adds one stat entry per global Stats entry, each created as SmallPoints(4,20).
      for (int x=0;x<Stats.stats.size();x++)
          stats.add(new SmallPoints(4,20));
      
      for (int x=0;x<Perk.perks.size();x++)
          perks.add(new TBoolean(false));

  }
  
  public boolean hasSkill(int theOne,int howMuch)
  {
      // Compares the skill's current value against the threshold; for example, a skill at 3 with
      // howMuch 3 gives true, and with 4 gives false.
      return skills.get(theOne).now.value>=howMuch;
  }
}
