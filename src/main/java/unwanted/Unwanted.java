/*
 * Entry point and state setup for the game. main registers the game with Detonator, starts logging
 * and texture loading, and builds a 1024x768 container at 60 frames per second. It then sets 64x32
 * tiles and starts the container. The game begins in its loading state and reports the tiled map
 * state as the state for a new game.
 */
package unwanted;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

import unwanted.states.UnwantedLoadingState;

public class Unwanted extends SlickGame {
    
    public static final int width = 1024;
    public static final int height = 768;
    
    public void initStatesList(GameContainer gc) throws SlickException {
        // The loading state is the only state added here.
        this.addState(new UnwantedLoadingState(gc, LoadingStateID));
        Log.info("enter loading state");
    }
    
    public static final int WarehouseStateID = 9;
    public static final int OrphanOverviewStateID = 10;
    
    public Unwanted() {
        super("Unwanted");
        // The module identifier is set as soon as the game object exists, before main continues
        // initialization.
        Detonator.INSTANCE.currentModuleID = "unwanted";
    }
    
    @Override
    public int getNewGameStateID() {
        return TiledMapStateID;
    }
    
    public static void main(String[] args) throws SlickException {
        // Set first because the container built below takes Detonator's current game.
        Detonator.INSTANCE.currentGame = new Unwanted();
        Initializer.logName = "game.log";
        Initializer.start();
        Tex.runGlobalInit();
        
        SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
        
        Marker.ScreenHeight = height;
        app.setDisplayMode(width, height, false);
        app.setTargetFrameRate(60);
        app.setShowFPS(true);
        
        // Set before app.start so that tile-based position math, such as the image offsets in
        // Facility, uses these sizes from the first frame.
        Terrain.tileWidth = 64;
        Terrain.tileHeight = 32;
        
        app.start();
    }
    
}
