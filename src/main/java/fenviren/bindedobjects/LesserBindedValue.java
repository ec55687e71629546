/*
 * Base for named objects defined in data files and kept in plain lists. Each one has a display
 * name (LName, which starts as "-"), a description, a group and a tag list. name() and tName()
 * expose that name to Node users.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.TString;

abstract public class LesserBindedValue <t> extends Node // Значения, которые не связаны с хардкодом, а лежат просто в списке. Кастомные типы однако.
{
    public TString LName = new TString ("-");
    public String desc, group;
    public ArrayList<t> fullList = new ArrayList<t>();
    public ArrayList<String> tags = new ArrayList<String> ();

    public abstract int bindTypeCode();

    /**
     * Logs each element's name and ID; each element of the raw list must be a LesserBindedValue,
     * or the cast fails.
     */
    static public void outputAll(ArrayList fromList)
    {
        Log.info ("Start outputting all values");
        Iterator<LesserBindedValue> i = fromList.iterator();
        while (i.hasNext())
        {
            LesserBindedValue nowValue = i.next();
            Log.info(nowValue.LName + ", ID " + nowValue.ID);
        }
        Log.info ("End outputting all values");
    }

    @Override
    public TString tName()
    {
        return LName;
    }

    @Override
    public String name()
    {
        return LName.value;
    }

    static public String returnCodebyID(int ofType, int theID)
    {
        return null;
    }

    static public LesserBindedValue getByID(int setID)
    {
        throw new UnsupportedOperationException ("Not supported yet.");
    }

    static public LesserBindedValue getByCode(String setCode)
    {
        throw new UnsupportedOperationException ("Not supported yet.");
    }

    public boolean hasTag(String theTag)
    {
        // Exact, case-sensitive match against the entry's tags, whether added by tag rows or
        // copied from global tags.
        for(String s: tags) if(s.equals(theTag)) return true;
        return false;
    }
}
