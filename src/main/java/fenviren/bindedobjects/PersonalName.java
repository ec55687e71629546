/*
 * Collects personal names from names.dat into lists split by gender and, usually, by nation. The
 * parser keeps state between rows: 'female' and 'male' rows set currentGender, and 'nation' rows
 * set currentNation. Each 'name' row is filed under whatever those two values are at that moment.
 * loadNames must run after Nation.loadNations, because it creates one female and one male list for
 * each nation already loaded.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class PersonalName {
   //-------- VARS --------//
   public String LName;

    //-------- ADDITIONAL VARS --------//
    public static int currentGender = 0;
    /**
     * A value of -1 means no nation, and names then go to the global lists instead of a per-nation
     * list.
     */
    public static int currentNation = -1;
    public static ArrayList<ArrayList<PersonalName>> femaleNames = new ArrayList<>();
    public static ArrayList<ArrayList<PersonalName>> maleNames = new ArrayList<>();
    public static ArrayList<PersonalName> globalMaleNames = new ArrayList<>();
    public static ArrayList<PersonalName> globalFemaleNames = new ArrayList<>();

   //-------- CONSTRUCTOR --------//
   public PersonalName(String setString){
      this.LName = setString;
   }
   //-------- NAME LOADING --------//
   public static void loadNames(){
      if (StringAnalyst.isFileExist("names.dat")){
         StringAnalyst reader = new StringAnalyst();
         for (int x=0;x<Nation.nations.size();x++) {
            femaleNames.add(new ArrayList<PersonalName>());
            maleNames.add(new ArrayList<PersonalName>());
         }
         reader.openFile("names.dat");
          // With these starting values, names that appear before any 'nation' or gender row are
          // filed as female names of nation 0.
          currentNation = 0;
          currentGender = 1;
         while (!reader.eof){
            reader.readRow();//reading names
            analyzeStringForNames(reader);
         }
         reader.closeFile();
      }
   }
   public static void analyzeStringForNames(StringAnalyst analyst){
      analyzeStringForNames("-NO-",analyst);
   }
   /**
    * Gender 1 selects the female lists, and any other value, including 0, selects the male lists.
    */
   public static ArrayList<PersonalName> returnNameList(int forGender){
      if (forGender == 1){
         return globalFemaleNames;
      } else {
         return globalMaleNames;
      }
   }
    /**
     * forNation indexes the per-nation lists, so it must stay below the nation count at the time
     * loadNames ran.
     */
    public static ArrayList<PersonalName> returnNameList(int forGender, int forNation){
        if (forGender == 1){
            return femaleNames.get(forNation);
        } else {
            return maleNames.get(forNation);
        }
    }
   public static void analyzeStringForNames(String getString, StringAnalyst analyst){
      if (!"-NO-".equals(getString)) analyst.fullStr = getString;
      analyst.checkForAliases();
      analyst.getNextString();
      String nowStr = analyst.lastStr;
      boolean withResult = false;

       if (nowStr.equals("female")){
           //change gender to female
           currentGender = 1;
           withResult = true;
       }
       if (nowStr.equals("male")){
           //change gender to male
           currentGender = 0;
           withResult = true;
       }
       if (nowStr.equals("nation")){
           //change theNation
           currentNation = analyst.readBinding(Binding.nationBinding);
           withResult = true;
       }
       if (nowStr.equals("name")){

           //set the new personal name
           if (currentNation != -1) {
               // For example, after 'male' and a 'nation' row that resolves to 2, a 'name' row
               // adds the rest of its row to maleNames.get(2).
               returnNameList(currentGender,currentNation).add(new PersonalName(analyst.restOfRow()));
           } else {
               returnNameList(currentGender).add(new PersonalName(analyst.restOfRow()));
           }
           withResult = true;
       }
      if (!withResult && nowStr.length()>2 && !nowStr.startsWith("//")){Log.error("Unknown string: "+nowStr);}
   }
}
