/*
 * Loads landmark definitions from each .dat file in the current module's landmarks folder into the
 * shared landmarks list. Each landmark row appends an entry that becomes lastLandmark, and the
 * rows after it fill that entry. Script rows (eval, onvisit, costreqs and the global cost rows)
 * point the static last list or branch of ReqList, ActList, Branch or BranchList at a target. They
 * then hand the row to Tex.continousAnalysisForTex, which fills whatever those pointers name. The
 * global cost lists are emptied at the start of each file and copied into each landmark when it is
 * created.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.AbstractActivator;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.MapNode;
import fenviren.tex.ActList;
import fenviren.tex.Branch;
import fenviren.tex.BranchList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Landmarks extends LesserBindedValue
{
    /**
     * Named integer values set by v rows; the keys are lowercased when stored.
     */
    public HashMap<String, Int> values = new HashMap<String, Int>();

    public int doorDeltaX = 0, doorDeltaY = 0; // А это - что и где за дверью

    /**
     * Child placements; each node holds a landmark binding ID and the map coordinates from a child
     * row.
     */
    public ArrayList<MapNode> childLandmarks = new ArrayList<MapNode>();

    public static ArrayList <Landmarks> landmarks = new ArrayList <Landmarks> ();
    public static Landmarks lastLandmark;

    public Sounds visitSound;
    public Action action = null;

    public BranchList onVisitTex = null;
    public Images image;
    /**
     * These stay -1 until sizex or sizey rows set them.
     */
    public int tileSizeX = -1, tileSizeY = -1;
    public Branch eval = null;
    public static ReqList globalCostReqs = new ReqList(); // Те реквайрменты, которы накладываются на все нпц, и на игрока во всех ландмарках
    public static ActList globalCostActs = new ActList();
    public ReqList costReqs = new ReqList(); // И их же, но только для одной ландмарки.
    public ActList costActs = new ActList();

    static public void loadAllLandmarks()
    {
        File dir = new File (Detonator.INSTANCE.currentModule.dirName + "landmarks");
        String[] fileList = dir.list();
        if (fileList == null) {
            Log.warn (Detonator.INSTANCE.currentModule.dirName + "landmarks");
            Log.warn ("Specified directory does not exist!");
        } else {
            for (int x = 0; x < fileList.length; x++)
            {
                // Skips the .svn entry and anything not ending in .dat; each file is passed as a
                // relative path, landmarks/<name>.
                if (fileList[x].equals (".svn") == false && fileList[x].endsWith (".dat") == true) {
                    Log.info (fileList[x]);
                    loadLandmarkFile ("landmarks/" + fileList[x]);
                }
            }
        }
    }

    static public void loadLandmarkFile(String fromFile)
    {
        if (StringAnalyst.isFileExist (fromFile))
        {
            StringAnalyst reader = new StringAnalyst();
            // Clearing here limits global cost rows to one file: landmarks in other files never
            // get them.
            globalCostReqs.clear();
            globalCostActs.clear();
            reader.openFile (fromFile);
            while (reader.eof == false)
            {
                reader.readRow();
                analyzeStringForLandmarkss(reader);
            }
            reader.closeFile();
        }
    }

    static public void analyzeStringForLandmarkss(StringAnalyst analyst)
    {
        analyzeStringForLandmarkss("-NO-", analyst);
    }

    @Override
    public void reEvaluate()
    {
        // Runs the eval branch silently; a landmark without an eval row does nothing.
        if(eval!=null) eval.processSilently();
    }

    static public void analyzeStringForLandmarkss(String getString, StringAnalyst analyst)
    {
        boolean withResult = false;
        if("-NO-".equals(getString) == false) analyst.fullStr = getString;
        analyst.getNextString(); //Получаем ключ
        String nowStr = analyst.lastStr;

        if (nowStr.equals ("landmark"))
        {
            landmarks.add (new Landmarks());
            lastLandmark = landmarks.get(landmarks.size()-1);

            lastLandmark.LName.value = analyst.getNextString();
            lastLandmark.ID = Binding.getBinding (Binding.landmarkBinding, lastLandmark.LName.value);

            // Copies the global entries present right now, so entries added by a later globalcost
            // row reach only the landmarks declared after it.
            for(AbstractActivator a : globalCostActs) lastLandmark.costActs.add(a);
            for(Req r : globalCostReqs) lastLandmark.costReqs.add(r);

            withResult = true;
        }

        if (nowStr.equals ("v"))
        {
            // The key is lowercased here, while getValue looks keys up as given, so callers must
            // pass lowercase keys.
            String setKey = analyst.getNextString().toLowerCase();
            int setValue = analyst.getNextNumber();
            lastLandmark.values.put(setKey, new Int(setValue));
        }

        if (nowStr.equals ("eval"))
        {
            // Saves the current list pointers and restores them after the script, so an eval block
            // does not change where later requirement and action rows go.
            ReqList mainReqList = ReqList.lastReqList;
            ActList mainActList = ActList.lastActList;

            // Only the first eval row creates the branch and sets Branch.lastBranch; later eval
            // rows continue into whatever Branch.lastBranch then names.
            if (lastLandmark.eval == null)
            {
                lastLandmark.eval = new Branch();
                Branch.lastBranch = lastLandmark.eval;
            }
            Tex.continousAnalysisForTex (analyst);
            ReqList.lastReqList = mainReqList;
            ActList.lastActList = mainActList;
            withResult = true;
        }

        if (nowStr.equals ("door"))
        {
            lastLandmark.doorDeltaX =  analyst.getNextNumber();
            lastLandmark.doorDeltaY =  analyst.getNextNumber();
            withResult = true;
        }
        
        if (nowStr.equals ("child"))
        {
            MapNode childLandmark = new MapNode();
            childLandmark.ID = analyst.getBinding(Binding.landmarkBinding);
            
            childLandmark.MapCoords.x = analyst.getNextNumber();
            childLandmark.MapCoords.y = analyst.getNextNumber();
            
            lastLandmark.childLandmarks.add(childLandmark);
            withResult = true;
        }

        if (nowStr.equals ("costreqs"))
        {
            // The pointer is not restored afterward, so it keeps naming this landmark's costReqs
            // until another row moves it.
            ReqList.lastReqList = lastLandmark.costReqs;
            Tex.continousAnalysisForTex (analyst);
            withResult = true;
        }

        if (nowStr.equals ("globalcostreqs")) // Те реквайрменты, которы накладываются на все нпц, и на игрока во всех ландмарках, которые загружаются после этой команды
        {
            ReqList.lastReqList = globalCostReqs;
            Tex.continousAnalysisForTex (analyst);
            withResult = true;
        }

        if (nowStr.equals ("globalcostacts"))
        {
            ActList.lastActList = globalCostActs;
            Tex.continousAnalysisForTex (analyst);
            withResult = true;
        }

        if (nowStr.equals ("sizex"))
        {
            lastLandmark.tileSizeX = analyst.getNextNumber();
            withResult = true;
        }
        if (nowStr.equals ("sizey"))
        {
            lastLandmark.tileSizeY = analyst.getNextNumber();
            withResult = true;
        }
        if (nowStr.equals ("focussound"))
        {
            lastLandmark.visitSound = Sounds.getSoundByCode(analyst.getNextString ());
            withResult = true;
        }

        if (nowStr.equals ("action"))
        {
            lastLandmark.action = Action.getActionByCode(analyst.getNextString ());
            withResult = true;
        }

        if (nowStr.equals ("name"))
        {
            lastLandmark.LName.value = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals ("tag"))
        {
            lastLandmark.tags.add(analyst.getNextString());
            withResult = true;
        }

        if (nowStr.equals ("group"))
        {
            lastLandmark.group = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals ("desc"))
        {
            lastLandmark.desc = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals ("onvisit"))
        {
            // The first onvisit row builds a list with branch 0 and makes it current; later
            // onvisit rows continue into the current branch list.
            if (lastLandmark.onVisitTex == null)
            {
                lastLandmark.onVisitTex = new BranchList();
                lastLandmark.onVisitTex.addBranch(0);
                BranchList.lastBranchList = lastLandmark.onVisitTex;
            }
            Tex.continousAnalysisForTex(analyst);
            withResult = true;
        }

        if (nowStr.equals ("image"))
        {
            // Stores the Images entry itself, found by using the binding number as an imageList
            // index.
            lastLandmark.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString()));
            withResult = true;
        }

        if (withResult == false && nowStr.length() > 2 && nowStr.startsWith("//")==false)
        {
            Log.error ("Unknown string: " + nowStr);
        }
    }

    static public Landmarks getLandmarkByCode(String getCode)
    {
        // Turns the code into an ID through the landmark binding, then searches by that ID.
        return getLandmarkByID(Binding.getBinding(Binding.landmarkBinding, getCode));
    }

    static public Landmarks getLandmarkByID(int getCode)
    {
        // Linear search by ID; a miss is logged and returns null.
        for (Landmarks l : landmarks) if (l.ID == getCode) return l;
        Log.error("No landmark with code: " + getCode);
        return null;
    }

    public Int getValue(String ofKey)
    {
        if(values.containsKey(ofKey))
        {
            return values.get(ofKey);
        }
        else
        {
            // A missing key is stored as 0 and warned about only on this first miss; the returned
            // Int is the stored one, so changes to it persist in values.
            values.put(ofKey, new Int(0));
            Log.warn("No value with key " + ofKey);
            return values.get(ofKey);
        }
    }

    static public String getBindCode(int forType)
    {
        return Binding.getBindCode(Binding.landmarkBinding, forType);
    }

    @Override
    public int bindTypeCode()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
