/*
 * A combat-board marker for one creature. It holds the unit's combat stats as Int holders, shows
 * the creature's name as its text, and publishes the stats to Detonator under prefixed names. Each
 * constructor resolves a Creatures entry (by ID, directly, or through a binding code), copies its
 * ID and display name into the marker, and sizes the text.
 */
package fenviren.preui.board;

import org.newdawn.slick.Color;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.objects.creatures.Creature;
import fenviren.objects.creatures.ai.AbstractBoardAIBrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;

public class BoardUnit extends TextMarker {

    /**
     * canAct is true only while this is zero; hasActionPointsLeft needs actionPoints above zero.
     */
    public Int clicksToAct = new Int(0);
    public Int actionPoints = new Int(0);
    public Int side = new Int(0);
    public Int HP = new Int(1);
    public Int maxHP = new Int(1);
    public Int MP = new Int(1);
    public Int maxMP = new Int(1);
    public Int speed = new Int(100);
    
    public AbstractBoardAIBrain AI;
   
	
	@Override
	public Marker.MarkerType markerID() {		
		return Marker.MarkerType.BoardUnitMarker;
	}
	
	public void getDamage(int byType, int amount){
		this.HP.decrease(amount);
	}
		
	/**
	 * Healing is capped at maxHP; 8 of 10 healed by 5 ends at 10.
	 */
	public void getHealing(int amount){
		this.HP.value+=amount;
		if (this.HP.value>this.maxHP.value){
			this.HP.value=this.maxHP.value;
		}
	}	
	
	/**
	 * Each BoardUnit owns its own Creature wrapper, whose creature field each constructor sets.
	 */
	Creature linkedCreature = new Creature();
	/**
	 * Unlike the other constructors, this one leaves speed at 100 and LName null.
	 */
	public BoardUnit(int setID) {
		super(null, null, 10, 10, -1);
		linkedCreature.creature=Creatures.getCreatureByID(setID);
		ID=setID;
		this.setText(this.linkedCreature.creature.LName.value);
		this.countTextSize();
	}
	
	public String LName;
	
	public BoardUnit(Creatures setCreature) {
		super(null, null, 10, 10, -1);
		linkedCreature.creature=setCreature;
		ID=setCreature.ID;
		this.setText(setCreature.LName.value);
		this.countTextSize();
		this.speed.value = linkedCreature.creature.speed;
		LName = setCreature.LName.value;
	}
	
	/**
	 * Binding.creatureBinding maps the code to a creature ID, and the code itself becomes LName.
	 */
	public BoardUnit(String byCode) {
		super(null, null, 10, 10, -1);
		int setID=Binding.getBinding(Binding.creatureBinding, byCode);
		linkedCreature.creature=Creatures.getCreatureByID(setID);
		ID=setID;
		this.setText(this.linkedCreature.creature.LName.value);
		this.countTextSize();
		this.speed.value = linkedCreature.creature.speed;
		LName = byCode;
	}
	
	public boolean hasActionPointsLeft(){
		return this.actionPoints.value>0;
	}
	
	public boolean canAct(){
		return this.clicksToAct.value==0;
	}

	@Override
	public void bindValues() {
		bindValues("");
	}

	public void updateDescription(){
		// Text becomes the name followed by current and maximum HP, such as "(3/10)", and turns
		// red at zero HP or below.
		this.setUnlimitedText(this.linkedCreature.creature.LName.value+" ("+this.HP.value+"/"+this.maxHP.value+")");
		if (this.HP.value<=0){
			this.textCapsule.colour = Color.red;
		}else{
			this.textCapsule.colour = Color.white;
		}
	}
	
	@Override
	public void bindValues(String prefix) {
		
		super.bindValues(prefix);
		
		Detonator.INSTANCE.setBindedValue(prefix+"hp", this.HP);
		Detonator.INSTANCE.setBindedValue(prefix+"mp", this.MP);
		Detonator.INSTANCE.setBindedValue(prefix+"clicks", this.clicksToAct);
		Detonator.INSTANCE.setBindedValue(prefix+"ap", this.actionPoints);
		
	}
}
