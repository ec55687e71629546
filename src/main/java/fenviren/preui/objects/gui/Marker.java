package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;

/**
 * Base screen element: position, images, visibility flags and click handling through acts, the
 * related node and ClickProcessors.
 */
public class Marker extends Node {

    /**
     * Cleared at the start of processClick; a ClickProcessor setting it stops the remaining
     * processors from running.
     */
    public boolean wasReloaded = false; //set when the button gets reloaded while its ClickProcessors run

    public boolean noHoverOnTransparent = true;

    //Lists
    public RenderList inRenderList = null;

    //stringID for changing elements on run-time
    public String stringID = null;

    //group
    public Menu inGroup = null; //group, in which this button exists
  
    public Node relatedNode = null;

    public ArrayList<ClickProcessor> payload = new ArrayList<ClickProcessor>();

    
    
    public Images originalImage = null;                         // image in the library
    private TransientImage imageLink = null;                        //inline image, processed.
    private TransientImage hoveredImageLink = null;
    public TransientImage focusedImageLink = null;

    /**
     * Used to flip LWJGL mouse y, which counts up from the bottom, into screen y counting down;
     * must match the real display height.
     */
    public static int ScreenHeight = 768;

    public int imageHeight = 0;
    public int imageWidth = 0;

    public boolean isActive = true;
    public boolean isDrawn = true;
    public boolean isOnScreen = true;
    
    public boolean isFocused = false;

    public ButtonGroup togglesGroup = null;

    public ReqList reqs = new ReqList();
    public ActList acts = new ActList();

    //Group interval for interval button
    public int addressInGroup = -1;

    public boolean infoOnHover = false;

    public int maxWidth = 300;

    public Coords screenCoords = new Coords(); //Actual location of the element on the screen

    public Coords chunkCoords = new Coords(); //Actual location of the element on its chunk.

    public enum MarkerType {

        NullMarker,
        IconMarker,
        ButtonMarker,
        MenuMarker,
        TextWindowMarker,
        CheckBoxMarker,
        SliderMarker,
        TextLine, 
        
        UnitMarker,
    //Markers related to board
        BoardUnitMarker,
        TileMarker,
        
        PlusMinusMarker,
        
        LandmarkMarker;
        
       
    }

    public Coords getScreenCoords() {
        return screenCoords;
    }

    public void addPayload(ClickProcessor cp) {
        payload.add(cp);
    }

    public void resetPayload() {
        payload.clear();
    }

    /**
     * Relocate between fromState and to inList.
     *
     * @param fromState input where to look for an element, and remove from.
     * @param toList trying to add to the toList, if it isn't there - adds.
     */
    public void relocate(SlickStateTemplate fromState, ArrayList<Marker> toList) {
        relocate(fromState.drawStorage, toList);
    }
    
  

    /**
     * Relocate between fromList and toList.
     *
     * @param fromList input where to look for an element, and remove from.
     * @param toList trying to add to the toList, if it isn't there - adds.
     */
    public void relocate(ArrayList<Marker> fromList, ArrayList<Marker> toList) {
        if (toList != null) { //If there is toList which is a real list

            // Removes from the source first so the element is not held in both lists; nothing
            // happens when toList is null.
            if (fromList.contains(this)) // if button was added even earlier
            {
                fromList.remove(this); //remove, it's in the list but hasn't yet changed it's group.
            }

            if (!toList.contains(this)) { //If this element isn't yet in the list, we add it. 
                toList.add(this);
            }

        }
    }
    
    /**
     * Puts element to some upper drawing layer of the passed 'inList' list.
     * @param inList list in which priority should be changed
     */
    public void increaseCompositionPriority(ArrayList<Marker> inList)
    {
       int compositionPosition=inList.indexOf(this);
        // Moves one step toward the end, where elements draw later; an element already last stays
        // last. If absent, index -1 becomes 0 and it is inserted at the front.
        if(compositionPosition<inList.size()-1)compositionPosition++;
        inList.remove(this);
        inList.add(compositionPosition, this);               
    }
    
    /**
     * Sets element to be drawn first, when the very back of hierarchy, before
     * the background.
     *
     * @param inList list in which priority should be changed
     */
    public void minimizeCompositionPriority(ArrayList<Marker> inList)
    {
        inList.remove(this);
        inList.add(0, this);
    }
    
    /**
     * Sets element to be drawn on the top, before the info window
     * @param inList list in which priority should be changed
     */
    public void maximizeCompositionPriority(ArrayList<Marker> inList) {
        inList.remove(this);
        // Inserts before the current last element, keeping the final slot (the info window) above
        // it; on an empty list this index is -1 and add throws.
        inList.add(inList.size() - 1, this);
    }
    
    /**
     * Puts element to some lower drawing layer of the passed 'inList' list.
     * @param inList list in which priority should be changed
     */
    public void decreaseCompositionPriority(ArrayList<Marker> inList) {
        int compositionPosition = inList.indexOf(this);
        // Never moves into index 0, so the element at 0 (the background) stays first; an absent
        // element is added at the front.
        if (compositionPosition > 1) {
            compositionPosition--;
        }
        inList.remove(this);
        if (compositionPosition == -1) {
            compositionPosition = 0;
        }

        inList.add(compositionPosition, this);
    }

    /**
     *
     * @return whether this marker shows information about the related object
     * on mouse hover.
     */
    public boolean returnsInfoOnHover() {
        return infoOnHover;
    }
    public void saveToFile(Writer out) {

        StringBuilder outputString = new StringBuilder();

        outputString.append("element marker ");
        outputString.append(stringID);
        outputString.append(" ");
        outputString.append(screenCoords.getIntX());
        outputString.append(" ");
        outputString.append(screenCoords.getIntY());
        outputString.append(" ");
        // Throws NullPointerException when originalImage is null. The line ends with a blank line
        // as record separator.
        outputString.append(originalImage.LName.value);
        
        outputString.append("\n");
        
        outputString.append("\n");

        Log.info("String was written: " +  outputString.toString());
        try {
            out.write(outputString.toString());
        } catch (IOException ex) {
            Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public boolean isClickable() {
        return true;
    }
    /**
     * Cast assumes relatedNode is an Action; any other node type throws ClassCastException.
     */
    public Action relatedAction() //Return related Action
    {
        return (Action) relatedNode;
    }

    public MarkerType markerID() {
        return MarkerType.IconMarker;
    }

    @Override
    public void fillInfo(InfoGroup infoTable) {
        if (relatedNode != null) {
            relatedNode.fillInfo(infoTable);
        }
    }

    @Override
    public void reEvaluate() {
        if (relatedNode != null) {
            relatedNode.reEvaluate();
        }

    }

    /**
     * Image height wins; imageless markers in a group use textHeight, others keep their previous
     * height.
     */
    public final void recountImageHeight() {
        if (imageLink != null) {
            imageHeight = getImage().getHeight();
        } else if (inGroup != null) {
            imageHeight = textHeight();
        }
    }

    /**
     * Fallback order: image width, group width, then full screen width for a loose imageless
     * marker.
     */
    public final void recountImageWidth() {
        if (imageLink != null) {
            imageWidth = getImage().getWidth();
        } else if (inGroup != null) {
            imageWidth = inGroup.maxWidth;
        } else {
            imageWidth = Detonator.INSTANCE.ScreenSizeX;
        }
    }

    public final void recountImageSize() {
        recountImageWidth();
        recountImageHeight();
    }

    public int textHeight() {
        return 0;
    }

    public Marker(float setX, float setY) {
        screenCoords.x = (setX);
        screenCoords.y = setY;
        screenCoords.z = 1f;

        imageHeight = 0;
        imageWidth = 0;
    }

    @Override
    public String name() {
        return "Marker";
    }
    
    public void setBothImages(Images image)
    {
        if(image!=null)setBothImages(image.image);
        else setBothImages((TransientImage)null);
    }
    
    public void setBothImages(TransientImage image)
    {
        setImage(image);
        setHoveredImage(image);
    }

    /**
     * Set an image to be displayed on the marker.
     *
     * @param image
     */
    public void setImage(TransientImage image) {
        imageLink = image;
        recountImageSize();

    }
    
    public void setFocusedImage(TransientImage image) {
        focusedImageLink = image;
        recountImageSize();

    }
    

    public void setHoveredImage(TransientImage image) {
        hoveredImageLink = image;
    }

    //Constructor for the image-based element
    public Marker(TransientImage assignImage, TransientImage setHoveredImage, int setx, int sety) {
        screenCoords.x = (setx);
        screenCoords.y = sety;
        screenCoords.z = 1f;
        imageLink = assignImage;                  
        hoveredImageLink = setHoveredImage;
        focusedImageLink = setHoveredImage;
        recountImageSize();
    }

    //Constructor for the image-based element
    public Marker(TransientImage assignImage, int setx, int sety) {
        screenCoords.x = (setx);
        screenCoords.y = sety;
        screenCoords.z = 1f;
        imageLink = assignImage;
        hoveredImageLink = assignImage;
        focusedImageLink = assignImage;
        recountImageSize();
    }

    public final TransientImage getImage() {
        return imageLink;
    }

    public final TransientImage getHoveredImage() {
        if (hoveredImageLink != null) {
            return hoveredImageLink;
        } else {
            return imageLink;
        }
    }

    public static void setLast(int setType, int setID) {
        lastMarker.ofType = setType;
        lastMarker.ID = setID;
    }

    public static Marker lastMarker;

    public void assignImage(TransientImage toImage) {
        imageLink = toImage;
        hoveredImageLink = toImage;
        recountImageSize();     
    }


    
    /**
     * Uses the raw LWJGL y flipped through ScreenHeight; the overload below expects an already
     * flipped y.
     */
    public boolean isTransparentAreaMouseHovered() {
       // TransientImage.getColor returns values normalized by 0-1f
        return this.imageLink.getColor(Mouse.getX() - screenCoords.getIntX(), ScreenHeight - Mouse.getY() - screenCoords.getIntY()).a == 0f;
    }
    
    public boolean isTransparentAreaMouseHovered(int mouseX, int mouseY) {
       // TransientImage.getColor returns values normalized by 0-1f
        return this.imageLink.getColor(mouseX - screenCoords.getIntX(), mouseY - screenCoords.getIntY()).a == 0f;
    }
    
     public boolean isTransparentAreaHovered(int X, int Y) {
        // TransientImage.getColor returns values normalized by 0-1f
        Color c=this.imageLink.getColor(X, Y);
       
        return c.a == 0f;
    }
     

    public boolean isHovered() {
        int mouseX = Mouse.getX();
        int mouseY = Mouse.getY();
        mouseY = ScreenHeight - mouseY;

        // Hover is the bounding box, minus fully transparent pixels (alpha exactly 0) when
        // noHoverOnTransparent is set and an image exists.
        return ((mouseX >= screenCoords.x && mouseX < screenCoords.x + imageWidth)
                && //first - x, second - width
                (mouseY >= screenCoords.getIntY() && mouseY < screenCoords.getIntY() + imageHeight)
                && (!noHoverOnTransparent || imageLink == null || !isTransparentAreaMouseHovered(mouseX, mouseY)))
                ; //first - y, second - height
    }

    public int getWidth() {
        return imageWidth;
    }

    public int getImageEndX() {
        return screenCoords.getIntX() + imageWidth;
    }

    public int getHeight() {
        return imageHeight;
    }

    public int getImageEndY() {
        return screenCoords.getIntY() + imageHeight;
    }

    public int getImageMiddleY() {
        return screenCoords.getIntY() + imageHeight / 2;
    }

    public int getImageMiddleX() {
        return screenCoords.getIntX() + imageWidth / 2;
    }

    public void drawChunk() {
        getImage().draw(screenCoords.getIntX(), screenCoords.getIntY(), screenCoords.getIntX() + getImage().getWidth(),
                screenCoords.getIntY() + getImage().getHeight(),
                chunkCoords.getIntX(), chunkCoords.getIntY(), chunkCoords.getIntX() + getImage().getWidth(), chunkCoords.getIntY() + getImage().getHeight()); 
    }

    //What kind of drawing the element should use
    public void drawOnSurface(Graphics g) {        
        // Focus overrides hover; focusedImageLink must be non-null whenever isFocused is set, or
        // drawing throws.
        if(isFocused)g.drawImage(focusedImageLink, screenCoords.getIntX(), screenCoords.getIntY());
        else if (!this.isHovered()) {
            g.drawImage(getImage(), screenCoords.getIntX(), screenCoords.getIntY());
        } else {
            g.drawImage(getHoveredImage(), screenCoords.getIntX(), screenCoords.getIntY());
        }
    }

    //What kind of drawing the element should use
    public void draw() {        
        if(isFocused)focusedImageLink.draw(screenCoords.getIntX(), screenCoords.getIntY());
        else if (!this.isHovered()) {
            getImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
        } else {

            getHoveredImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
        }
    }

    public void drawBorders(Graphics graphics, Color withColor) {
        Color oldColor = graphics.getColor();

        graphics.setColor(withColor);
        graphics.drawRect(screenCoords.x, screenCoords.y, imageWidth, imageHeight);

        graphics.setColor(oldColor);
    }

    public void drawBorders(Graphics graphics) {
        Color oldColor = graphics.getColor();

        graphics.setColor(Color.red);
        graphics.drawRect(screenCoords.x, screenCoords.y, imageWidth, imageHeight);

        graphics.setColor(oldColor);
    }
    //process enable/disable from the clicking element.

    public boolean processClick() {
        boolean result;

        wasReloaded = false;

        if (acts.isEmpty() == false) {
            acts.process();
        }

        if (relatedNode != null) {
            relatedNode.processActivators();
        }

        if (togglesGroup != null) {
            // Toggle buttons report true only when their ID is 0; markers outside a group always
            // report false.
            result = (ID == 0);
        } else {
            result = false;
        }

        if (togglesGroup != null) {
            // Set before the ClickProcessors run, so processors see the group state already
            // updated.
            togglesGroup.setAll(true);
        }

        int iterationIndex = 0;
        // Processors run in order; a reload stops the loop, so a reloading processor must be last
        // or the rest are skipped and logged.
        for (; iterationIndex < payload.size() && !wasReloaded; iterationIndex++) {
            ClickProcessor cp = payload.get(iterationIndex);
            cp.process();
        }

        if (iterationIndex < payload.size() && wasReloaded) {
            Log.error("ERROR. There still were some ClickProcessors to process, but button got reloaded. Please check ClickProcessor sequence for the clicked button, button reload ClickButton should be the last one.");
        }
        return result;
    }

    /**
     * Returns -1 when there is no group or the group has no intervals.
     */
    public int returnClickedIntervalID() {  //To use with interval ClickButtons.
        if (inGroup != null && inGroup.intervals != null) {
            return inGroup.returnIntervalID(ID);
        } else {
            return -1;
        }
    }

    public ButtonInterval returnClickedInterval() {
        if (inGroup != null && inGroup.intervals != null) {
            return inGroup.findInterval(ID);
        } else {
            return null;
        }
    }

    //Marker2Marker Interaction
    public void centerImage() {
        // Integer division centers by rounding down; an element larger than the screen gets a
        // negative position.
        screenCoords.x = (Detonator.INSTANCE.ScreenSizeX - imageWidth) / 2;
        screenCoords.y = (Detonator.INSTANCE.ScreenSizeY - imageHeight) / 2;
    }

    public void moveMarker(int toX, int toY) {
        screenCoords.x = toX;
        screenCoords.y = toY;
    }

    public void moveMarkerByDelta(int byX, int byY) {
        screenCoords.x = screenCoords.x + byX;
        screenCoords.y = screenCoords.y + byY;
    }

}
