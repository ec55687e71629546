/*
 * Builds the editor's main menu: a centred title with the version text, and a centred group of
 * buttons on a menu image that switch to the map editor, GUI editor, Tex editor or the quit state.
 * Clicks are logged unless they hit the newGame marker, and every click is then handed to
 * checkClickEffect.
 */
package texteditor.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import texteditor.TextEditor;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;
import fenviren.tex.StoryPoint;

public class MainMenuState extends SlickStateTemplate {

	public final String version = " (v. J.0.6.1)";

	public final int upCoord = 500;
	public final int leftCoord = 400;

	TextMarker newGame;

	public MainMenuState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);

		stateID = setStateID;

		infoFont = Fonts.Droid_Sans_20_Outline;
		textFont = Fonts.Droid_Sans_20_Outline;

		// The title is centred at y 100 and uses the outlined 20 point font set just above.
		addInfo(HorizontalAlign.center, 100, "Transient " + version);

		setColour(Color.lightGray);
		setDefaultButtonImages(Images.Button1_Blue, Images.Button1_Black);

		infoWindow = addInfoGroup(300, 50);

		actionButtons = addGroup(HorizontalAlign.center, VerticalAlign.center,
				Images.Menu1_Sandy_400_300);
		// Pushes the first button 20 pixels down inside the menu image. Options are added between
		// restartFilling and complete, in the order they appear.
		actionButtons.ButtonStartYOffset = 20;
		actionButtons.restartFilling();
		addStateOption(HorizontalAlign.center, VerticalAlign.top,
				"Map editor",
				TextEditor.MapEditorStateID);
		addStateOption(
				"GUI editor",
				TextEditor.GUIEditorStateID);
		addStateOption("Tex editor",
				TextEditor.TexEditorStateID);		
		addStateOption("Quit", Detonator.INSTANCE.currentGame.QuitStateID);

		actionButtons.complete();

		// Restarted and completed with nothing added, so the info window stays empty.
		infoWindow.restartFilling();
		infoWindow.complete();
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg)
			throws SlickException {
		super.init(gc, sbg);

	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)
			throws SlickException {
		drawAllActive();
		drawCoords(600, 30);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
			throws SlickException {
		super.update(gc, sbg, delta);
	}
	
	@Override
	public void processPressedKey(Input input, StateBasedGame Game) {

	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {

		// A click on newGame stores a new story point built from the "intro" entry of the story
		// binding, with -1 as its second argument.
		if (clickedMarker == newGame) {

			StoryPoint.storeNewStory(
					Binding.safeReadBinding(Binding.storyBinding, "intro"),
					-1, StoryPoint.Story_Type);

		} else {
			Log.info("not that one!");
		}
		
		// Runs for every click, whichever branch ran above.
		checkClickEffect(clickedMarker);

	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);

	}

}
