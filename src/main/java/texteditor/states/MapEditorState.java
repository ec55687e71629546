/*
 * Lets the user edit the shared map: a palette of creature, landmark and terrain images sits below
 * the map, and two buttons save the result to a text map file. Clicking a palette image selects it
 * or clears the selection; clicking a map tile while something is selected places that creature or
 * landmark, or repaints the tile's terrain. Arrow keys scroll the view. The static map must be set
 * before enter, which reads it and rebuilds the palette.
 */
package texteditor.states;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.IntBar;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class MapEditorState extends SlickStateTemplate {

	/**
	 * Chooses what a tile click does; processClickedMarker sets it from the palette group of the
	 * last clicked marker.
	 */
	public enum selectionTypes {
		placeEnemy,
		placeTrap,
		placeTerrain,
		placeLandmark;
	}

	public ButtonGroup creatureButtons;
	public ButtonGroup landmarkButtons;
	public ButtonGroup terrainButtons;
	/**
	 * Palette marker currently selected, or null; render draws the tile border over it.
	 */
	public Marker focusedMarker = null;
	/**
	 * ID of the creature, landmark or terrain from the last clicked palette marker, passed to
	 * produceUnit, placeLandmark or changeTerrain.
	 */
	public int placementEntityID;

	public TextMarker saveAltButton;
	public TextMarker saveMainButton;

	public static IntBar healthBar;
	public static IntBar funBar;
	public TransientImage addTilesBlock;

	public final int interfaceX = 40;
	public final int interfaceY = 500;

	/**
	 * Static and shared across states: EditorLoadingState.loadModuleData assigns it, and enter
	 * dereferences it.
	 */
	public static GenericMap map;

	selectionTypes selectedType;
	/**
	 * While true, tile clicks place the selection; clicking the focused marker a second time turns
	 * it off.
	 */
	public boolean selectionMode = false;

	public MapEditorState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);

		stateID = setStateID;
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;

		Images.tileBorder32 = Images.getImageByCode("tile_borders");

		// The three palette groups share one position because loadData places each marker itself;
		// the groups serve as tags that processClickedMarker compares against inGroup.
		actionButtons = addGroup(810, 100);
		creatureButtons = addGroup(855, 100);
		landmarkButtons = addGroup(855, 100);
		terrainButtons = addGroup(855, 100);
		infoWindow = addInfoGroup(300, 50);
	}

	/**
	 * Lays out three rows: creatures at y 500, landmarks at 540 and terrains at 590. Each image
	 * sits 3 pixels after the one before it, so with 32 pixel images marker i sits at x = 40 +
	 * 35*i, and the third marker (i = 2) lands at 110. The save buttons follow at x 800, 50 pixels
	 * apart.
	 */
	public void loadData() {
		int setX = interfaceX;
		int setY = interfaceY;

		int x = 0;
		for (Creatures c : Creatures.creatures) {
			addMarker(c.image.image, c.image.image, 
					setX+(c.image.image.getWidth()+3)*x,
					setY);
			Marker.lastMarker.relatedNode = c;
			Marker.lastMarker.inGroup = creatureButtons;
			x++;
		}
		x = 0;
		setY += 40;
		for (Landmarks l : Landmarks.landmarks) {
			Log.info("Landmark count: "+Landmarks.landmarks.size());
			addMarker(l.image.image, l.image.image, 
					setX+(l.image.image.getWidth()+3)*x,
					setY);
			Marker.lastMarker.relatedNode = l;
			Marker.lastMarker.inGroup = landmarkButtons;
			x++;
		}
		x = 0;
		setY += 50;
		for (Terrain t : Terrain.terrains) {
			addMarker(t.image.image, t.image.image, 
					setX+(t.image.image.getWidth()+3)*x,
					setY);
			Marker.lastMarker.relatedNode = t;
			Marker.lastMarker.inGroup = terrainButtons;
			x++;
		}
		actionButtons.complete();
		
		setX = 800;
		setY+=50;
		// -1 is passed as the target argument here; both save buttons are matched by identity in
		// processClickedMarker.
		saveAltButton = addTextMarker(textFont, lastButtonImage, lastHoveredButtonImage, "Save as alt", setX, setY, -1);
		setY+=50;
		saveMainButton = addTextMarker(textFont, lastButtonImage, lastHoveredButtonImage, "Save as main", setX, setY, -1);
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
		// Outlines the selected palette image with the tile border drawn at its screen position.
		if (focusedMarker != null) {
			Images.tileBorder32.draw(
					(int)focusedMarker.screenCoords.x,
					focusedMarker.screenCoords.getIntY());
		}
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
		throws SlickException {
		super.update(gc, sbg, delta);

		// A click that hits no marker while a palette entry is focused goes to tilelessPlacement,
		// but only when the map has no tiles.
		if (clickedNotMarker && focusedMarker != null & !map.hasTiles()) {
			tilelessPlacement();
		}
		
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		// Each arrow key moves the eye half a unit along one axis, with up as negative y. The
		// on-screen tiles are then recounted so that drawing and clicks match the new view.
		if (pressedKey(Input.KEY_RIGHT)) {
			map.moveEye(0.5f, 0f);
			map.recountOnScreenTiles();
		}
		if (pressedKey(Input.KEY_LEFT)) {
			map.moveEye(-0.5f, 0f);
			map.recountOnScreenTiles();
		}
		if (pressedKey(Input.KEY_UP)) {
			map.moveEye(0f, -0.5f);
			map.recountOnScreenTiles();
		}
		if (pressedKey(Input.KEY_DOWN)) {
			map.moveEye(0f, 0.5f);
			map.recountOnScreenTiles();
		}		
	}

	/**
	 * Writes under gameDataDir + "maps/". The file holds one line per row for y = 1..sizeY, each
	 * made of the terrain charCode for x = 1..sizeX, so a 2×2 map gives two 2-character lines.
	 * After these come an "end" line, one "placelandmark x y code" line per landmark and one
	 * "placecreature x y code" line per unit.
	 */
	public void saveMap(String toFile) {
		FileWriter fstream = null;
		try {
			// Create file 
			fstream = new FileWriter(Detonator.INSTANCE.gameDataDir+"maps/"+toFile);
			BufferedWriter out = new BufferedWriter(fstream);
			
			int mx = 1;
			int my = 1;
			while (my<=map.sizeY){
				while (mx<=map.sizeX){
					out.write(Maps.currentMap.tile[mx][my].terrain.charCode);
					mx++;
				}
				out.write("\n");
				
				my++;
				mx = 1;
			}
			out.write("end");
			out.write("\n");
			for (Landmark l : map.landmarks) {
				out.write("placelandmark "+Integer.toString(l.mapCoords.getIntX())
						+" "+Integer.toString(l.mapCoords.getIntY())
						+" "+Landmarks.getBindCode(l.landmark.ID));
				out.write("\n");
			}
			for (Unit u : map.units) {
				out.write("placecreature "+Integer.toString(u.mapCoords.getIntX())
						+" "+Integer.toString(u.mapCoords.getIntY())
						+" "+Creatures.getBindCode(u.creature.ID));
				out.write("\n");
			}
			//Close the output stream
			out.close();
		} catch (IOException ex) {
			// A failed write is only logged, and the finally block still closes the underlying
			// FileWriter.
			Logger.getLogger(MapEditorState.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			try {
				if (fstream != null) {
					fstream.close();
				}
			} catch (IOException ex) {
				Logger.getLogger(MapEditorState.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		
	}
	public void tilelessPlacement() {
		int mx = Mouse.getX();
		int my = Mouse.getY();
		
		if (selectedType == selectionTypes.placeLandmark) {
		}
		
	}
	
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {

		// Tile clicks act only while a palette entry is selected and the clicked marker is a tile.
		if (selectionMode && clickedMarker.markerID() == Marker.MarkerType.TileMarker) {
			Tile tryTile = (Tile) clickedMarker;
			
			if (selectedType == selectionTypes.placeEnemy && tryTile.isMoveable()) {	
				Detonator.INSTANCE.creatureFactory.produceUnit(placementEntityID,(int)tryTile.mapCoords.x,
						(int)tryTile.mapCoords.y, map);
			}
			// A trap also needs the tile directly below to be standable: a click on (4,7) checks
			// the terrain at (4,8).
			if (selectedType == selectionTypes.placeTrap && tryTile.isMoveable()
					&& Maps.currentMap.tile[tryTile.mapCoords.getIntX()][tryTile.mapCoords.getIntY()+1].terrain.canStandOn) {	
				Maps.currentMap.placeLandmark(tryTile.mapCoords.getIntX(),tryTile.mapCoords.getIntY(),
						placementEntityID);
			}
			if (selectedType == selectionTypes.placeLandmark && tryTile.isMoveable()) {	
				Maps.currentMap.placeLandmark(tryTile.mapCoords.getIntX(),tryTile.mapCoords.getIntY(),
						placementEntityID);
				// positions the new landmark on screen, as scrolling does
				map.recountOnScreenTiles();
			}
			// Terrain is replaced without the moveable check the other placements use.
			if (selectedType == selectionTypes.placeTerrain) {	
				tryTile.changeTerrain(placementEntityID);
			}
		}
		
		// Clicking the focused marker clears it; any other marker in the group becomes focused.
		// The ID and type are updated in both cases.
		if (clickedMarker.inGroup == creatureButtons) {
			if (clickedMarker == focusedMarker) {
				selectionMode = false;
			} else {
				selectionMode = true;
			}
			if (selectionMode) {
				focusedMarker = clickedMarker;
			} else {
				focusedMarker = null;
			}
			placementEntityID = clickedMarker.relatedNode.ID;
			selectedType = selectionTypes.placeEnemy;
		}
		if (clickedMarker.inGroup == landmarkButtons) {
			if (clickedMarker == focusedMarker) {
				selectionMode = false;
			} else {
				selectionMode = true;
			}
			if (selectionMode) {
				focusedMarker = clickedMarker;
			} else {
				focusedMarker = null;
			}
			placementEntityID = clickedMarker.relatedNode.ID;
			selectedType = selectionTypes.placeLandmark;
		}
		
		if (clickedMarker.inGroup == terrainButtons) {
			if (clickedMarker == focusedMarker) {
				selectionMode = false;
			} else {
				selectionMode = true;
			}
			if (selectionMode) {
				focusedMarker = clickedMarker;
			} else {
				focusedMarker = null;
			}
			placementEntityID = clickedMarker.relatedNode.ID;
			selectedType = selectionTypes.placeTerrain;
		}

		// "Save as alt" writes out.map and "Save as main" writes map.map, both in the same maps
		// directory.
		if (clickedMarker == saveAltButton) {
			saveMap("out.map");
		}
		if (clickedMarker == saveMainButton) {
			saveMap("map.map");
		}
		checkClickEffect(clickedMarker);
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);

		// The on-screen tiles are recounted before the map and its tiles are registered as
		// markers. loadData then adds the palette and save buttons.
		map.recountOnScreenTiles();
		passMarkerNoHover(map);
		if (map.hasTiles())
			passMapTiles(Maps.currentMap);
		loadData();
	}

}
