/*
 * Loads creature definitions from creatures.dat into the static creatures list and serves lookups
 * by ID or code. A "creature" row starts an entry named by its next token and bound, lowercased,
 * under the creature binding. Later rows set stats, sounds, images, animation and tags on
 * lastCreature, so a creature row must come first. Image and animation rows index Images.imageList
 * and Animations.animations, so those must be loaded before. Redefining a code replaces the
 * earlier entry, which keeps list index and ID equal.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TransientImage;
import fenviren.tex.StringAnalyst;

public class Creatures extends LesserBindedValue {

	static public ArrayList<Creatures> creatures = new ArrayList<Creatures>();	
	public Images image;
	public TransientImage rightSideImage, leftSideImage;
	/**
	 * Set from the referenced integer of a "side" row.
	 */
	public int defaultSide = 0;
	public Animation walkAnimation;
	/**
	 * Only maxHP has a default, 1; the two speeds stay 0 until rows set them.
	 */
	public int movementSpeed, speed, maxHP = 1;
	public ArrayList<Sounds> focusSounds = new ArrayList<Sounds>();
	public ArrayList<Sounds> orderSounds = new ArrayList<Sounds>();
	public Int shootingDamage = new Int(0), meleeDamage = new Int(0);
	/**
	 * Used until a "direction" row gives another number.
	 */
	public int defaultDirection = 6;
	public static Creatures lastCreature;
	
	public Creatures() {
	}

	static public void loadCreatures() {
		if (StringAnalyst.isFileExist("creatures.dat")) {
			StringAnalyst reader = new StringAnalyst();
			reader.openFile("creatures.dat");
			while (!reader.eof) {
				reader.readRow();

				analyzeStringForCreaturess(reader);

			}
			reader.closeFile();
		}

	}

	static public void analyzeStringForCreaturess(StringAnalyst analyst) {
		analyzeStringForCreaturess("-NO-", analyst);
	}

	public void playOrderSound() {
		// Only the first listed sound is played; with none listed, nothing happens.
		if(!orderSounds.isEmpty()) Sounds.play(orderSounds.get(0));		
	}

	public void playFocusSound() {
		if(!focusSounds.isEmpty()) Sounds.play(focusSounds.get(0));		
	}

	static public void analyzeStringForCreaturess(String getString, StringAnalyst analyst) {
		if (!"-NO-".equals(getString)) {
			analyst.fullStr = getString;
		}
		analyst.getNextString();
		String nowStr = analyst.lastStr;
		boolean withResult = false;

		if (nowStr.equals("creature")) {
			creatures.add(new Creatures());
			lastCreature = creatures.get(creatures.size() - 1);

			lastCreature.LName.value = analyst.getNextString();
			lastCreature.ID = Binding.getBinding(Binding.creatureBinding, lastCreature.LName.value.toLowerCase());
			// A code defined again replaces its earlier entry in place, so later entries keep their
			// index and the list index stays equal to the ID.
			Creatures earlier = getCreatureByID(lastCreature.ID);
			// For example, with "orc" at 0 and "elf" at 1, a second "orc" row appends at index 2
			// but gets ID 0. getCreatureByID finds the older orc first, so the new entry is
			// removed from the end and set at index 0.
			if (earlier != lastCreature) {
				creatures.remove(lastCreature);
				creatures.set(creatures.indexOf(earlier), lastCreature);
			}
			withResult = true;

		}
		if (nowStr.equals("name")) {
			lastCreature.LName.value = analyst.restOfRow();
			withResult = true;

		}
		if (nowStr.equals("focussound")) {
			lastCreature.focusSounds.add(Sounds.getSoundByCode(analyst.getNextString()));			
			withResult = true;

		}
		if (nowStr.equals("ordersound")) {
			lastCreature.orderSounds.add(Sounds.getSoundByCode(analyst.getNextString()));
			withResult = true;

		}
		if (nowStr.equals("group")) {
			lastCreature.group = analyst.getNextString();
			withResult = true;

		}
		if (nowStr.equals("hp")) {
			lastCreature.maxHP = analyst.getNextNumber();
			withResult = true;
		}
		if (nowStr.equals("shootingdamage")) {
			lastCreature.shootingDamage.value = analyst.getNextNumber();
			withResult = true;
		}
		if (nowStr.equals("meleedamage")) {
			lastCreature.meleeDamage.value = analyst.getNextNumber();
			withResult = true;
		}
		if (nowStr.equals("movement")) {
			lastCreature.movementSpeed = analyst.getNextNumber();
			withResult = true;
		}
		if (nowStr.equals("speed")) {
			lastCreature.speed = analyst.getNextNumber();
			withResult = true;

		}
		if (nowStr.equals("desc")) {
			lastCreature.desc = analyst.restOfRow();
			withResult = true;

		}
		if (nowStr.equals("side")) {
			lastCreature.defaultSide = analyst.getNextBindedValue().referencedInt.value;
			withResult = true;
		}
		if (nowStr.equals("image")) {
			// An unknown image code yields -1, and get(-1) throws IndexOutOfBoundsException.
			int imageID = Binding.readBinding(Binding.imageBinding, analyst.getNextString());
			lastCreature.image = Images.imageList.get(imageID);
			withResult = true;

		}
		if (nowStr.equals("rightimage")) {
			// Only the image field of the Images entry is kept.
			lastCreature.rightSideImage = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
			withResult = true;

		}
		if (nowStr.equals("direction")){
			lastCreature.defaultDirection = analyst.getNextNumber();
			withResult = true;
		}
		if (nowStr.equals("leftimage")) {
			lastCreature.leftSideImage = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;
			withResult = true;

		}
		if (nowStr.equals("walkanimation")) {
			// The animation is null if its sheet failed to load.
			lastCreature.walkAnimation = Animations.getAnimationByID(analyst.getBinding(Binding.animationBinding)).animation;
			withResult = true;

		}
		if (nowStr.equals("tag")) {
			lastCreature.tags.add(analyst.getNextString());
			withResult = true;

		}

		if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
			Log.error("Unknown string: " + nowStr);
		}
	}

	public static String getBindCode(int forType) {
		return Binding.getBindCode(Binding.creatureBinding, forType);
	}

	public static Creatures getCreatureByID(int getCode) {
		// Linear scan that returns the first match, or null when no entry has that ID.
		for (Creatures creature : creatures){
			if (creature.ID == getCode){
				return creature;
			}
		}
		return null;
	}

	public static Creatures getCreatureByCode(String byCode) {
		// Indexes by ID directly, relying on the replacement step that keeps index and ID equal.
		return creatures.get(Binding.readBinding(Binding.creatureBinding, byCode.toLowerCase()));
	}

	@Override
	public int bindTypeCode() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
