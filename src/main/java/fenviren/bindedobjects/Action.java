package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.AbstractActivator;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.HoverInfoProcessor;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.tex.ActList;
import fenviren.tex.Branch;
import fenviren.tex.BranchList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;
import fenviren.tex.TexBlock;

/**
 * Class to store information about action performed by the object This class
 * extends binded value, and contains requirement and effects as its parameters 
 */
public class Action extends BindedValue {
    /**
     * List of requirements to activate the action
     */
    public ReqList reqsToActivate = new ReqList();
    /**
     * Global requirements to be used by all actions
     */
    public static ReqList globalReqs = new ReqList();
    /**
     * Global requirements to activate all actions
     */
    public static ReqList globalActivationReq = new ReqList();
    /**
     * Global effects of all actions
     */
    public static ActList globalActs = new ActList();
    /**
     * Global tags assigned to all actions
     */
    public static ArrayList<String> globalTags = new ArrayList<>();
    /**
     * Global group name for all actions
     */
    public static String globalGroup = "-";
    /**
     * Basic chance to draw an action
     */
    public int chanceToDraw = 100;
    /**
     * Adjusted chance to draw
     */
    public int adjustedChanceToDraw = 100;
    /**
     * Animation assigned to an action
     */
    public Animation unitAnimation = null;
    /**
     * Branch of action evaluation
     */
    public Branch eval = null;
    /**
     * Tex branches attached to the action
     */
    public BranchList tex = null;
    /**
     * Save slots for ReqList.lastReqList and ActList.lastActList while a tex or eval block is
     * parsed, so both can be restored afterwards.
     */
    public static ReqList mainReqList;
    public static ActList mainActList;
    /**
     * This list keeps all loaded actions
     */
    public static ArrayList<Action> actions = new ArrayList<>();
    /**
     * Points to the last loaded action
     */
    public static Action lastAction;
    /**
     * Marks if the action can be selected; cleared by "notselectable"
     */
    public boolean isSelectable = true;
    /**
     * Marks if the action stops automatically
     *
     */
    public boolean stopAutomatically = true;
    /**
     * Family group name that the action belongs to
     */
    public String group = "-";

    /**
     * Re-evaluate and fill this Action's info
     * 
     * @param infoTable Infogroup to fill with action info
     */
    @Override
    public void fillInfo(InfoGroup infoTable) {
        // Re-evaluated first so the info is built from the current eval result.
        reEvaluate();
        Detonator.INSTANCE.hoverInfoProcessor.fillActionInfo(this, infoTable);
    }

    /**
     * Method to use when using custom hover info processors for custom
     * controlled info spawning
     * 
     * @param infoTable - info table to fill up
     * @param processor - actual HoverInfoProcessor object
     */
    @Override
    public void fillInfo(InfoGroup infoTable, HoverInfoProcessor processor) {
        reEvaluate();
        processor.fillActionInfo(this, infoTable);
    }

    /**
     * Process this ACTION's ACTS (and it's listed requirements) and name it a
     * day
     */
    public void fullProcessing() {
        // eval runs even when the requirements fail. The acts run only when both reqs and
        // reqsToActivate are fulfilled.
        reEvaluate();
        if (reqs.isFulfilled()
                && reqsToActivate.isFulfilled()) {
            acts.process();
        }
    }

    /**
     * Re-create this BINDEDVAUE's DESC using it's EVAL branch
     */
    @Override
    public void reEvaluate() {
        // With no eval branch, desc keeps its loaded text.
        if (eval != null) {
            eval.processSilently();
        }
    }

    /**
     * Getting all actions with a given tag whose requirements are fulfilled
     *
     *
     * @param checkGroup
     * @return
     */
    public static ArrayList<Action> getTagActions(String checkGroup) {
        // Only reqs is checked, not reqsToActivate. Results keep the load order of actions, and
        // the list is empty when nothing matches.
        ArrayList<Action> result = new ArrayList<>();

        for (Action a : Action.actions) {
            if (a.hasTag(checkGroup)
                    && a.reqs.isFulfilled()) {
                result.add(a);
                a.reEvaluate();
            }
        }
        return result;
    }

    /**
     * Getting all actions of a given group whose requirements are fulfilled
     *
     * @param checkGroup
     * @return
     */
    public static ArrayList<Action> getGroupActions(String checkGroup) {
        ArrayList<Action> result = new ArrayList<>();

        // The match is exact and case-sensitive. Actions with no group have "-", so passing "-"
        // returns every ungrouped action.
        for (Action a : Action.actions) {
            if (a.group.equals(checkGroup)
                    && a.reqs.isFulfilled()) {
                result.add(a);
                a.reEvaluate();
            }
        }
        return result;
    }

    /**
     * Loads all actions from folder
     *
     */
    public static void loadAllActions() {
        // dirName must end with a separator. A missing folder only logs warnings and leaves
        // actions unchanged.
        File dir = new File(Detonator.INSTANCE.currentModule.dirName + "actions");
        String[] fileList = dir.list();

        if (fileList == null) {
            Log.warn(Detonator.INSTANCE.currentModule.dirName + "actions");
            Log.warn("Specified directory does not exist!");
        } else {
            for (int x = 0; x < fileList.length; x++) {
                if (!fileList[x].equals(".svn") && fileList[x].endsWith(".dat")) {
                    Log.info(fileList[x]);
                    // Global state is reset before each file, so globals from one file never reach
                    // actions in the next file.
                    globalActs.clear();
                    globalActivationReq.clear();
                    globalTags.clear();
                    globalReqs.clear();
                    globalGroup = "-";
                    loadActionFile("actions/" + fileList[x]);
                }
            }
        }
    }

    /**
     * Loads an action file, reading it row by row and analyzing each row
     *
     * @param fromFile
     */
    public static void loadActionFile(String fromFile) {
        // A missing file is skipped silently.
        if (StringAnalyst.isFileExist(fromFile)) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile(fromFile);

            try {
                while (!reader.eof) {
                    reader.readRow();
                    analyzeStringForActions(reader);
                }
            } finally {
                reader.closeFile();
            }
        }
    }

    /**
     * Analyze loaded text to find the identifiers
     *
     * @param analyst
     */
    public static void analyzeStringForActions(StringAnalyst analyst) {
        // "-NO-" means the row already read into analyst.fullStr is parsed.
        analyzeStringForActions("-NO-", analyst);
    }

    /**
     * Getting an action by its ID
     *
     * @param byID
     * @return
     */
    public static Action getActionByID(int byID) {
        // byID is used as a list index; an index out of range throws IndexOutOfBoundsException.
        return Action.actions.get(byID);
    }

    /**
     * Getting an action by its CODE
     *
     * @param byCode
     * @return
     */
    public static Action getActionByCode(String byCode) {
        // The code is lowercased before lookup, and the bound number is used as the index into
        // actions.
        return Action.actions.get(Binding.readBinding(Binding.actionBinding, byCode.toLowerCase()));
    }

    /**
     * Analyze loaded text to find the identifiers
     *
     * @param getString
     * @param analyst
     */
    public static void analyzeStringForActions(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;

        }
        // Aliases are resolved before the keyword is read from the row.
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;

        boolean withResult = false;

        if (nowStr.equals("action")) {
            // Later reqs and acts lines fill this action's lists. Globals are added only at this
            // point, so a global line affects only the actions declared after it in the same file.
            Action.actions.add(new Action());
            lastAction = Action.actions.get(Action.actions.size() - 1);
            lastAction.ID = analyst.getBinding(Binding.actionBinding);

            ReqList.lastReqList = lastAction.reqs;
            ReqList.lastActiveReqList = lastAction.reqsToActivate;
            ActList.lastActList = lastAction.acts;

            for (AbstractActivator a : Action.globalActs) {
                ActList.lastActList.add(a);
            }
            for (Req r : Action.globalActivationReq) {
                ReqList.lastActiveReqList.add(r);
            }
            for (Req r : Action.globalReqs) {
                ReqList.lastReqList.add(r);
            }

            for (String s : globalTags) {
                lastAction.tags.add(s);
            }
            // "-" means no group, so the action keeps its default group.
            if (!"-".equals(globalGroup)) {
                lastAction.group = globalGroup;
                lastAction.ofType = Binding.getBinding(Binding.actionGroupBinding, globalGroup);
            }
            withResult = true;
        }

        // This and the other per-action keywords change lastAction, which is null before the first
        // action line and is not reset between files.
        if (nowStr.equals("activereqs")) {
            ReqList.lastReqList = lastAction.reqsToActivate;
            withResult = true;
        }

        if (nowStr.equals("globalactivereqs")) {
            ReqList.lastReqList = Action.globalActivationReq;
            withResult = true;
        }

        if (nowStr.equals("globalreqs")) {
            ReqList.lastReqList = Action.globalReqs;
            withResult = true;
        }

        if (nowStr.equals("globaltag")) {
            Action.globalTags.add(analyst.getNextString());
            withResult = true;
        }

        if (nowStr.equals("globalgroup")) {
            Action.globalGroup = analyst.getNextString();
            withResult = true;
        }

        if (nowStr.equals("globalacts")) {
            ActList.lastActList = Action.globalActs;
            withResult = true;
        }

        if (nowStr.equals("reqs")) {
            ReqList.lastReqList = lastAction.reqs;
            withResult = true;
        }

        if (nowStr.equals("name")) {
            // name also sets desc; a later desc line replaces it.
            lastAction.LName = analyst.restOfRow();
            lastAction.desc = lastAction.LName;
            withResult = true;
        }

        if (nowStr.equals("animation")) {
            lastAction.unitAnimation = (Animations.getAnimationByID(analyst.getBinding(Binding.animationBinding))).animation;
            withResult = true;
        }

        if (nowStr.equals("tag")) {
            lastAction.tags.add(analyst.getNextString());
            withResult = true;
        }

        if (nowStr.equals("group")) {
            lastAction.ofType = analyst.getBinding(Binding.actionGroupBinding);
            // The group name is the word that getBinding left in lastStr.
            lastAction.group = analyst.lastStr;
            withResult = true;
        }

        if (nowStr.equals("notselectable")) {
            lastAction.isSelectable = false;
            withResult = true;
        }

        if (nowStr.equals("desc")) {
            lastAction.desc = analyst.restOfRow();
            withResult = true;
        }

        // Appends on a new line; desc "Strike" followed by "desc+ hard" gives "Strike\nhard".
        if (nowStr.equals("desc+")) {
            StringBuilder tmpStr = new StringBuilder();
            tmpStr.append(lastAction.desc);
            tmpStr.append("\n");
            tmpStr.append(analyst.restOfRow());
            lastAction.desc = tmpStr.toString();
            withResult = true;
        }

        if (nowStr.equals("tex")) {
            // The current lists are saved and restored around the block, so reqs and acts lines
            // after it still go where they went before. Only the first tex line creates the list
            // and points lastBranchList at it.
            Action.mainReqList = ReqList.lastReqList;
            Action.mainActList = ActList.lastActList;
            if (lastAction.tex == null) {
                lastAction.tex = new BranchList();
                BranchList.lastBranchList = lastAction.tex;
            }

            Tex.continousAnalysisForTex(analyst);

            ReqList.lastReqList = Action.mainReqList;
            ActList.lastActList = Action.mainActList;
            withResult = true;
        }

        if (nowStr.equals("eval")) {
            // Same save and restore as for tex. A second eval line reuses the existing branch
            // without re-pointing Branch.lastBranch.
            Action.mainReqList = ReqList.lastReqList;
            Action.mainActList = ActList.lastActList;
            if (lastAction.eval == null) {
                lastAction.eval = new Branch();
                Branch.lastBranch = lastAction.eval;
            }

            Tex.continousAnalysisForTex(analyst);

            ReqList.lastReqList = Action.mainReqList;
            ActList.lastActList = Action.mainActList;
            withResult = true;
        }

        if (!withResult) {
            // Unrecognised keywords are passed to the general tex parser with the whole row.
            withResult = Tex.analyzeStringForTex(analyst.fullStr, analyst, false);
        }

        if (!withResult) {
            // Only words longer than two characters that are not // or # comments are reported;
            // for example, "ab" is ignored silently.
            if (nowStr.length() > 2 && !nowStr.startsWith("//") && !nowStr.startsWith("#")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
    }

    /**
     * Returns the name of the action
     * 
     * @return 
     */
    @Override
    public String name() {
        return LName;
    }

    /**
     * Binding type code of the Action
     * @return 
     */
    @Override
    public int bindTypeCode() {
        return -1;
    }

    /**
     * Return the TRANSFORMED description of this Action (or other BindedValue)
     *
     * @return
     */
    @Override
    public String getDesc() {
        // eval is rerun on every call before the text is transformed.
        reEvaluate();
        return TexBlock.transformText(desc);
    }
}
