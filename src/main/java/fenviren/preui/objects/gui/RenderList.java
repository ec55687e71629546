/*
 * Groups markers and menus so they can be shown, hidden, drawn, focused, moved and reordered
 * together. Each add sets the child's back-reference to this list. Activation goes through an
 * owning RenderListPack when there is one, which disables the pack's other lists. Enabling runs
 * the activation processors and then turns markers and menus on, and disabling turns them off.
 * drawAll draws markers only while isEnabled is true.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.states.SlickStateTemplate;

public class RenderList {

    public String LName;
    public boolean isEnabled;
    public Marker focusedMarker = null;
    public ArrayList<ClickProcessor> activationProcessor = new ArrayList<>();
    public RenderListPack inPack = null;
    public ArrayList<Marker> markers = new ArrayList<>();
    public ArrayList<Menu> menus = new ArrayList<>();
    public ArrayList<RenderList> connectedLists = new ArrayList<>();
    
    public RenderList() {
        
    }
    
    public void add(Menu theMenu) {
        menus.add(theMenu);
        theMenu.inRenderList = this;
    }

    public void add(Marker marker) {
        markers.add(marker);
        marker.inRenderList = this;
    }
    
    public void disableList() {
        isEnabled = false;
        for ( Marker m : markers ) {
            m.isDrawn = false;
        }
        for ( Menu m : menus ) {
            m.setAll(false);
        }
    }
    /**
     * An enabled list is disabled directly. A disabled one is activated through its pack, so its
     * siblings are switched off as well.
     */
    public void triggerListToggle() {
        if ( isEnabled ) {
            disableList();
        } else {
            triggerListActivation();
        }
    }

    /**
     * With a pack, the pack enables this list and disables every other list in it. Without a pack,
     * only this list is enabled.
     */
    public void triggerListActivation() {
        if ( inPack != null ) {
            inPack.enableList(this);
        } else {
            enableList();
        }
    }

    /**
     * Disables only the siblings and leaves this list as it is. Without a pack it does nothing.
     */
    public void triggerDeactivationForRest() {
        if ( inPack != null ) {
            inPack.disableOtherLists(this);
        }
    }

    public void enableList() {
        isEnabled = true;
        // The activation processors run every time the list is enabled, before markers and menus
        // are made visible.
        if ( !activationProcessor.isEmpty() ) {
            for ( ClickProcessor cp : activationProcessor ) {
                cp.process();
            }
        }
        for ( Marker m : markers ) {
            m.isDrawn = true;
        }
        for ( Menu m : menus ) {
            m.setAll(true);
        }
    }

    public void setFocusedImage(TransientImage setImage) {
        for (Marker m : markers) {
            m.setFocusedImage(setImage);
        }
    }

    public void removeMarkerFocus() {
        for (Marker m : markers) {
            m.isFocused = false;
        }
    }

    /**
     * Only the previously tracked marker loses focus. Markers focused by other means keep their
     * flag, and removeMarkerFocus clears them all.
     */
    public void focusMarker(Marker marker) {
        if (focusedMarker != null) {
            focusedMarker.isFocused = false;
        }
        marker.isFocused = true;
        focusedMarker = marker;
    }

    public void drawAll() {
        if ( isEnabled ) {
            for (Marker m : markers) {
                m.draw();
            }
        }
    }

    /**
     * Each marker is removed from the state and from this list. Menus are left in place.
     */
    public void destroyContent(SlickStateTemplate state) {
        for (Marker m : markers) {
            state.removeMarker(m);
        }
        markers.clear();
    }

    public void moveMarkers(Marker leftUpMarker, int toX, int toY) {
        // The delta is taken before the anchor moves, because moving it changes its coordinates.
        // For example, an anchor at (100,50) sent to (120,40) shifts every other marker by
        // (20,-10).
        int byX = toX - leftUpMarker.screenCoords.getIntX();
        int byY = toY - leftUpMarker.screenCoords.getIntY();
        leftUpMarker.moveMarker(toX, toY);
        for (Marker m : markers) {
            // The anchor is skipped because moveMarker has already placed it, and shifting it here
            // would move it twice.
            if (m != leftUpMarker) {
                m.moveMarkerByDelta(byX, byY);
            }
        }
    }

    public void moveMarkersByDelta(int byX, int byY) {
        for (Marker m : markers) {
            m.moveMarkerByDelta(byX, byY);
        }
    }

    /**
     * Each marker reorders itself within the shared inList passed in.
     */
    public void maximizeMarkerPriority(ArrayList<Marker> inList) {
        for (Marker m : markers) {
            m.maximizeCompositionPriority(inList);
        }
    }

    public void minimizeMarkerPriority(ArrayList<Marker> inList) {
        for (Marker m : markers) {
            m.minimizeCompositionPriority(inList);
        }
    }
}
