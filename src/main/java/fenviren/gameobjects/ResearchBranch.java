/*
 * Bound value for a research branch. It keeps a shared static list of branches and the last one,
 * takes its name from LName and reports bind type code -1.
 */
package fenviren.gameobjects;

import java.util.ArrayList;

import fenviren.bindedobjects.LesserBindedValue;

public class ResearchBranch extends LesserBindedValue {

    public static ArrayList<ResearchBranch> researchbranches = new ArrayList<ResearchBranch>();
    public static ResearchBranch lastResearchBranch;

    @Override
    public int bindTypeCode() {
        return -1;
    }

    @Override
    public String name() {
        return LName.value;
    }

}
