/*
 * Parses items.dat rows into the shared items list. Each item row appends a new entry and makes it
 * lastItem. The name, desc, image and largeimage rows then fill that entry, so they must follow an
 * item row. Image codes go through the image binding to entries already in Images.imageList, so
 * images must be loaded first.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TransientImage;
import fenviren.tex.StringAnalyst;

public class Items extends LesserBindedValue
{
    /**
     * New items are stackable with a keep limit of 100000; no row in this parser changes either
     * value.
     */
    public boolean isStackable = true;
    public Int keepLimit = new Int (100000);
    public static ArrayList <Items> items = new ArrayList <Items> ();
    public TransientImage image, largeImage;
    static public Items lastItem;

    static public void loadItems()
    {
        if (StringAnalyst.isFileExist ("items.dat"))
        {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile ("items.dat");
            while (reader.eof == false)
            {
                reader.readRow();
                analyzeStringForItems(reader);
            }
            reader.closeFile();
        }
    }

    static public void analyzeStringForItems(StringAnalyst analyst)
    {
        analyzeStringForItems("-NO-", analyst);
    }

    static public void analyzeStringForItems(String getString, StringAnalyst analyst)
    {
        boolean withResult = false;
        if("-NO-".equals(getString) == false) analyst.fullStr = getString;
        analyst.getNextString(); //Получаем ключ
        String nowStr = analyst.lastStr;

        if (nowStr.equals ("item"))
        {
            items.add (new Items());
            lastItem = items.get(items.size()-1);
            lastItem.ID = analyst.getBinding (Binding.itemBinding);
            withResult = true;
        }

        if (nowStr.equals ("name"))
        {
            lastItem.LName.value = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals ("desc"))
        {
            lastItem.desc = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals ("image"))
        {
            // The binding number is used directly as an index into Images.imageList, and the code
            // is looked up as written, without lowercasing.
            lastItem.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
            withResult = true;
        }

        if (nowStr.equals ("largeimage"))
        {
            lastItem.largeImage = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
            withResult = true;
        }

        if (withResult == false && nowStr.length() > 2 && nowStr.startsWith ("//") == false)
        {
            Log.error ("Unknown string: " + nowStr);
        }
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    static public Items getItemByCode(String byCode)
    {
        return getItemByID(Binding.readBinding(Binding.itemBinding, byCode.toLowerCase()));
    }

    static public Items getItemByID(int getCode)
    {
        // Linear search by ID, so it does not depend on list order; returns null when no item has
        // that ID.
        for (Items l : items) if (l.ID == getCode) return l;
        return null;
    }
}
