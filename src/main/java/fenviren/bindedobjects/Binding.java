/*
 * Keeps a static registry that maps string codes to integer IDs, with one Trove map per bind type,
 * plus per-list maps and an alias table. IDs are handed out as the map's size at insertion, so
 * each type numbers its codes 0, 1, 2 in the order they are first registered. newBinding also
 * grows Detonator's slot lists for some types. Lookups either create a missing code (getBinding,
 * getListBinding), log it (readBinding) or quietly return -1 (safeReadBinding).
 */
package fenviren.bindedobjects;

import gnu.trove.map.hash.TObjectIntHashMap;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.BooleanSlot;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.StringSlot;
import fenviren.preui.objects.general.TBoolean;

public class Binding{
	public static final int	terrainBinding = 1,
			skillBinding = 2,
			storyBinding = 3,
			branchBinding = 4,
			globalValueBinding = 5,
			valueBinding = 6,
			stringBinding = 7,
			globalTriggerBinding = 8,
			localTriggerBinding = 9,
			mapBinding = 10,
			creatureBinding = 11,
			weaponBinding = 12,
			timerBinding = 13,
			bodyPartBinding = 14,
			perkBinding = 15,
			statBinding = 16,
			lookTypeBinding = 17,
			nationBinding = 18,
			stateBinding = 19,
			jobBinding =20,
			actionBinding = 21,
			actionGroupBinding = 22,
			techBinding=23,
			researchBranchBinding = 24,
			moduleBinding = 25,
			missionBinding = 26,
			imageBinding = 27,
			fontBinding = 28,
			interfaceElementBinding = 29,
			interfaceTypeBinding = 30,
			landmarkBinding = 31,
			musicBinding = 32,
			soundBinding = 33,
			effectBinding = 34,
			itemBinding = 35,
			animationBinding = 36,
			missileBinding = 37,
			shipModuleBinding = 38,
			personalityTraitBinding = 39,
			domainBinding = 40,
			activityTypeBinding = 41,
			activityBinding = 42,
			motivationBinding = 43,
			needBinding = 44,
			npcBinding = 45,
			groupBinding = 46,
			longValueBinding = 47,
			eventBinding = 48,
			bindedObjectTypes = 70;


	/**
	 * Left pointing at the last map used by newListBinding or getListBinding.
	 */
	public static TObjectIntHashMap nowList;

	//Lists
	public static final int lookList = 0;

	/**
	 * Indexed by the type constants, so its length, bindedObjectTypes, must exceed the largest
	 * one; only the array is allocated here, and each slot that is used needs a map before its
	 * first call.
	 */
	public static TObjectIntHashMap[] bindingCodes = new TObjectIntHashMap[bindedObjectTypes];
	public static ArrayList<TObjectIntHashMap[]> bindingListCodes = new ArrayList<TObjectIntHashMap[]>();
	public static TObjectIntHashMap aliasBindingCodes = new TObjectIntHashMap();
	public static ArrayList<String> aliases = new ArrayList<String>();


	public static void newAlias(String bindCode, String alias){
		Log.debug("BindCode: "+bindCode);
		Log.debug("Alias:    "+alias);
		if (!aliasBindingCodes.containsKey(bindCode)){
			// Each new alias gets the next index into aliases; a repeated code keeps its first
			// alias.
			aliasBindingCodes.put(bindCode, aliasBindingCodes.size());
			aliases.add(alias);
		}else{
			Log.error("Alias already defined!");
		}
	}

	public static String getAlias(String bindCode){
		if (aliasBindingCodes.containsKey(bindCode)){
			return aliases.get(aliasBindingCodes.get(bindCode));
		}
		Log.error("Alias '"+bindCode+"' is not defined!");
		return null;
	}

	public static void newBinding(int bindType, String bindCode){
		if (!bindingCodes[bindType].containsKey(bindCode)){
			// For example, registering "a" and then "b" gives IDs 0 and 1; a repeated code keeps
			// its ID and is only logged.
			bindingCodes[bindType].put(bindCode, bindingCodes[bindType].size());
			// Each new code of these types appends one matching slot in Detonator, so those slot
			// lists grow together with the IDs.
			if (bindType == valueBinding)Detonator.INSTANCE.localVars.add(new IntSlot());
			if (bindType == localTriggerBinding) Detonator.INSTANCE.localTriggers.add(new BooleanSlot());
			if (bindType == globalValueBinding) Detonator.INSTANCE.vars.add(new IntSlot());
			if (bindType == globalTriggerBinding) Detonator.INSTANCE.triggers.add(new BooleanSlot());
			if (bindType == stringBinding) Detonator.INSTANCE.strings.add(new StringSlot());
			if (bindType == missionBinding) Detonator.INSTANCE.missionAvailable.add(new TBoolean(false));
			if (bindType == techBinding){
				Detonator.INSTANCE.techResearched.add(new TBoolean(false));
				Detonator.INSTANCE.techAvailable.add(new TBoolean(false));
			}
		}else{
			Log.info("Key already stored!");
		}
	}




	public static void newListBinding(int bindList,int bindType, String bindCode){
		nowList = bindingListCodes.get(bindList)[bindType];
		if (!nowList.containsKey(bindCode)){
			nowList.put(bindCode, nowList.size());
		}else{
			Log.info("Key already stored!");
		}
	}

	public static String getBindCodeAlt(int bindType, int bindID){
		// Same result as getBindCode, which already returns null for an unbound ID.
		if (bindingCodes[bindType].containsValue(bindID)){
			return getBindCode(bindType, bindID);
		}
		return null;
	}

	public static String getBindCode(int bindType, int bindID){
		if (bindingCodes[bindType].containsValue(bindID)){
			Log.info((String) bindingCodes[bindType].keys()[0]);
			// the code whose bound value is this ID (hash-map key order says nothing of the IDs)
			for (Object code : bindingCodes[bindType].keys())
				if (bindingCodes[bindType].get(code) == bindID)
					return (String) code;
		}
		return null;
	}

	public static int getBinding(int bindType, String bindCode){
		// containsKey is checked first because Trove's get returns the no-entry value, 0 by
		// default, for a missing key, and 0 is a valid ID.
		if (bindingCodes[bindType].containsKey(bindCode)){
			return bindingCodes[bindType].get(bindCode);
		}
		// An unknown code is registered on the spot, together with newBinding's slot side effects.
		Binding.newBinding(bindType, bindCode);
		return bindingCodes[bindType].get(bindCode);
	}

	public static int getListBinding(int bindList,int bindType, String bindCode){
		nowList = bindingListCodes.get(bindList)[bindType];
		if (nowList.containsKey(bindCode)){
			return nowList.get(bindCode);
		}
		// Unlike getBinding, a new list code adds no Detonator slot.
		nowList.put(bindCode, nowList.size());
		return nowList.get(bindCode);
	}

	public static int readBinding(int bindType, String bindCode){
		if (bindingCodes[bindType].containsKey(bindCode)){
			return bindingCodes[bindType].get(bindCode);
		}
		Log.error("Unknown bind key "+bindCode+", type "+bindType);
		// -1 means unknown; callers that index a list with it throw.
		return -1;
	}

	public static int safeReadBinding(int bindType, String bindCode){
		if (bindingCodes[bindType].containsKey(bindCode)){
			return bindingCodes[bindType].get(bindCode);
		}
		return -1;
	}

}
