/*
 * Entry point and game definition for the saucer module. main registers the game in the Detonator
 * singleton and starts logging and tex setup. It then opens a 1024x768 window at 60 frames per
 * second, with 64x32 tiles. Only the loading state is added at startup, and new games begin in the
 * story state.
 */
package saucer;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import saucer.states.SaucerLoadingState;

import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Saucer extends SlickGame {

  public static final int width =1024;
  public static final int height = 768;
	
	public Saucer() {
		super("Witching Game");
		// Marks the saucer module as the current one in the shared Detonator singleton.
		Detonator.INSTANCE.currentModuleID="saucer";

	}

	@Override
	public int getNewGameStateID() {
		return StoryStateID;
	}

	public void initStatesList(GameContainer gameContainer)
			throws SlickException {
		
    // Only the loading state is added here.
    addState(new SaucerLoadingState(gameContainer,LoadingStateID));
    
		Log.info("enter loading state");
	}

	/**
	 * State IDs the module refers to directly; the turn processor switches to the night state.
	 */
	public static final int NightStateID = 9;
	public static final int OrphanOverviewStateID = 10;
	
  public static void main(String[] args) throws SlickException {
    
    // The game is stored before the container is built from that same stored reference.
    Detonator.INSTANCE.currentGame=new Saucer();
    
    Initializer.logName= "game.log";
    Initializer.start();
    
    Tex.runGlobalInit();
    SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
    // Kept equal to the window height set on the next line.
    Marker.ScreenHeight=height;
    app.setDisplayMode(width, height, false);
    app.setTargetFrameRate(60);
    app.setShowFPS(true);
    // Tile size is set after the container exists but before start.
    Terrain.tileWidth = 64;
    Terrain.tileHeight = 32;
    
    app.start();

    }
}
