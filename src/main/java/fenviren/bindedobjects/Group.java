/*
 * Reads groups.dat into the static groups list, where each group holds CreatureSlot entries
 * pairing a creature with a screen position. A "group" row starts a new group and makes it
 * lastGroup. A "creature" row adds a slot to that group and makes it lastSlot, so a "position" row
 * sets coordinates on the slot from the nearest preceding "creature" row. Lookups by ID or code
 * index the list directly, so its order must match the groupBinding indices.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.objects.creatures.CreatureSlot;
import fenviren.tex.StringAnalyst;

public class Group extends LesserBindedValue{
    public static ArrayList<Group> groups = new ArrayList<Group>();
    public ArrayList<CreatureSlot> creatures = new ArrayList<CreatureSlot>();

    public static Group lastGroup;
    /**
     * Shared between the creature and position rows, which lets a position row apply to the slot
     * just added.
     */
    public static CreatureSlot lastSlot;

    public static void loadGroup() {
        
        if(StringAnalyst.isFileExist("groups.dat"))
        {
            StringAnalyst reader = new StringAnalyst();

            reader.openFile("groups.dat");

            while(!reader.eof){
                reader.readRow();
                analyzeStringForGroups(reader);
            }

            reader.closeFile();
        }
    }

    public static void analyzeStringForGroups(StringAnalyst analyst) {
        analyzeStringForGroups("-NO-",analyst);
    }

    public static void analyzeStringForGroups(String getString, StringAnalyst analyst) {
        if(!"-NO-".equals(getString))
                   analyst.fullStr = getString;

        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;


        if(nowStr.equals("group")) {
            groups.add(new Group());
            lastGroup = groups.get(groups.size()-1);
            lastGroup.ID = analyst.getBinding(Binding.groupBinding);
            withResult = true;
        }

        if(nowStr.equals("name")) {
            lastGroup.LName.value = analyst.getNextString();
            withResult = true;
        }

        if(nowStr.equals("desc")){
            lastGroup.desc = analyst.restOfRow();
            withResult = true;
        }

        if(nowStr.equals("creature")){
            lastSlot = new CreatureSlot();
            // The creature is resolved by code at load time, so creatures must be loaded before
            // groups.
            lastSlot.creature = Creatures.getCreatureByCode(analyst.getNextString());
            lastGroup.creatures.add(lastSlot);
            withResult = true;
        }

        if(nowStr.equals("position")){
            // Two numbers are consumed in order: the first becomes x and the second y.
            lastSlot.screenCoords.x = analyst.getNextNumber();
            lastSlot.screenCoords.y = analyst.getNextNumber();
            withResult = true;
        }

        // Short tokens and "//" comment rows are ignored. Other unknown keywords are logged.
        if(!withResult)
            if(nowStr.length()>2 && !nowStr.startsWith("//"))
                Log.error("Unknown string: " + nowStr);

    }

    @Override
    public String name() {
        return LName.value;
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * The ID indexes the list directly, so an ID outside it, including -1, throws
     * IndexOutOfBoundsException.
     */
    public static Group getGroupByID(int byID)
    {
        return groups.get(byID);
    }

    public static Group getGroupByCode(String byCode)
    {
        // The code is lowercased before the binding lookup, and the resulting index is passed
        // straight to groups.get.
        return groups.get(Binding.readBinding(Binding.groupBinding, byCode.toLowerCase()));
    }

}
