/*
 * Loads NPC definitions from npcs.dat into the static Npcs list and looks them up afterwards by ID
 * or code. An 'npc' row appends a new Npc and makes it lastNpc, and each Npc owns its own Person.
 * The 'name', 'desc', 'trait' and 'interest' rows that follow modify lastNpc. Trait and interest
 * rows resolve their codes through the personality trait and domain binding tables, then index the
 * person's personality and interests with the result.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.objects.creatures.Person;
import fenviren.tex.StringAnalyst;

public class Npc extends LesserBindedValue {
   //-------- VARS --------//
   public static ArrayList<Npc> Npcs = new ArrayList<>();
   /**
    * Each Npc gets a fresh Person, so trait and interest rows change only that NPC's values.
    */
   public Person person = new Person();
   public static Npc lastNpc;

   //-------- NPC LOADING --------//
   public static void loadNpc(){
      if (StringAnalyst.isFileExist("npcs.dat")){
         StringAnalyst reader = new StringAnalyst();
         reader.openFile("npcs.dat");
         while (!reader.eof){
            reader.readRow();//reading Npcs
            analyzeStringForNpcs(reader);
         }
         reader.closeFile();
      }
   }
   public static void analyzeStringForNpcs(StringAnalyst analyst){
      analyzeStringForNpcs("-NO-",analyst);
   }
   public static void analyzeStringForNpcs(String getString, StringAnalyst analyst){
      if (!"-NO-".equals(getString)) analyst.fullStr = getString;
      analyst.getNextString();
      String nowStr = analyst.lastStr;
      boolean withResult = false;

      if (nowStr.equals("npc")){
         //add a new Npc
         Npcs.add(new Npc());
         lastNpc = Npcs.get(Npcs.size()-1);
         // The NPC binding is the same table getByCode reads, so codes registered here can be
         // looked up later.
         lastNpc.ID = analyst.getBinding(Binding.npcBinding);
         withResult = true;
      }
      if (nowStr.equals("name")){
         //set the Npc's name
         lastNpc.LName.value = analyst.getNextString();
         withResult = true;
      }
      if (nowStr.equals("desc")){
         //set the Npc's description
         lastNpc.desc = analyst.restOfRow();
         withResult = true;
      }
      if (nowStr.equals("trait")){
         //set the Npc's personality trait value
         LinkedValue<PersonalityTraits> trait = lastNpc.person.personality.get(analyst.readBinding(Binding.personalityTraitBinding));
         trait.valueReference.value = analyst.getNextNumber();
         withResult = true;
      }
      if (nowStr.equals("interest")){
         //set the Npc's interest value
         LinkedValue<Domain> interest = lastNpc.person.interests.get(analyst.readBinding(Binding.domainBinding));
         interest.valueReference.value = analyst.getNextNumber();
         withResult = true;
      }
      if (!withResult && nowStr.length()>2 && !nowStr.startsWith("//")){Log.error("Unknown string: "+nowStr);}
   }
   @Override
   public int bindTypeCode() {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   /**
    * setID is a position in Npcs, so an ID outside 0..size-1 makes ArrayList throw
    * IndexOutOfBoundsException.
    */
   public static LesserBindedValue getByID(int setID) {
      return Npcs.get(setID);
   }
   public static LesserBindedValue getByCode(String setCode) {
      return getByID(Binding.getBinding(Binding.npcBinding,setCode));
   }

}
