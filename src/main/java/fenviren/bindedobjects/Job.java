/*
 * Parses jobs.dat rows into the shared jobs list. A job row appends an entry and makes it lastJob.
 * It also points ReqList.lastReqList at that job's reqs, so requirement rows that follow land in
 * this job. Rows this parser does not know go to Req.analyzeStringForReqs, and are reported as
 * unknown only if that parser does not handle them either.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Job extends Node
{
    public String LName, femLName, desc;
    public ReqList reqs = new ReqList();
    public int glamour, prestige, salary, frequency;
    static public ArrayList<Job> jobs = new ArrayList<Job>();
    static public Job lastJob;

    static public void loadJobs()
    {
        if (StringAnalyst.isFileExist ("jobs.dat"))
        {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile ("jobs.dat");
            while (reader.eof == false)
            {
                reader.readRow();
                analyzeStringForJobs (reader);
            }
            reader.closeFile();
        }
    }

    static public void analyzeStringForJobs(StringAnalyst analyst)
    {
        analyzeStringForJobs ("-NO-", analyst);
    }

    static public void analyzeStringForJobs(String getString, StringAnalyst analyst)
    {
        boolean withResult = false;
        if ("-NO-".equals (getString) == false)
        {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        analyst.getNextString(); // Получаем ключ
        String nowStr = analyst.lastStr;

        if (nowStr.equals ("job"))
        {
            jobs.add (new Job());
            lastJob = jobs.get (jobs.size() - 1);
            lastJob.ID = analyst.getBinding (Binding.jobBinding);
            // Each new job starts with frequency 10 until a freq row sets it.
            lastJob.frequency = 10;
            ReqList.lastReqList = lastJob.reqs;
            withResult = true;
        }
        if (nowStr.equals ("name"))
        {
            lastJob.LName = analyst.restOfRow();
            // The feminine name defaults to the plain name, so a femname row must come after the
            // name row, or the name row overwrites it.
            lastJob.femLName = lastJob.LName;
            withResult = true;
        }
        if (nowStr.equals ("femname"))
        {
            lastJob.femLName = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals ("desc"))
        {
            lastJob.desc = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals ("salary"))
        {
            lastJob.salary = analyst.getNextNumber();
            withResult = true;
        }
        if (nowStr.equals ("glamour"))
        {
            lastJob.glamour = analyst.getNextNumber();
            withResult = true;
        }
        if (nowStr.equals ("prestige"))
        {
            lastJob.prestige = analyst.getNextNumber();
            withResult = true;
        }
        if (nowStr.equals ("freq"))
        {
            lastJob.frequency = analyst.getNextNumber();
            withResult = true;
        }

        // The full row is passed on, so the requirement parser can read it again from its first
        // token; its result decides whether the row counts as handled.
        if(withResult==false) withResult = Req.analyzeStringForReqs(analyst.fullStr, analyst);
        if (withResult == false && nowStr.length() > 2 && nowStr.startsWith("//") == false)
        {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public String name() {
        return LName;
    }
}
