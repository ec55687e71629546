/*
 * Builds Events objects from every .dat file in the current module's events directory, parsing
 * each file row by row. An "event" row appends a new Events, makes it lastEvent and copies in the
 * global acts, requirements, tags and group gathered so far in that file. Which list later
 * requirement and action rows fill depends on the shared ReqList.lastReqList and
 * ActList.lastActList pointers, which rows such as reqs, globalreqs and globalacts repoint. The
 * tex and eval rows hand the analyst to Tex.continousAnalysisForTex and save and restore those
 * pointers around the call. The globals are reset before each file in loadAllEvents only, not in
 * loadEventFile.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.AbstractActivator;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TransientArrayList;
import fenviren.tex.ActList;
import fenviren.tex.Branch;
import fenviren.tex.BranchList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Events extends BindedValue{

    public boolean isRecurring = false;

    /**
     * Target of every per-event row. Rows such as name, tag or group need a preceding "event" row,
     * or lastEvent is still null.
     */
    public static Events lastEvent;
    public String group;

    public static TransientArrayList<Events> events = new TransientArrayList<Events>();

//Global values added to every event defined after them in the same file.
    public static ReqList globalReqs = new ReqList();
    public static ReqList globalActivationReq = new ReqList();
    public static ActList globalActs = new ActList();
    public static ArrayList<String> globalTags = new ArrayList<String>();
    public static String globalGroup = "-";
     /**
      * Hold the shared requirement and action targets while a tex or eval block is parsed, so they
      * can be put back afterwards.
      */
     public static ReqList mainReqList;
     public static ActList mainActList;

    /**
     * Both stay null until the event's first eval or tex row. They are created only once, so later
     * rows of the same kind reuse them.
     */
    public Branch eval = null;
    public BranchList tex = null;



    public static void loadAllEvents()
    {

        // The directory name is joined by plain concatenation, so dirName must already end with a
        // path separator.
        File dir = new File(Detonator.INSTANCE.currentModule.dirName+"events");

        // File.list returns null when the path is not a readable directory. It gives no guaranteed
        // order, so files, and the IDs their events receive, follow whatever order the platform
        // returns.
        String[] fileList = dir.list();

        if(fileList == null) {
            Log.warn(Detonator.INSTANCE.currentModule.dirName+"events");
            Log.warn("Specified directory does not exist!");
        } else {
            for(int x = 0; x< fileList.length; x++) {
                if(!fileList[x].equals(".svn") && fileList[x].endsWith(".dat"))
                {
                    Log.info(fileList[x]);

                                //The following clear global variables when beginning to analyze a new file.
                                globalActs.clear();
                                globalActivationReq.clear();
                                globalTags.clear();
                                globalReqs.clear();
                                globalGroup = "-";
                    loadEventFile("events/"+fileList[x]);
                }
            }
        }
    }

     /**
      * A missing file is skipped silently. Calling this directly keeps whatever globals are left
      * from earlier parsing.
      */
     public static void loadEventFile(String fromFile){
        if(StringAnalyst.isFileExist(fromFile))
        {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile(fromFile);
            while(!reader.eof){
                reader.readRow();
                analyzeStringForEvents(reader);
            }

            reader.closeFile();
        }

    }

    public static void analyzeStringForEvents(StringAnalyst analyst) {
        analyzeStringForEvents("-NO-",analyst);
    }

    /**
     * "-NO-" means use the row already in the analyst.
     */
    public static void analyzeStringForEvents(String getString, StringAnalyst analyst) {
         if(!"-NO-".equals(getString))
                   analyst.fullStr = getString;

        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if(nowStr.equals("event")) {
            events.add(new Events());
            lastEvent = events.get(events.size()-1);
            lastEvent.ID = analyst.getBinding(Binding.eventBinding);

            //Adding the global reqs, acts, tags and group to the lastEvent
                                for(AbstractActivator a : globalActs)
                                    ActList.lastActList.add(a);

                                for(Req r : globalActivationReq)
                                    ReqList.lastActiveReqList.add(r);

                                for(Req r : globalReqs)
                                    ReqList.lastReqList.add(r);

                                for(String s : globalTags)
                                    lastEvent.tags.add(s);

                                // "-" marks that no global group is set. Otherwise both the group
                                // name and its actionGroupBinding index are applied.
                                if(!"-".equals(globalGroup)) {
                                    lastEvent.group = globalGroup;
                                    lastEvent.ofType = Binding.getBinding(Binding.actionGroupBinding, globalGroup);
                                }


            withResult = true;
        }

        if(nowStr.equals("name")) {
            lastEvent.LName = analyst.getNextString();
            withResult = true;
        }

        if(nowStr.equals("desc")){
            lastEvent.desc = analyst.restOfRow();
            withResult = true;
        }

        if(nowStr.equals("recurring")){
            lastEvent.isRecurring = analyst.getNextBoolean();
            withResult = true;
        }

        /** Start of global definition */
        if(nowStr.equals("globalreqs")){
            // Repoints the shared requirement target to globalReqs. Whatever fills
            // ReqList.lastReqList afterwards lands in the globals until a reqs row points it back
            // at an event.
            ReqList.lastReqList = globalReqs;
            withResult = true;
        }

        if(nowStr.equals("globaltag")){
            globalTags.add(analyst.getNextString());
            withResult = true;
        }

        if(nowStr.equals("globalgroup")){
            globalGroup = analyst.getNextString();
            withResult = true;
        }


        if(nowStr.equals("globalacts")) {
            // Same redirection for actions. Later action rows collect in globalActs until
            // something repoints ActList.lastActList.
            ActList.lastActList = globalActs;

            withResult = true;
        }


        /** End of global definition */




        if(nowStr.equals("reqs")) {
            ReqList.lastReqList = lastEvent.reqs;

            withResult = true;
        }

        if(nowStr.equals("tag")){
            lastEvent.tags.add(analyst.getNextString());
            withResult = true;
        }

        if(nowStr.equals("group")){

            // The group name is read from analyst.lastStr after getBinding, so it is the token
            // that call last consumed.
            lastEvent.ofType = analyst.getBinding(Binding.actionGroupBinding);
            lastEvent.group = analyst.lastStr;
            withResult = true;
        }

        if(nowStr.equals("tex")){
            // Saved so that any repointing done while parsing the tex block does not leak into the
            // rows that follow it.
            mainReqList = ReqList.lastReqList;
            mainActList = ActList.lastActList;

                        if(lastEvent.tex == null) {
                                        lastEvent.tex = new BranchList();
                                        // BranchList.lastBranchList is set only when the list is
                                        // first created.
                                        BranchList.lastBranchList = lastEvent.tex;
                        }

                        // The analyst is passed along as is, so this call works on the remainder
                        // of the current row.
                        Tex.continousAnalysisForTex(analyst);

            ReqList.lastReqList = mainReqList;
            ActList.lastActList = mainActList;

            withResult = true;
        }

        if(nowStr.equals("eval")){
            mainReqList = ReqList.lastReqList;
            mainActList = ActList.lastActList;

                        if(lastEvent.eval == null) {
                                        lastEvent.eval = new Branch();
                                        // Branch.lastBranch is pointed at the new eval branch only
                                        // on creation, as with tex above.
                                        Branch.lastBranch = lastEvent.eval;
                        }

                        Tex.continousAnalysisForTex(analyst);

            ReqList.lastReqList = mainReqList;
            ActList.lastActList = mainActList;

            withResult = true;
        }


        if(!withResult)
            if(nowStr.length()>2 && !nowStr.startsWith("//"))
                Log.error("Unknown string: " + nowStr);

    }

    @Override
    public String name() {
        return LName;
    }



    @Override
    public int bindTypeCode() {
        // Always throws UnsupportedOperationException, so callers must not rely on a bind type
        // code for events.
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
