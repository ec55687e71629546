/*
 * Runs the main play screen on a tiled map: init builds a fresh map, player unit, spell menu,
 * minimap and turn processor; update shows remaining time and turns clicks on units or landmarks
 * into a radial spell menu; key presses move the player and end a turn. A spell cast through the
 * menu removes killed objects and makes any villager that currently sees the player aggressive.
 * The villager list is static so the night state can check it for the winning condition.
 */
package saucer.states;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import saucer.SaucerCreature;
import saucer.SaucerTurnProcessor;
import saucer.ai.AnimalAI;
import saucer.ai.VillagerAI;
import saucer.ui.SpellRadialGUI;

import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.MusicBundle;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericTiledMapState;
import fenviren.preui.objects.states.MinimapOverlay;
import fenviren.preui.tiled.TiledTileMovementCalculator;
import fenviren.preui.tiled.TransientTiledMap;

public class SaucerTiledMapState extends GenericTiledMapState{
	
	public TransientTiledMap map;

	public Unit player;
	/**
	 * Static, so it is shared with the night state's ending check; init refills it with the new map's.
	 */
	public static ArrayList<SaucerCreature> villagers = new ArrayList<SaucerCreature>();
	
	public MinimapOverlay minimap = new MinimapOverlay();
	public SpellRadialGUI spellRadial;
	
	public Landmark clickedLandmark;
	public Unit clickedUnit;
	
	public int musicIndex = 0;
	public MusicBundle music = new MusicBundle();
		
	/**
	 * The turn processor is created here but only gets its map at the end of init.
	 */
	public SaucerTiledMapState (GameContainer gc, int setStateID)throws SlickException{
		super(gc, setStateID);
		stateID = setStateID;
		
		turnProcessor = new SaucerTurnProcessor();
	}
	
	/**
	 * Runs once from the loading state and again on every main menu entry, so it must rebuild all
	 * map state rather than assume a first call.
	 */
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		
		super.init(gc, sbg);
		runPhaseSetup("init");
		
		spellRadial = new SpellRadialGUI();
		spellRadial.init(this);
		
		music.add(MusicTrack.getMusicByCode("witchtheme"));
		music.add(MusicTrack.getMusicByCode("time"));
		music.add(MusicTrack.getMusicByCode("skudrinka"));
		
		// Emptied before the new map is built so villagers from an earlier map do not remain.
		villagers.clear();
		map = new TransientTiledMap("maps/mapversion5");
		// The map is given to the calculator, to the global current map and, through the tiled
		// calculator's own field, once more; all three point at the same map.
		Detonator.INSTANCE.tileMovementCalculator.map = map;
		Detonator.INSTANCE.currentMap = map;
		
		((TiledTileMovementCalculator) Detonator.INSTANCE.tileMovementCalculator).tiledMap = map;
		
		AnimalAI.loadAIModes();
		VillagerAI.loadAIModes();
		
		// The player starts at map coordinates (1, 1, 0).
		map.player = new Unit(1, 1, 0, map);
		map.player.setBothImages(Images.getImageByCode("witchonpig_right"));
		
		player = map.player;
		// the witch sees as far as a villager does (VillagerAI: 6 tiles)
		player.sightRange.value = 6;
		// Field of view is recomputed after the sight range is set, so the first view already uses
		// 6.
		map.updateFov();
		
		map.eyeSizeX = 25;
		map.eyeSizeY = 15;
		
		spellRadial.elementList.maximizeMarkerPriority(this.drawStorage);
		
		minimap.map = map;
		
		minimap.init(this);
		
		// A one-line info window whose last line update overwrites with the remaining time.
		infoWindow = this.addInfoGroup(700, 700);
		infoWindow.addOption("");
		
		
		((SaucerTurnProcessor) turnProcessor).map = map;
	}
	
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)	throws SlickException {
		
		map.render(gx);
		map.player.calcImagePosition();
		map.player.draw();
		drawAllActive();
		
		

		minimap.draw(gx);
		
		drawCoords(600, 30);
		
		systemFont.drawString(600, 60, "Map Coords: " + player.mapCoords.toString());
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
			
		
		super.update(gc, sbg, delta);
		// Remaining time is 500 minus turns taken, so after 120 turns it shows 380.
		infoWindow.lastLine.setText("Time remaining: " + (500-((SaucerTurnProcessor) turnProcessor).turnCounter));
		// A click while the spell menu is open only closes it; otherwise the clicked unit wins
		// over any landmark, which is looked up only when no unit was hit, and the spell menu
		// opens with spell sets chosen from the target's tags.
		if (clickedAnywhere){
			
			if (spellRadial.isEnabled){
				spellRadial.disable();
			}
			else{
				
				clickedLandmark = null;
				clickedUnit = null;
				Detonator.INSTANCE.activeLandmark = null;
				Detonator.INSTANCE.activeUnit = null;
				
				clickedUnit = map.returnClickedUnit();
				Detonator.INSTANCE.activeUnit = clickedUnit;
				if (clickedUnit == null){
					clickedLandmark = map.returnClickedLandmark();
					Detonator.INSTANCE.activeLandmark = clickedLandmark;
				}
				
				if (clickedLandmark != null || clickedUnit != null){
					// The menu markers are moved as a group, anchored on the first spell icon, to
					// (350, 200).
					spellRadial.elementList.moveMarkers(spellRadial.spellIcons.get(0), 350, 200);
					spellRadial.enable();
					
					if (clickedUnit != null){
						if (clickedUnit.creature.hasTag("animal")) spellRadial.addSpells("animal");
						if (clickedUnit.creature.hasTag("villager")) spellRadial.addSpells("villager");
					}
					if (clickedLandmark != null){
						if (clickedLandmark.landmark.hasTag("crops")) spellRadial.addSpells("crops");
					}
				}
			}
		}
		if (spellRadial.isEnabled){
			spellRadial.updateHover(hoveredMarker);
		}
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		// Only a move the movement processor accepts swaps the sprite to match the facing,
		// recenters the view, refreshes landmarks, minimap and field of view, and then ends the
		// turn.
		if (Detonator.INSTANCE.unitMovementProcessor.processMovementInput(input, player)){
			if (map.player.facesRight() && map.player.getImage() != Images.getImageByCode("witchonpig_right"))
				map.player.setBothImages (Images.getImageByCode("witchonpig_right"));
			if (map.player.facesLeft() && map.player.getImage() != Images.getImageByCode("witchonpig_left"))
				map.player.setBothImages (Images.getImageByCode("witchonpig_left"));
			map.centerEyeOnPlayer();
			map.recalcLandmarkPosition();
			minimap.recalculateSection();
			map.updateFov();
			
			processEndTurnButton();
			
		}
	}
	
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game){
		super.processClickedMarker(clickedMarker, Game);
		// The "castedspell" trigger is reset after handling so each cast removes the dead and
		// checks witnesses once.
		if (Detonator.INSTANCE.getBindedTrigger("castedspell").value){
			MapObject.processKillList();
			Detonator.INSTANCE.getBindedTrigger("castedspell").value = false;
			checkForSuspicion();
		}
	}
	
	@Override
	public void enter (GameContainer container, StateBasedGame game) throws SlickException
	{
		super.enter(container, game);
		map.centerEyeOnPlayer();
		map.recalcLandmarkPosition();
		music.playNext();
	}
	
	/**
	 * Every villager that can see the player at the moment of a cast turns aggressive; sight comes
	 * from VillagerAI's on-screen and 6-unit check.
	 */
	private void checkForSuspicion(){
		for (SaucerCreature u: SaucerTiledMapState.villagers){
			if (u.canSeePlayer){
				u.getVillagerAI().isAggressive = true;
			}
		}
	}

}
