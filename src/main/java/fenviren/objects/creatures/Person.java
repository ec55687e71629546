/*
 * Holds the data for intelligent creatures: name, looks, gender, nation, job, personality traits
 * and interests. The constructor adds one LinkedValue per global PersonalityTraits and Domain
 * entry, so those lists follow the tables' order. rollRandom fills the looks and the job by dice
 * rolls over the global Looks and Job tables. fillLooks then writes readable look descriptions
 * into an info group. Looks must be rolled before they are read, since the looks list starts
 * empty.
 */
package fenviren.objects.creatures;

import java.util.ArrayList;
import java.util.Iterator;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Domain;
import fenviren.bindedobjects.Job;
import fenviren.bindedobjects.LinkedValue;
import fenviren.bindedobjects.Looks;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.PersonalityTraits;
import fenviren.preui.objects.general.Dice;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.PointSet;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.gui.InfoGroup;

 public class Person extends Node{
     /*data shared by intelligent creatures*/
    
	public String LName = "Name"; 
        
        /*looks*/
 	public PointSet<SmallPoints> looks = new PointSet<>(); /*value = look ID*/
        
         /**
          * Returns the current look ID stored for a look-type index, read from that entry's now
          * value.
          */
         public int returnLookValue(int lookType) 
	{				 
                return looks.get(lookType).now.value;
	}

        public static final int maleGender=0;
        public static final int femaleGender=1;
        
	public int gender; /*maleGender or femaleGender*/
	public int nation; /*determines the set of names available*/

      

                
            public ArrayList<LinkedValue<PersonalityTraits>> personality = new ArrayList<>();
            public ArrayList<LinkedValue<Domain>> interests = new ArrayList(); /*areas of interest*/

public LinkedValue<PersonalityTraits> getPersonalityTraitByCode(String byCode)
{
// Lowercases the code and resolves it to an ID, which is then used directly as a list index; this
// relies on trait IDs matching their positions in the list built by the constructor.
return personality.get(Binding.readBinding(Binding.personalityTraitBinding, byCode .toLowerCase()));
}

public LinkedValue<PersonalityTraits> getPersonalityTraitByID(int byID)
{
return personality.get(byID);
}

public void fillLooks(InfoGroup infoTable)
{
        Iterator<LookType> i = Looks.lookTypes.iterator();
		// Needs at least two look types, or next() throws. The first two types merge into one
		// line, for example the type-0 look name, a space, the type-1 look name (read at ID+1),
		// and then "hair".
		LookType nowLookType=i.next();
                	infoTable.addOption(Looks.returnLookName(nowLookType.ID,returnLookValue(nowLookType.ID))+" "+Looks.returnLookName(nowLookType.ID+1, returnLookValue(nowLookType.ID+1))+" hair"); /*hair*/
			nowLookType=i.next();/*already listed together with the first one*/
	     while(i.hasNext()) 
		{
			nowLookType=i.next();
                        // Each remaining type adds a line with its look name followed by the
                        // lowercased name of the type.
                        infoTable.addOption(Looks.returnLookName(nowLookType.ID,looks.get(nowLookType.ID).now.value)+" "+nowLookType.LName.toLowerCase());
		}
}

public void drawLooks()
{
    	Iterator<LookType> i = Looks.lookTypes.iterator();
		LookType nowLookType=i.next();
			nowLookType=i.next();/*already handled together with the first one*/
	     while(i.hasNext()) 
		{
			nowLookType=i.next();
		}

}


/**
 * Built when the class initialises, so the constructor reads the trait and domain tables at that
 * moment; if they are still empty then, PCPerson gets empty personality and interest lists.
 */
public static Person PCPerson=new Person();

public Job job;

public void setRandomName()
{
    // Picks a random index into the name list for this gender and nation, so both fields must be
    // set before the call.
    LName=PersonalName.returnNameList(gender, nation).get(Dice.rng.nextInt(PersonalName.returnNameList(gender, nation).size())).LName;
}

/*randomizing looks*/

public void rollLooks()
{Dice dice;
    dice=new Dice();
    
// For each look type, each option in that type's group is added to the dice with its frequency and
// its index, and the rolled index becomes the look ID.
for (int nowType=0;nowType<Looks.lookTypes.size();nowType++)
{
ArrayList<Looks> nowGroup;
nowGroup=Looks.looks.get(nowType);

    for (int nowID=0;nowID<nowGroup.size();nowID++)
        dice.addOption(nowGroup.get(nowID).frequency,nowID);
    
    dice.rollDice();
    
    // Appends rather than replaces, so after a second call returnLookValue still reads the first
    // roll's entries at the lower indices.
    looks.add(new SmallPoints(dice.resultID,100));
    
    // Resets the dice so the options of this group don't carry over into the next look type's
    // roll.
    dice.reset();
}

}

public void rollJob()
    {Dice dice;
    dice=new Dice();
    
    for (int nowID=0;nowID<Job.jobs.size();nowID++)
        dice.addOption(Job.jobs.get(nowID).frequency, nowID);
    
    dice.rollDice();
    
    // The rolled index selects the job directly from Job.jobs.
    job=Job.jobs.get(dice.resultID);

    
    
    }

public void rollRandom()
{
rollLooks();
rollJob();
}

public Person()
{
        if (!PersonalityTraits.personalityTraits.isEmpty())
	for(PersonalityTraits pt: PersonalityTraits.personalityTraits)
	personality.add(new LinkedValue(pt.ID));
        
               if (!Domain.domains.isEmpty())
	for(Domain d: Domain.domains)
	interests.add(new LinkedValue(d.ID));
}

}
