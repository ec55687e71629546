/*
 * Loads personality trait definitions from personality.dat into the static personalityTraits list
 * and looks them up by code or ID. A 'trait' row appends a trait and makes it
 * lastPersonalityTrait. The 'name', 'desc' and 'opposite' rows that follow fill in that trait.
 * Both lookups use the binding value directly as a list index.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class PersonalityTraits extends LesserBindedValue {
   //-------- VARS --------//
   public int oppositeTrait;
   public static ArrayList<PersonalityTraits> personalityTraits = new ArrayList<>();
   public static PersonalityTraits lastPersonalityTrait;

   //-------- PERSONALITY LOADING --------//
   public static void loadPersonalityTrait(){
      StringAnalyst reader = new StringAnalyst();
      reader.openFile("personality.dat");
      while (!reader.eof){
         reader.readRow();//reading personality traits
         analyzeStringForPersonalityTraits(reader);
      }
      reader.closeFile();
   }
   public static void analyzeStringForPersonalityTraits(StringAnalyst analyst){
      analyzeStringForPersonalityTraits("-NO-",analyst);
   }
   public static void analyzeStringForPersonalityTraits(String getString, StringAnalyst analyst){
      if (!"-NO-".equals(getString)) analyst.fullStr = getString;
      analyst.getNextString();
      String nowStr = analyst.lastStr;
      boolean withResult = false;

      if (nowStr.equals("trait")){
         //set the personality trait
         personalityTraits.add(new PersonalityTraits());
         lastPersonalityTrait = personalityTraits.get(personalityTraits.size()-1);
         lastPersonalityTrait.ID = analyst.getBinding(Binding.personalityTraitBinding);
         withResult = true;
      }
      if (nowStr.equals("name")){
         //set the trait's name
         lastPersonalityTrait.LName.value = analyst.restOfRow();
         withResult = true;
      }
      if (nowStr.equals("desc")){
         //set the trait's description
         lastPersonalityTrait.desc = analyst.restOfRow();
         withResult = true;
      }
      if (nowStr.equals("opposite")){
         //set the trait's opposite trait
         lastPersonalityTrait.oppositeTrait = analyst.getBinding(Binding.personalityTraitBinding);
         withResult = true;
      }
      if (!withResult && nowStr.length()>2 && !nowStr.startsWith("//")){Log.error("Unknown string: "+nowStr);}
   }
	@Override
	public String name() {
		return LName.value;
	}
   @Override
   public int bindTypeCode() {
      throw new UnsupportedOperationException("Not supported yet.");
   }
   /**
    * The code is lower-cased before the binding lookup, so 'Brave' and 'brave' find the same
    * trait. The binding value is then used as a list position.
    */
   public static PersonalityTraits getPersonalityTraitByCode(String byCode){
      return personalityTraits.get(Binding.readBinding(Binding.personalityTraitBinding,byCode.toLowerCase()));
   }
   /**
    * byID is a position in personalityTraits, and values outside 0..size-1 throw
    * IndexOutOfBoundsException.
    */
   public static PersonalityTraits getPersonalityTraitByID(int byID){
      return personalityTraits.get(byID);
   }
}
