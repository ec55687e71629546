/*
 * A grid cell that holds a terrain plus the units, ground items, landmarks, missiles, region and
 * timed effects on it. Drawing paints the terrain image, then just the first landmark and first
 * item, then every effect at fixed pixel offsets. Effects and landmarks are matched by numeric ID,
 * and each ByCode variant turns a string code into an ID through a Binding table before
 * delegating. Passability combines the terrain move cost, where -1 marks an obstacle, with effect
 * flags and with whether units are present.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Terrain;
import fenviren.gameobjects.Inventory;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;

public class Tile extends MapObject implements TileInterface {
    public static int fireCode = 0;
    public static int fixCode = 0;
    public static int dangerCode = 0;
    public static int leakCode = 0;
    /**
     * Pixel offsets added to the tile's screen position when drawing overlays; a tile at screen
     * (100,50) puts effect icons at (110,66) and its item icon at (106,63).
     */
    public static int effectXOffset = 10;
    public static int effectYOffset = 16;
    public static int numberXOffset = 16;
    public static int numberYOffset = 14;
    public static int itemXOffset = 6;
    public static int itemYOffset = 13;
    public Terrain terrain;
    /**
     * Occupants; any entry makes isMoveable false, and returnUnit hands back index 0.
     */
    public ArrayList<Unit> units = new ArrayList<>();
    /**
     * Only the first stack in items.items is shown by draw and fillInfo.
     */
    public Inventory items = new Inventory();
    public ArrayList<Landmark> landmarks = new ArrayList<>();
    public ArrayList<Bullet> missiles = new ArrayList<>();
    public Region region = null;
    /**
     * Each TileEffect keeps its own unitsLeft counter, which the amount overloads adjust instead
     * of adding entries.
     */
    public ArrayList<TileEffect> effects = new ArrayList<>();



    /**
     * Looks the terrain up twice by the same index, once for the base-class image and once for the
     * field; an index outside Terrain.terrains fails already in the super call.
     */
    public Tile(int terrainType, int coordX, int coordY, Map setMap) {
        super(setMap, Terrain.terrains.get(terrainType).image);
        terrain = Terrain.terrains.get(terrainType);
        this.infoOnHover = true;
        this.mapCoords = new Coords(coordX, coordY);
    }


    @Override
    public Marker.MarkerType markerID() {
        return Marker.MarkerType.TileMarker;
    }

    @Override
    public String name() {
        return mapCoords.toString() + " (onScreen: " + onScreen + ")";
    }

    @Override
    public void fillInfo(InfoGroup infoTable) {
        infoTable.addOption(terrain.name() + " (" + mapCoords.x + ":" + mapCoords.y + ")");
        if (!landmarks.isEmpty()) {
            infoTable.addOption(this.landmarks.get(0).name());
        }
        if (region != null) {
            region.fillInfo(infoTable);
        }
        if (!items.items.isEmpty()) {
            infoTable.addOption(items.items.get(0).item.name());
        }
    }

    public void placeLandmark(Landmark landmark) {
        landmarks.add(landmark);
    }

    public void placeUnit(Unit unit) {
        units.add(unit);
    }

    /**
     * The code is resolved to an ID through terrainBinding. The screen position is recalculated
     * only here, after the image swap, not in the int overload.
     */
    public void changeTerrain(String toTerrain) {
        changeTerrain(Binding.getBinding(Binding.terrainBinding, toTerrain));
        calcImagePosition();

    }

    /**
     * Swaps terrain and both images and re-measures the size but leaves the screen position alone;
     * direct callers keep the old position until calcImagePosition runs.
     */
    public void changeTerrain(int toTerrain) {
        this.terrain = Terrain.terrains.get(toTerrain);
        this.setBothImages(terrain.image.image);
        recountImageSize();


    }


    /**
     * Draws only while onScreen, layering terrain, first landmark at its own position, first item,
     * then every effect; an effect with an animation draws that, otherwise its still image.
     */
    @Override
    public void draw() {
        if (onScreen) {
            this.getImage().draw(this.screenCoords.getIntX(), this.screenCoords.getIntY());
            if (landmarks.size() > 0) {
                landmarks.get(0).draw();
            }

            if (items.items.size() > 0) {
                items.items.get(0).item.image.draw(this.screenCoords.getIntX() + itemXOffset, this.screenCoords.getIntY() + itemYOffset);
            }

            if (!effects.isEmpty()) {
                for (TileEffect nowEffect : effects) {
                    if (nowEffect.effect.animation == null) {
                        nowEffect.effect.image.draw(this.screenCoords.getIntX() + effectXOffset, this.screenCoords.getIntY() + effectYOffset);
                    } else {
                        nowEffect.effect.animation.draw(this.screenCoords.getIntX() + effectXOffset, this.screenCoords.getIntY() + effectYOffset);
                    }
                }
            }

        }
    }

    @Override
    public void draw(int x, int y) {
    }

    /**
     * Same layering as draw(), but also requires isDrawn, gives the landmark this tile's screen
     * position, and does not read eyeCoords.
     */
    public void draw(Coords eyeCoords) {
        if (onScreen && isDrawn) {
            this.getImage().draw(this.screenCoords.getIntX(), this.screenCoords.getIntY());
            if (landmarks.size() > 0) {
                landmarks.get(0).draw(this.screenCoords.getIntX(), this.screenCoords.getIntY());
            }

            if (items.items.size() > 0) {
                items.items.get(0).item.image.draw(this.screenCoords.getIntX() + itemXOffset, this.screenCoords.getIntY() + itemYOffset);
            }

            if (!effects.isEmpty()) {
                for (TileEffect nowEffect : effects) {
                    if (nowEffect.effect.animation == null) {
                        nowEffect.effect.image.draw(this.screenCoords.getIntX() + effectXOffset, this.screenCoords.getIntY() + effectYOffset);
                    } else {
                        nowEffect.effect.animation.draw(this.screenCoords.getIntX() + effectXOffset, this.screenCoords.getIntY() + effectYOffset);
                    }
                }
            }

        }
    }

    /**
     * Linear scan returning the first effect with a matching ID, or null; the amount overloads of
     * addEffect and removeEffect use that null to choose between creating and updating.
     */
    public TileEffect returnEffect(int compareValue) {
        for (TileEffect nowEffect : effects) {
            if (nowEffect.effect.ID == compareValue) {
                return nowEffect;
            }
        }
        return null;
    }

    public TileEffect returnEffectByCode(String byCode) {
        return returnEffect(Binding.readBinding(Binding.effectBinding, byCode));
    }

    public boolean hasEffect(int compareValue) {
        boolean result = false;
        for (TileEffect nowEffect : effects) {
            if (nowEffect.effect.ID == compareValue) {
                result = true;
            }
        }
        return result;
    }

    public boolean hasLandmark(int compareValue) {
        boolean result = false;
        for (Landmark nowLandmark : landmarks) {
            if (nowLandmark.landmark.ID == compareValue) {
                result = true;
            }
        }
        return result;
    }
    public boolean hasLandmarkByCode(String byCode) {
        return hasLandmark(Binding.readBinding(Binding.landmarkBinding, byCode));
    }

    /**
     * Scans every landmark; each landmark's group must be non-null, and a null byGroup never
     * matches.
     */
    public boolean hasLandmarkByGroup(String byGroup) {
        boolean result = false;
        for (Landmark l : landmarks) {
            if (l.landmark.group.equals(byGroup)) {
                result = true;
            }
        }
        return result;


    }

    public boolean hasEffectByCode(String byCode) {
        return hasEffect(Binding.readBinding(Binding.effectBinding, byCode));
    }

    /**
     * Appends a fresh effect even if one with this ID exists, so duplicates can build up and
     * returnEffect only sees the first.
     */
    public void addEffect(int byID) {
        effects.add(new TileEffect(byID));
    }

    /**
     * A missing effect is created with its default counter and amount is not applied; an existing
     * one gains amount, so 10 plus 5 gives 15.
     */
    public void addEffect(int byID, int amount) {
        TileEffect tryEffect = returnEffect(byID);
        if (tryEffect == null) {
            effects.add(new TileEffect(byID));
        } else {
            tryEffect.unitsLeft.value = tryEffect.unitsLeft.value + amount;
        }
    }

    /**
     * Subtracts while something would remain, otherwise drops the effect: 10 minus 3 leaves 7, but
     * 7 minus 7 removes it.
     */
    public void removeEffect(int byID, int amount) {
        TileEffect tryEffect = returnEffect(byID);
        if (tryEffect != null) {
            if (tryEffect.unitsLeft.value > amount) {
                tryEffect.unitsLeft.value = tryEffect.unitsLeft.value - amount;
            } else {
                effects.remove(tryEffect);
            }


        }
    }

    public void addEffectByCode(String byCode) {
        addEffect(Binding.readBinding(Binding.effectBinding, byCode));
    }

    /**
     * Removes only the first match; the break right after remove stops the for-each before it
     * touches the changed list, which would throw ConcurrentModificationException.
     */
    public void removeEffect(int effectID) {
        for (TileEffect nowEffect : effects) {
            if (nowEffect.effect.ID == effectID) {
                effects.remove(nowEffect);
                break;
            }
        }
    }

    public void removeEffectByCode(String byCode) {
        removeEffect(Binding.readBinding(Binding.effectBinding, byCode));
    }

    public void drawHover(Coords eyeCoords) {

    }

    public Unit returnUnit() {
        if (this.units.isEmpty()) {
            return null;
        }
        return this.units.get(0);
    }

    @Override
    public int getX() {
        return this.mapCoords.getIntX();
    }

    @Override
    public int getY() {
        return this.mapCoords.getIntY();
    }

    @Override
    public Terrain getTerrain() {
        return terrain;
    }

    @Override
    public boolean isMoveable() {
        // Needs non-obstacle terrain and no occupants; effects are not checked here, unlike
        // isPassable, which in turn ignores units.
        return terrain.moveCost != -1 && this.units.isEmpty();
    }

    public boolean hasNoUnpassableEffects() {
        boolean result = true;
        for (TileEffect te : effects) {
            if (!te.effect.isPasseable) {
                result = false;
                break;
            }
        }
        return result;
    }

    public boolean isObstacle() {
        return terrain.moveCost == -1;
    }

    @Override
    public boolean isPassable() {
        return terrain.moveCost != -1 && hasNoUnpassableEffects();
    }


    /**
     * True when the given coordinates are this tile's own, moveable or not, so a route can end on
     * the goal tile.
     */
    public boolean isValidDestination(int toX, int toY) {

        return toX == this.getX() && toY == this.getY();
    }


    /**
     * Hands out the tile's own mapCoords object, so changing it changes the tile's recorded
     * position.
     */
    @Override
    public Coords getCoords() {
        return mapCoords;
    }
}
