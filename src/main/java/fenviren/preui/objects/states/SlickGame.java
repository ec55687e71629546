/*
 * Runs a Slick state-based game whose states are all SlickStateTemplate instances. Fixed numeric
 * IDs name the standard screens. attachState registers a state with Slick, records it in a local
 * list for lookup by label, and initialises it; getState casts every lookup to SlickStateTemplate.
 */
package fenviren.preui.objects.states;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

public abstract class SlickGame extends StateBasedGame
{
    /**
     * Fixed IDs for the standard states; getState and the typed getters look states up by these
     * numbers.
     */
    public final int MainMenuStateID = 1;
    public final int LoadingStateID = 2;
    public final int StoryStateID = 3;
    public final int QuitStateID = 4;
    public final int CreditsStateID = 5;
    public final int TiledMapStateID = 6;
    public final int OptionsStateID = 7;
    public final int TutorialStateID = 8;
    public final int IntroStateID = 9;
    
    public ArrayList<SlickStateTemplate> states = new ArrayList<SlickStateTemplate>();
    
    public SlickGame(String name)
    {
        super(name);
    }

    public StoryState getStoryState()
    {
        // Throws ClassCastException if the state registered under this ID is not a StoryState.
        return (StoryState)this.getState(StoryStateID);
    }
    
    public SlickStateTemplate getTiledMapState()
    {
        return (SlickStateTemplate)this.getState(TiledMapStateID);
    }
    
    public GenericTiledMapState getGenericTiledMapState()
    {
        return (GenericTiledMapState)this.getState(TiledMapStateID);
    }
    
    public void enterStoryState()
    {
        this.enterState(StoryStateID);
    }
    
    /**
     * Linear search in attach order: returns the first state whose label equals withLabel, or null
     * if none does. Each listed state's label must be non-null, since equals is called on it.
     */
    public SlickStateTemplate returnState(String withLabel)
    {
        for (SlickStateTemplate s : states)
        {
            if (s.label.equals(withLabel))
                return s;
        }
        return null;
    }
    
    /**
     * Registration comes before init. If init throws SlickException, the error is logged and the
     * state stays registered and listed.
     */
    public void attachState(GameContainer gc,SlickStateTemplate state)
    {
        Log.info("Attaching state: " + state.getID());
        addState(state);
        states.add(state);
        try {
            state.init(gc, this);
        } catch (SlickException ex) {
            Logger.getLogger(SlickGame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public int getQuitStateID()
    {
        return QuitStateID;
    }
    
    public int getNewGameStateID()
    {
        return TiledMapStateID;
    }
    
    /**
     * Every state added must be a SlickStateTemplate, or this cast throws.
     */
    @Override
    public SlickStateTemplate getState(int byCode)
    {
        return (SlickStateTemplate)super.getState(byCode);
    }
}
