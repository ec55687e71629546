/*
 * Loads need definitions from needs.dat into the static needs list. Each 'need' row appends a
 * Needs and makes it lastNeeds, and its ID comes from the need binding table. The 'name' and
 * 'desc' rows that follow fill in lastNeeds, so they must come after a 'need' row.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Needs extends LesserBindedValue {
   //-------- VARS --------//
   public static ArrayList<Needs> needs = new ArrayList<>();
   public static Needs lastNeeds;

   //-------- NEEDS LOADING --------//
   public static void loadNeeds(){
      if (StringAnalyst.isFileExist("needs.dat")){
         StringAnalyst reader = new StringAnalyst();
         reader.openFile("needs.dat");
         while (!reader.eof){
            reader.readRow();//reading needs
            analyzeStringForNeedss(reader);
         }
         reader.closeFile();
      }
   }
   public static void analyzeStringForNeedss(StringAnalyst analyst){
      analyzeStringForNeedss("-NO-",analyst);
   }
   /**
    * Unlike the nation, perk and name parsers, this one runs no alias check before reading the
    * first token.
    */
   public static void analyzeStringForNeedss(String getString, StringAnalyst analyst){
      if (!"-NO-".equals(getString)) analyst.fullStr = getString;
      analyst.getNextString();
      String nowStr = analyst.lastStr;
      boolean withResult = false;

      if (nowStr.equals("need")){
         //add a new need
         needs.add(new Needs());
         lastNeeds = needs.get(needs.size()-1);
         lastNeeds.ID = analyst.getBinding(Binding.needBinding);
         withResult = true;
      }
      if (nowStr.equals("name")){
         //set the need's name
         lastNeeds.LName.value = analyst.getNextString();
         withResult = true;
      }
      if (nowStr.equals("desc")){
         //set the need's description
         lastNeeds.desc = analyst.restOfRow();
         withResult = true;
      }
      // Tokens of two characters or fewer and '//' comment rows are skipped without logging.
      if (!withResult && nowStr.length()>2 && !nowStr.startsWith("//")){Log.error("Unknown string: "+nowStr);}
   }
   @Override
   public int bindTypeCode() {
      throw new UnsupportedOperationException("Not supported yet.");
   }

}
