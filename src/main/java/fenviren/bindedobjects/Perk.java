/*
 * Loads perk definitions from perks.dat and offers those whose requirements hold as options in a
 * ButtonGroup. A 'perk' row appends a Perk, makes it lastPerk and points the shared
 * ReqList.lastReqList at its requirements. The 'name' and 'desc' rows that follow fill lastPerk.
 * fillGenerationList only walks perks already in the static list, so it offers nothing before
 * loadPerks has run.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Perk extends Node {

    //-------- VARS --------//
    String LName;
    String desc;

    ReqList reqs = new ReqList();
    int effect;

   public static ArrayList<Perk> perks = new ArrayList<>();
   public static Perk lastPerk;

    //-------- GENERATION --------//
    public static void loadPerks() {
        if (StringAnalyst.isFileExist("perks.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("perks.dat");
            while (!reader.eof) {
                reader.readRow();//reading perks
                analyzeStringForPerks(reader);
            }
            reader.closeFile();
        }
    }

    /**
     * Each perk is checked against its own ReqList. Each qualifying perk is added labelled by
     * LName with the Perk itself as the node, and every outcome is logged.
     */
    public static void fillGenerationList(ButtonGroup theList) {
		for (Perk nowPerk: perks){
			if (nowPerk.reqs.isFulfilled()){
				theList.addNodeOption(nowPerk.LName, nowPerk);
				Log.info("Added perk alright");
			} else {
				Log.info("Perk did not qualify");
			}
		}
    }

    public static void analyzeStringForPerks(StringAnalyst analyst) {
        analyzeStringForPerks("-NO-", analyst);
    }

    public static void analyzeStringForPerks(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("perk")) {
            //Add a new perk
            perks.add(new Perk());
            lastPerk = perks.get(perks.size() - 1);
            lastPerk.ID = analyst.getBinding(Binding.perkBinding);
            // Because lastReqList is shared and static, anything written through it from now on
            // lands in this perk's requirements, not the previous perk's.
            ReqList.lastReqList = lastPerk.reqs;
            withResult = true;
        }
        if (nowStr.equals("name")) {
            //set the perks's name
            lastPerk.LName = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("desc")) {
            //set the perk's description
            lastPerk.desc = analyst.restOfRow();
            withResult = true;
        }
    }

	@Override
	public String name() {
		return LName;
	}
}
