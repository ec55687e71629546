/*
 * Loads research branches and techs from "techs.dat" into static lists, then serves them to the
 * tech list UI and to research progress. The first word of each row picks an action: "type" and
 * "tech" rows create a new branch or tech, and the "name", "desc", "group" and "points" rows that
 * follow edit it. The currentStage field decides whether "name" and "desc" go to the branch or the
 * tech. Rows nothing here matches go on to the requirement and activator parsers, which fill the
 * last tech's lists. Lookups use a tech's binding ID as its index in the list.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.gameobjects.ResearchBranch;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.general.TechProgress;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Tech extends BindedValue {

    /**
     * All loaded techs in file order; getTechByID and getTechByCode index this list directly with
     * a binding ID.
     */
    public static ArrayList<Tech> techs = new ArrayList<Tech>();
    /**
     * Tech made by the latest "tech" row; "group" and "points" rows, and tech-stage "name" and
     * "desc" rows, write to it, so they need a "tech" row before them.
     */
    public static Tech lastTech;
    public String group;
    public boolean isResearched = false;
    public Int pointCost = new Int(1);
    public Int progress = new Int(0);
    public static final int typeStage = 1;
    public static final int valueStage = 2;
    public static int currentStage = typeStage;
    /**
     * Does nothing if the file is missing; otherwise it parses rows in file order, so the order of
     * rows decides which branch or tech each property row edits.
     */
    public static void loadTech() {
        if (StringAnalyst.isFileExist("techs.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("techs.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForTechs(reader);
            }
            reader.closeFile();
        }
    }
    
    public static void analyzeStringForTechs(StringAnalyst analyst) {
        // "-NO-" is a sentinel meaning "parse the row already held in analyst.fullStr".
        analyzeStringForTechs("-NO-", analyst);
    }
    public static void analyzeStringForTechs(String getString, StringAnalyst analyst) {
        String nowStr;
        boolean withResult = false;
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        analyst.getNextString();
        nowStr = analyst.lastStr;
        if (nowStr.equals("type")) {
            currentStage = typeStage;
            ResearchBranch.researchbranches.add(new ResearchBranch());
            ResearchBranch.lastResearchBranch = ResearchBranch.researchbranches.get(ResearchBranch.researchbranches.size() - 1);
            // getBinding reads the code and leaves it in lastStr, so the code is the branch's name
            // until a "name" row replaces it.
            ResearchBranch.lastResearchBranch.ID = analyst.getBinding(Binding.researchBranchBinding);
            ResearchBranch.lastResearchBranch.LName.value = analyst.lastStr;
            withResult = true;
        }
        if (nowStr.equals("group")) {
            lastTech.group = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("tech")) {
            currentStage = valueStage;
            techs.add(new Tech());
            lastTech = techs.get(techs.size() - 1);
            lastTech.ID = analyst.getBinding(Binding.techBinding);
            // Points the shared requirement and activator lists at the new tech, so later
            // requirement and activator rows attach to it.
            ReqList.lastReqList = lastTech.reqs;
            ActList.lastActList = lastTech.acts;
            withResult = true;
        }
        if (nowStr.equals("name")) {
            if (currentStage == typeStage) {
                ResearchBranch.lastResearchBranch.LName.value = analyst.restOfRow();
            } else {
                lastTech.LName = analyst.restOfRow();
            }
            withResult = true;
        }
        if (nowStr.equals("points")) {
            lastTech.pointCost.value = analyst.getNextNumber();
            withResult = true;
        }
        if (nowStr.equals("desc")) {
            if (currentStage == typeStage) {
                ResearchBranch.lastResearchBranch.desc = analyst.restOfRow();
            } else {
                lastTech.desc = analyst.restOfRow();
            }
            withResult = true;
        }
        if (!withResult) {
            withResult = Req.analyzeStringForReqs(analyst.fullStr, analyst);
        }
        if (!withResult) {
            withResult = Activator.analyzeStringForActs(analyst.fullStr, analyst);
        }
        // Rows of two or fewer characters and "//" comments pass silently; an unmatched "foo" is
        // logged.
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public int bindTypeCode() {
        return -1;
    }

    @Override
    public String name() {
        return LName;
    }

    /**
     * Offers only techs whose requirements are fulfilled and which are not marked researched in
     * the techResearched list, indexed by tech ID; restartFilling and complete bracket the
     * filling.
     */
    public static void fillTechList(ButtonGroup infoTable) {
        Tech nowTech;
        Iterator<Tech> i;
        infoTable.restartFilling();
        i = techs.iterator();
        while (i.hasNext()) {
            nowTech = i.next();
            if (nowTech.reqs.isFulfilled())
                if (!Detonator.INSTANCE.techResearched.get(nowTech.ID).value) {
                    infoTable.addNodeOption(nowTech.LName, nowTech);
                }
        }
        infoTable.complete();
    }

    /**
     * Marks this tech's ID as researched when a list is given, then clears the current research
     * and resets the progress range to 0..0.
     */
    public void researchCompleted(ArrayList<TBoolean> resultList, TechProgress techProgress) {
        if (resultList != null) {
            resultList.get(this.ID).value = true;
        }
        techProgress.currentResearch = null;
        techProgress.researchProgress.setup(0, 0);
    }

    public void startResearch(TechProgress techProgress) {
        techProgress.currentResearch = this;
        // Progress runs from 0 to the point cost, which is 1 unless a "points" row set it.
        techProgress.researchProgress.setup(0, pointCost.value);
    }

    @Override
    public void bindValues() {
        Detonator.INSTANCE.activeTech = this;
        Detonator.INSTANCE.setBindedValue("techprogress", progress);
        Detonator.INSTANCE.setBindedValue("techprogressneeded", pointCost);
    }

    public static Tech getTechByID(int byID) {
        // byID must lie in 0..size-1, or the list throws IndexOutOfBoundsException.
        return techs.get(byID);
    }

    public static Tech getTechByCode(String byCode) {
        // The code is lowercased and looked up in the tech binding, the same table used when
        // loading.
        return techs.get(Binding.readBinding(Binding.techBinding, byCode.toLowerCase()));
    }
}
