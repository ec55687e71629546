/*
 * Holds one condition from a game script and checks it against live game state. The parser
 * analyzeStringForReqs takes the keyword the StringAnalyst has just read and consumes that
 * keyword's operands. It then appends a new Req to ReqList.lastReqList, so a caller must point
 * that list at its target before feeding in rows. isFulfilled later reads Detonator.INSTANCE and
 * Tech.techs and compares the outcome with sign, so one type code serves both a keyword and its
 * negation. Which fields matter depends on ofType: ID and value for direct lookups, and the linked
 * slots plus comparison for value tests.
 */
package fenviren.bindedobjects;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Comparison;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.Node;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

/**
 * Used for conditionals.
 * Sign true means that it has to be True, sign False means it has to be false.
 *
 * Also, more complex reqs, such as If V-2 > 15
 *
 */
public class Req extends Node {

    /**
     * Type codes stored in ofType. isFulfilled picks its branch and the parser picks a code per
     * keyword by these numbers alone, so a new code must not reuse an existing number.
     */
    public static final int SkillReq = 1;
    public static final int PerkReq = 2;
    public static final int StatReq = 3;
    public static final int StageReq = 4;
    public static final int valueReq = 55;
    public static final int localTriggerReq = 6;
    public static final int techReq = 7;
    public static final int globalTriggerReq = 8;
    public static final int globalValueReq = 9;
    public static final int tileEffectReq = 10;
    public static final int tileLandmarkReq = 11;
    public static final int standOnItemReq = 12;
    public static final int haveItemReq = 13;
    public static final int landmarkEffectReq = 14;
    public static final int movableTileReq = 15;
    public static final int standableTileReq = 16;

    /**
     * Stored as the ID of the stage req that the startonly keyword creates.
     */
    public static final int StartStage = 1;

    public boolean sign; //true-positive; false-inverse.
    /**
     * Meaning depends on the type: a skill, perk or stat level, the second tile offset, the effect
     * looked up for landmark-effect reqs, or the literal right-hand side of a value req.
     */
    public int value;
    public int value2;
    /**
     * Slots are read when isFulfilled runs, so a req sees the value at check time, not at parse
     * time. A non-null linkedValue2 is what selects the two-slot form of a value req.
     */
    public IntSlot linkedValue = null;
    public IntSlot linkedValue2 = null;
    public Node linkedNode = null;

    /**
     * Stays null in constructors without a Comparison argument, so value and landmark-effect reqs
     * must come from one that sets it.
     */
    public Comparison comparison = null;

    /**
     * The overloads differ only in which fields they fill. Any field not passed keeps its declared
     * default of 0, false or null.
     */
    public Req(int setType, int setID, int setValue, int setValue2, boolean setSign) {
        ofType = setType;
        ID = setID;
        sign = setSign;
        value = setValue;
        value2 = setValue2;
    }

    /**
     * Literal form used by ifv followed by a number: value holds the number and linkedValue holds
     * the slot on the left side of the comparison.
     */
    public Req(int setType, int setValue, IntSlot setLinkedValue, Comparison setComparison, boolean setSign) {
        ofType = setType;
        value = setValue;
        linkedValue = setLinkedValue;
        comparison = setComparison;
        sign = setSign;
    }

    public Req(int setType, IntSlot setLinkedValue, IntSlot setLinkedValue2, Comparison setComparison, boolean setSign) {
        ofType = setType;
        linkedValue = setLinkedValue;
        linkedValue2 = setLinkedValue2;
        comparison = setComparison;
        sign = setSign;
    }

    public Req(int setType, int setID, int setValue, int setValue2, IntSlot setLinkedValue, boolean setSign) {
        ofType = setType;
        ID = setID;
        sign = setSign;
        value = setValue;
        value2 = setValue2;
        linkedValue = setLinkedValue;
    }

    public Req(int setType, int setID, int setValue, IntSlot setLinkedValue, boolean setSign) {
        ofType = setType;
        ID = setID;
        sign = setSign;
        value = setValue;
        linkedValue = setLinkedValue;
    }

    /**
     * Landmark-effect reqs use this overload. The parser passes the landmark binding as setID and
     * the effect binding as setValue, so value names the effect that isFulfilled reads.
     */
    public Req(int setType, int setID, int setValue, IntSlot setLinkedValue, Comparison setComparison, boolean setSign) {
        ofType = setType;
        ID = setID;
        sign = setSign;
        value = setValue;
        comparison = setComparison;
        linkedValue = setLinkedValue;
    }

    public Req(int setType, int setID, int setValue, int setValue2, IntSlot setLinkedValue, Node setLinkedNode, boolean setSign) {
        ofType = setType;
        ID = setID;
        sign = setSign;
        value = setValue;
        value2 = setValue2;
        linkedValue = setLinkedValue;
        linkedNode = setLinkedNode;
    }

    public Req(int setType, int setID, int setValue, int setValue2, IntSlot setLinkedValue, IntSlot setLinkedValue2, Node setLinkedNode, boolean setSign) {
        ofType = setType;
        ID = setID;
        sign = setSign;
        value = setValue;
        value2 = setValue2;
        linkedValue = setLinkedValue;
        linkedValue2 = setLinkedValue2;
        linkedNode = setLinkedNode;
    }

    public Req(int setType, int setID, int setValue, boolean setSign) {
        ofType = setType;
        ID = setID;
        sign = setSign;
        value = setValue;
        value2 = 0;

    }

    public Req(int setType, int setID, boolean setSign) {
        ofType = setType;
        ID = setID;
        sign = setSign;
        value = 0;
        value2 = 0;

    }

    /**
     * Runs each type test in turn and keeps the result of the one whose code equals ofType. A type
     * with no branch here returns false. Most branches return whether the tested fact equals sign,
     * so with sign false the req holds exactly when the fact is false.
     */
    public boolean isFulfilled() {
        boolean result = false;

        if (ofType == SkillReq) {
            // ID is the skill and value the level it must reach.
            result = Detonator.INSTANCE.reqCreature.hasSkill(ID, value) == sign;
        }

        // Trigger and tech branches look up their object with ID and compare its stored boolean
        // with sign. For example, with sign false the req holds while that flag is false.
        if (ofType == localTriggerReq) {
            result = Detonator.INSTANCE.localTriggers.get(ID).referencedBoolean.value == sign;
        }

        if (ofType == globalTriggerReq) {
            result = Detonator.INSTANCE.getBindedTrigger(ID).value == sign;
        }

        if (ofType == techReq) {
            result = Tech.techs.get(ID).isResearched == sign;
        }

        // Compares the unitsLeft of the effect named by value on the active unit's tile, as the
        // left operand, with the slot's current integer. For example, unitsLeft 4 against a slot
        // holding 2 with a greater-than comparison gives true, which must then equal sign.
        if (ofType == landmarkEffectReq) {
            result = comparison.compare(Detonator.INSTANCE.activeUnit.currentTile().returnEffect(value).unitsLeft, linkedValue.referencedInt) == sign;
        }

        if (ofType == tileEffectReq) {
            result = Detonator.INSTANCE.activeUnit.currentTile().hasEffect(ID) == sign;
        }

        // Holds when the active unit's current tile has at least one item in its list.
        if (ofType == standOnItemReq) {
            result = !Detonator.INSTANCE.activeUnit.currentTile().items.items.isEmpty();
        }

        // Evaluates as (moveCost != -1) == sign, because != and == share precedence and group left
        // to right. A moveCost of -1 marks the tile at offset (ID, value) as not movable.
        if (ofType == movableTileReq) {
            // The offsets are whole tiles, as the parser stores them.
            result = Detonator.INSTANCE.activeUnit.deltaTile(ID, value).terrain.moveCost != -1 == sign;
        }

        if (ofType == standableTileReq) {
            // As for movable-tile reqs, the offsets are used as given.
            result = Detonator.INSTANCE.activeUnit.deltaTile(ID, value).terrain.canStandOn == sign;
        }

        if (ofType == tileLandmarkReq) {
            result = Detonator.INSTANCE.activeUnit.currentTile().hasLandmark(ID) == sign;
        }

        // Both ifv forms share this type. For example, a slot holding 20 with a greater-than
        // comparison and the literal 15 becomes compare(20, 15).
        if (ofType == valueReq) {
            if (linkedValue2 != null) {
                result = comparison.compare(linkedValue.referencedInt, linkedValue2.referencedInt) == sign;
            } else {
                result = comparison.compare(linkedValue.referencedInt, value) == sign;
            }
        }

        if (ofType == haveItemReq) {

            result = Detonator.INSTANCE.activeUnit.inventory.hasItem(ID) == sign;
        }

        return result;
    }

    /**
     * The text argument is never read by the parser, which works only from the analyst's lastStr.
     */
    public static void analyzeStringForReqs(StringAnalyst analyst) {
        analyzeStringForReqs("-NO-", analyst);
    }

    /**
     * Matches the keyword already stored in analyst.lastStr, so the caller must read the row's
     * first token before calling. Returns true when a keyword matched, so callers can tell whether
     * the row was a requirement. The keywords are distinct, so at most one branch fires even
     * without else.
     */
    public static boolean analyzeStringForReqs(String getString, StringAnalyst analyst) {
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("ifhaveitem")) {

            // Item ids come from the item binding; getBinding consumes the next token.
            int setID = analyst.getBinding(Binding.itemBinding);
            ReqList.lastReqList.add(new Req(Req.haveItemReq, setID, true));

            withResult = true;
        }

        if (nowStr.equals("standonitem")) {
            ReqList.lastReqList.add(new Req(Req.standOnItemReq, -1, true));

            withResult = true;
        }

        if (nowStr.equals("canmove")) {
            int setID = analyst.getNextNumber();
            int setValue = analyst.getNextNumber();
            // The column and row offsets, in tiles, of the tile to check.
            ReqList.lastReqList.add(new Req(Req.movableTileReq, setID, setValue, true));

            withResult = true;
        }

        if (nowStr.equals("canstand")) {
            int setID = analyst.getNextNumber();
            int setValue = analyst.getNextNumber();
            ReqList.lastReqList.add(new Req(Req.standableTileReq, setID, setValue, true));

            withResult = true;
        }

        // Operands are consumed in order, so a row reads: iflandmarkeffect, landmark, effect,
        // comparison, value.
        if (nowStr.equals("iflandmarkeffect")) {
            int setValue = analyst.getBinding(Binding.landmarkBinding);
            int setID = analyst.getBinding(Binding.effectBinding);
            Comparison comp = analyst.getNextComparison();
            IntSlot setIntValue = analyst.getNextBindedValue();
            ReqList.lastReqList.add(new Req(Req.landmarkEffectReq, setValue, setID, setIntValue, comp, true));

            withResult = true;
        }

        if (nowStr.equals("iftileeffect")) {
            int setID = analyst.getBinding(Binding.effectBinding);
            ReqList.lastReqList.add(new Req(Req.tileEffectReq, setID, true));

            withResult = true;
        }

        if (nowStr.equals("iftilelandmark")) {

            int setID = analyst.getBinding(Binding.landmarkBinding);
            ReqList.lastReqList.add(new Req(Req.tileLandmarkReq, setID, true));

            withResult = true;
        }

        // The row reads: ifv, slot, comparison, then either a slot or a number.
        if (nowStr.equals("ifv")) {
            IntSlot setInt = analyst.getNextBindedValue();

            Comparison comp = analyst.getNextComparison();

            // Compare against either another bound value or a literal number
            if (!analyst.checkIfNextIsNumber()) {
                IntSlot setInt2 = analyst.getNextBindedValue();
                ReqList.lastReqList.add(new Req(Req.valueReq, setInt, setInt2, comp, true));
            } else {
                int setValue = analyst.getNextNumber();
                ReqList.lastReqList.add(new Req(Req.valueReq, setValue, setInt, comp, true));
            }
            withResult = true;
        }

        if (nowStr.equals("ifskill") || nowStr.equals("ifnotskill")) {
            int setID = analyst.getNextSkill();
            int setValue = analyst.getNextNumber();
            if (nowStr.equals("ifskill")) {
                ReqList.lastReqList.add(new Req(Req.SkillReq, setID, setValue, true));
            } else if (nowStr.equals("ifnotskill")) {
                ReqList.lastReqList.add(new Req(Req.SkillReq, setID, setValue, false));
            }

            withResult = true;
        }

        if (nowStr.equals("ifperk")) {
            int setID = analyst.getNextPerk();
            int setValue = analyst.getNextNumber();
            ReqList.lastReqList.add(new Req(Req.PerkReq, setID, setValue, true));

            withResult = true;
        }

        if (nowStr.equals("ifnotperk")) {
            int setID = analyst.getNextPerk();
            int setValue = analyst.getNextNumber();
            ReqList.lastReqList.add(new Req(Req.PerkReq, setID, setValue, false));

            withResult = true;
        }

        if (nowStr.equals("ifstat")) {
            int setID = analyst.getNextStat();
            int setValue = analyst.getNextNumber();
            ReqList.lastReqList.add(new Req(Req.StatReq, setID, setValue, true));

            withResult = true;
        }

        if (nowStr.equals("ifnotstat")) {
            int setID = analyst.getNextStat();
            int setValue = analyst.getNextNumber();
            ReqList.lastReqList.add(new Req(Req.StatReq, setID, setValue, false));

            withResult = true;
        }

        // startonly takes no operand.
        if (nowStr.equals("startonly")) {
            ReqList.lastReqList.add(new Req(Req.StageReq, Req.StartStage, true));

            withResult = true;
        }
        // Three spellings make a positive global-trigger req, and the three below make its
        // negation. All of them resolve the name through the global trigger binding.
        if (nowStr.equals("if") || nowStr.equals("iftrigger") || nowStr.equals("ift")) {
            int setID = analyst.getBinding(Binding.globalTriggerBinding);
            ReqList.lastReqList.add(new Req(Req.globalTriggerReq, setID, true));
            withResult = true;
        }

        if (nowStr.equals("ifnot") || nowStr.equals("ifnottrigger") || nowStr.equals("ift-")) {
            int setID = analyst.getBinding(Binding.globalTriggerBinding);
            ReqList.lastReqList.add(new Req(Req.globalTriggerReq, setID, false));
            withResult = true;
        }

        // iflocalt and ifnotlocat differ only in sign.
        if (nowStr.equals("iflocalt")) {
            int setID = analyst.getBinding(Binding.localTriggerBinding);
            ReqList.lastReqList.add(new Req(Req.localTriggerReq, setID, true));
            withResult = true;
        }
        if (nowStr.equals("ifnotlocat")) {
            int setID = analyst.getBinding(Binding.localTriggerBinding);
            ReqList.lastReqList.add(new Req(Req.localTriggerReq, setID, false));
            withResult = true;
        }

        if (nowStr.equals("iftech")) {
            int setID = analyst.getBinding(Binding.techBinding);
            ReqList.lastReqList.add(new Req(Req.techReq, setID, true));
            withResult = true;
        }

        if (nowStr.equals("ifnottech")) {
            int setID = analyst.getBinding(Binding.techBinding);
            ReqList.lastReqList.add(new Req(Req.techReq, setID, false));
            withResult = true;
        }

        return withResult;

    }

}
