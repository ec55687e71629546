package fenviren.bindedobjects;

import java.util.ArrayList;

import fenviren.preui.objects.general.Node;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Skill extends Node {

    String LName, desc;

    ReqList trainReqs = new ReqList();

    public Skill() {

    }

    public static void loadSkills() {
        if (StringAnalyst.isFileExist("skills.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("skills.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForSkills(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForSkills(StringAnalyst analyst) {
        analyzeStringForSkills("-NO-", analyst);
    }

    /**
     * "skill", "name" and "desc" are recognised here, and any other row is read as a requirement
     * of the last skill; unknown keywords are not logged. Other keywords on the same row go unread
     * by this parser.
     */
    public static void analyzeStringForSkills(String getString, StringAnalyst analyst) {

        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;

        if (nowStr.equals("skill")) {
            skills.add(new Skill());
            lastSkill = skills.get(skills.size() - 1);
            lastSkill.ID = analyst.getBinding(Binding.skillBinding);
            // Later req keywords append to this skill's trainReqs.
            ReqList.lastReqList = lastSkill.trainReqs;
            return;
        }
        if (nowStr.equals("name")) {
            lastSkill.LName = analyst.restOfRow();
        }
        if (nowStr.equals("desc")) {
            lastSkill.desc = analyst.restOfRow();
        }
        Req.analyzeStringForReqs(analyst.fullStr, analyst);
    }

    public static ArrayList<Skill> skills = new ArrayList<>();

    public static Skill lastSkill;

    @Override
    public String name() {
        return LName;
    }
}
