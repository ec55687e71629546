/*
 * Loads sprite-sheet animations from animations.dat into the static animations list. An
 * "animation" row appends an entry, takes its name from the next token and binds that name to an
 * ID; later rows set its name, description and image file. Tile size, frame count and duration are
 * static and shared by every entry. A tilesizex, tilesizey or duration row therefore affects each
 * file row after it, including those of later animations, and must come before the file row it is
 * meant for.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Animation;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.tex.StringAnalyst;

public class Animations extends LesserBindedValue {

	public Animation animation;
	/**
	 * Chooses the base directory for file rows: the init data folder when true, the game's anima
	 * folder when false.
	 */
	public static boolean isGlobal = false;
	public static int tileSizeX = 32;
	public static int tileSizeY = 32;
	public static int animFrames = 6;
	public static int animDuration = 20;
	public static ArrayList<Animations> animations = new ArrayList<Animations>();
	public static Animations lastAnimation;

	public Animations(){

	}

	static public void loadAnimations(){
		if (StringAnalyst.isFileExist("animations.dat")){
			StringAnalyst reader = new StringAnalyst();
			reader.openFile("animations.dat");
			// The finally block closes the file even when parsing a row throws.
			try {
				while (!reader.eof){
					reader.readRow();
					  
					analyzeStringForAnimationss(reader);

				}
			} finally {
				reader.closeFile();
			}
		}
		
	}

	static public void analyzeStringForAnimationss(StringAnalyst analyst){
		analyzeStringForAnimationss("-NO-",analyst);
	}
           static public void analyzeStringForAnimationss(String getString,StringAnalyst analyst){
		if (!"-NO-".equals(getString)) analyst.fullStr = getString;
		analyst.getNextString();
		String nowStr = analyst.lastStr;
		boolean withResult = false;

		if (nowStr.equals("animation")){
			animations.add(new Animations());
			lastAnimation = animations.get(animations.size()-1);

			lastAnimation.LName.value = analyst.getNextString();
			// getBinding creates a new ID when the name is unbound, so a name seen for the first
			// time gets the next free number.
			lastAnimation.ID = Binding.getBinding(Binding.animationBinding, lastAnimation.LName.value);  
			withResult = true;

		}        
		if (nowStr.equals("name")){
			lastAnimation.LName.value = analyst.getNextString();
			withResult = true;

		}
		if (nowStr.equals("desc")){
			lastAnimation.desc = analyst.restOfRow();
			withResult = true;

		}
                           
		if (nowStr.equals("tilesizex")){
			tileSizeX = analyst.getNextNumber();
			withResult = true;

		}
		if (nowStr.equals("tilesizey")){
			tileSizeY = analyst.getNextNumber();
			withResult = true;

		}
		if (nowStr.equals("frames")){
			animFrames = analyst.getNextNumber();
			withResult = true;

		}
		if (nowStr.equals("duration")){
			animDuration = analyst.getNextNumber();
			withResult = true;

		}
		if (nowStr.equals("file")){
			StringBuilder pathName = new StringBuilder();
			// For example, with isGlobal false and gameDataDir "game/", the row "file walk.png"
			// loads "game/anima/walk.png".
			if (isGlobal){
				if (Detonator.INSTANCE.pathToData != null) pathName.append(Detonator.INSTANCE.pathToData);
				pathName.append("data/init/");
			}else{
				pathName.append(Detonator.INSTANCE.gameDataDir);
				pathName.append("anima/");
			}
			pathName.append(analyst.getNextString());
			SpriteSheet sheet = null;
			try {
				sheet = new SpriteSheet(pathName.toString(),tileSizeX,tileSizeY);
				// Slick cuts the sheet into tileSizeX by tileSizeY frames and shows each frame for
				// animDuration.
				lastAnimation.animation = new Animation(sheet, animDuration);
			} catch (SlickException ex) {
				// If loading fails, the error is only logged and the animation stays null.
				Logger.getLogger(Animations.class.getName()).log(Level.SEVERE, null, ex);
			}

			withResult = true;

		}
                           
                           
		if (!withResult && nowStr.length()>2 && !nowStr.startsWith("//"))Log.error("Unknown string: "+nowStr);
	}


	public static Animations getAnimationByID(int getCode) {
		// Treats the ID as a list index, so an ID outside the list throws.
		return animations.get(getCode);
	}

	public static Animations getAnimationByCode(String getCode) {
		return animations.get(Binding.readBinding(Binding.animationBinding,getCode.toLowerCase()));
	}

	@Override
	public int bindTypeCode() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String name(){
		return LName.value;
	}
}
