/*
 * Map landmark that hosts working orphans. The constructor builds a list of minion slots sized by
 * the landmark's "minions" value and takes a default action from the action group named by the
 * first tag; the slot queries scan that list for an empty entry. Produced items go into an
 * inventory, and each production call also queues a hauling task for them. After construction,
 * postConstructionTileConvert turns the footprint into floor and sets the door position that
 * getEntranceCoords returns for multi-tile facilities. Drawing shifts the image by the footprint
 * size and skips facilities that have no image.
 */
package unwanted;

import java.util.ArrayList;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Terrain;
import fenviren.gameobjects.Inventory;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Int;

public class Facility extends Landmark{
    
    public Coords doorCoords = new Coords();
    /**
     * Shared scratch value used by drawUnderlyingTiles for each tile's screen position; it is
     * replaced with a new result on every iteration, not updated in place.
     */
    public static Coords calculationCoords = new Coords();
    public static ArrayList<Facility> allFacilities = new ArrayList<Facility>();
    
    /**Hauling tasks for produced items*/
    public ArrayList<UnwantedTask> haulingTasks = new ArrayList<UnwantedTask>();
    /**Landmark minion limit*/
    public Int minionLimit;
    /**Assigned minions*/
    public ArrayList<OrphanSlot> assignedOrphans = new ArrayList<OrphanSlot>();
    
    /**Inventory of produced items*/
    public Inventory outputItems = new Inventory();
    
    /**For which facilities this facility produces something*/
    public ArrayList<Facility> connectedFacility = new ArrayList<Facility>();
    
    /**Frequently calculated priority of being selected for an action of a minion*/
    public int selectionRating = 0;
    
    public Facility(int onX, int onY, int setType, GenericMap setMap) {
        super(onX, onY, setType, setMap);
        minionLimit = landmark.getValue("minions");
        noHoverOnTransparent = true;
        
        if (landmark.tags.isEmpty()) {
            Log.error("Landmark has no tags, please add some");
        }
        
        // The first tag names the action group; the group's first action becomes the default, and
        // a group with no actions leaves the facility with no current action.
        if (!Action.getGroupActions(landmark.tags.get(0).toString()).isEmpty()) {
            currentAction = Action.getGroupActions(landmark.tags.get(0).toString()).get(0);
        } else {
            currentAction = null;
        }
        
        // One empty slot per allowed minion, e.g. a minions value of 3 gives three slots that have
        // no minion yet.
        for (int x = 0; x < minionLimit.value; x++) {
            this.assignedOrphans.add(new OrphanSlot());
        }
    }
    
    /**
     * Scans the slots in order; an empty slot list, as with a limit of 0, gives false, and
     * getFreeSlot then returns null.
     */
    public boolean hasFreeSlot() {
        for (OrphanSlot slot: this.assignedOrphans) {
            if (slot.minion==null) return true;
        }
        return false;
    }
    
    /**
     * Single-tile facilities are entered at their own position; larger ones use doorCoords, which
     * get their values in postConstructionTileConvert.
     */
    public Coords getEntranceCoords() {
        if ((sizeX==1)&(sizeY==1)) {
            return mapCoords;
        } else {
            return doorCoords;
        }
    }
    
    public OrphanSlot getFreeSlot() {
        for (OrphanSlot slot: this.assignedOrphans) {
            if (slot.minion==null) {
                return slot;
            }
        }
        return null;
    }
    
    /**Binds values*/
    public void bindValues() {
        super.bindValues();
        Detonator.INSTANCE.setBindedValue("minions", this.minionLimit);
    }
    
    @Override
    public void calcImagePosition () {
        super.calcImagePosition();
        // With 64x32 tiles, a 3x2 facility moves 64*2=128 pixels right and 32/2*1=16 pixels down;
        // tileHeight/2 uses integer division.
        screenCoords.x += Terrain.tileWidth*(this.sizeX-1);
        screenCoords.y += Terrain.tileHeight/2*(this.sizeY-1);
    }
    
    /**Adds item to the output*/
    public void produceItem(int setType, int setAmount) {
        this.outputItems.addItemByID(setType, setAmount);
        // Every call queues another hauling task that points at the inventory entry for this item
        // type, so two calls for the same type give two tasks for one entry.
        this.haulingTasks.add(new UnwantedTask(this, UnwantedTask.TaskType.hauling, outputItems.getItemByID(setType)));
    }
    
    /**Draws tiles below this landmark*/
    public void drawUnderlyingTiles() {
        for (int y=0; y<sizeY; y++) {
            for (int x=0; x<sizeX; x++) {
                calculationCoords = Detonator.INSTANCE.screenCoordsCalculator.returnScreenCoords(mapCoords.getIntX()+x, mapCoords.getIntY()+y);
                Images.getImageByCode("floor-bluish-sslab.fl").draw(calculationCoords.getIntX(), calculationCoords.getIntY());
            }
        }   
    }
    
    /**Destroys all terrain features and paints this with floor instead*/
    public void postConstructionTileConvert() {
        for (int y=0; y<sizeY; y++) {
            for (int x=0; x<sizeX; x++) {
                onMap.getTile(mapCoords.getIntX()+x, mapCoords.getIntY()+y).changeTerrain("floor");
            }
        }
        
        // Door offsets come from the landmark definition and are added to mapCoords, the same
        // origin the footprint loops above start from.
        doorCoords.x = mapCoords.getIntX()+landmark.doorDeltaX;
        doorCoords.y = mapCoords.getIntY()+landmark.doorDeltaY;
    }
    
    /**Returns true if this facility is food counter*/
    public boolean isFoodCounter() {
        return this.landmark.hasTag("foodcounter");
    }
    
    /**Returns true if this facility is warehouse*/
    public boolean isWarehouse() {
        return this.landmark.hasTag("warehouse");
    }
    
    public void autoConnectFacilities() {
        Log.info("Connect facilities");
        // Cleared first so that repeated calls rebuild the list instead of adding duplicates;
        // every other facility in the shared list that has the "production" tag is connected.
        this.connectedFacility.clear();
        for (Facility f: allFacilities) {
            if ((f!=this)&f.landmark.hasTag("production")) {
                this.connectedFacility.add(f);
                Log.info("Added connection");
            }
        }
    }
    
    @Override
    public void draw() {
        // A facility without an image is skipped instead of being passed to the base drawing code.
        if (this.getImage()!=null) {
            super.draw();
        }
    }
    
    @Override
    public void drawOnSurface(Graphics g) {
        if (this.getImage()!=null) {
            super.drawOnSurface(g);
        }
    }
    
}
