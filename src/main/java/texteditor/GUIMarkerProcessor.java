package texteditor;

import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import texteditor.states.GUIEditorState;

import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Tex;
import fenviren.preui.objects.gui.ElementFactory;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;

public class GUIMarkerProcessor {

    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game, GUIEditorState state) {
        // Cleared at the start of each click, except that a command button (an ID below -1) has
        // handled it; each branch that handles the click sets it to true, and the later
        // map-element and placement steps only run while it is still false.
        state.withResult = clickedMarker.ID < -1;
        state.checkClickEffect(clickedMarker);

        int clickedID = clickedMarker.ID;

        // Negative IDs identify editor command buttons; the checks are separate ifs, so any
        // matching later block also runs.
        if (clickedID == state.ChangeTypeID) {
            // convert between text markers and text infos
            if (state.focusedMarker.markerID() == Marker.MarkerType.ButtonMarker) {
                // A button marker is converted into a text info at the same screen position, with
                // the same font and text, and then takes its place.
                state.currentMode = GUIEditorState.selectionMode.convertToTextInfoMode;

                state.placementMarker = ElementFactory.GenericFactory.generateMarker(Tex.TextInfoType, state.focusedMarker.screenCoords.getIntX(), state.focusedMarker.screenCoords.getIntY(), ((TextMarker) state.focusedMarker).fontReference, -1);
                ((TextMarker) state.placementMarker).setText(((TextMarker) state.focusedMarker).textCapsule.text);

                // The old marker is removed before the replacement is placed. The replacement is
                // selected (the edit panel stays), and placementMarker is cleared so that the
                // placement step below does not place it a second time.
                state.removePlacedMarker(state.focusedMarker);
                state.passMarkerHoverOnly(state.placementMarker);
                state.maximizeEditorUIPriority();
                ((TextInfo) state.placementMarker).canBeClicked = true;
                state.placeMarker(state.placementMarker);
                state.focusMarker(state.placementMarker);
                state.placementMarker = null;
            } else if (state.focusedMarker.markerID() == Marker.MarkerType.TextLine) {
                state.currentMode = GUIEditorState.selectionMode.convertToTextMarkerMode;
                state.fillImageList();
            }


            state.withResult = true;
        }

        if (clickedID == state.ChangeImageID) {
            // pick a new image for the focused marker
            state.currentMode = GUIEditorState.selectionMode.changeImageMode;
            state.fillImageList();
            state.withResult = true;
        }

        // edit the focused marker's text
        if (clickedID == state.ChangeTextID) {

            // Icon markers have no text, so for them the click is consumed without opening input.
            if (state.focusedMarker.markerID() != Marker.MarkerType.IconMarker) {

                state.nameInput.setText(((TextMarker) state.focusedMarker).textCapsule.text);
                state.nameInput.isDrawn = true;
                state.focusedKeyboardCatcher = state.nameInput;
                state.currentMode = GUIEditorState.selectionMode.changeTextMode;

            }
            state.withResult = true;
        }

        // edit the focused marker's string ID
        if (clickedID == state.ChangeIDID) {
            state.nameInput.setText(state.focusedMarker.stringID);
            state.nameInput.isDrawn = true;
            state.focusedKeyboardCatcher = state.nameInput;
            state.currentMode = GUIEditorState.selectionMode.changeIDMode;
            state.withResult = true;
        }

        // These selection-list branches depend on the mode set by an earlier command click, such
        // as -4, -3, -12 or -9.
        if (clickedMarker.inGroup == state.elementSelectionButtons && state.currentMode == GUIEditorState.selectionMode.changeImageMode) {
            state.focusedMarker.setImage(((Images) clickedMarker.relatedNode).image);
            state.focusedMarker.setHoveredImage(((Images) clickedMarker.relatedNode).image);
            state.focusedMarker.originalImage = (Images) clickedMarker.relatedNode;
            state.currentMode = GUIEditorState.selectionMode.nullMode;
            state.markerEditList.triggerListActivation();
            state.withResult = true;
            Log.info("image was selected");
        }

        if (clickedMarker.inGroup == state.elementSelectionButtons && state.currentMode == GUIEditorState.selectionMode.convertToTextMarkerMode) {
            // The focused text line gives way to a text marker with the picked image, at its
            // position and with its font and text, and the new marker is selected.
            TextMarker converted = (TextMarker) ElementFactory.GenericFactory.generateMarker(Tex.TextMarkerType, state.focusedMarker.screenCoords.getIntX(), state.focusedMarker.screenCoords.getIntY(), ((TextMarker) state.focusedMarker).fontReference, clickedMarker.relatedNode.ID);
            converted.setText(((TextMarker) state.focusedMarker).textCapsule.text);
            converted.noHoverOnTransparent = false;
            state.removePlacedMarker(state.focusedMarker);
            state.passMarkerHoverOnly(converted);
            state.maximizeEditorUIPriority();
            state.placeMarker(converted);
            state.focusMarker(converted);
            state.currentMode = GUIEditorState.selectionMode.nullMode;
            state.withResult = true;
        }

        if (clickedMarker.inGroup == state.elementSelectionButtons && state.currentMode == GUIEditorState.selectionMode.fileMode) {
            // fileMode and loadPakFileMode both load the clicked file name into the active layer.
            state.load(((TextMarker) clickedMarker).textCapsule.text, state.activeUILayer);
            state.withResult = true;
        }


        if (clickedMarker.inGroup == state.elementSelectionButtons && state.currentMode == GUIEditorState.selectionMode.loadPakFileMode) {
            state.load(((TextMarker) clickedMarker).textCapsule.text, state.activeUILayer);
            state.withResult = true;
        }

        if (clickedMarker.inGroup == state.elementSelectionButtons && state.currentMode == GUIEditorState.selectionMode.addLayerMode) {
            // addNewLayer is called as the argument, so the new layer exists before loading into
            // it.
            state.load(((TextMarker) clickedMarker).textCapsule.text, state.addNewLayer());
            state.withResult = true;
        }

        // A click on an element of the active layer focuses it only when no placement is pending
        // and no command handled the click.
        if (state.placementMarker == null && clickedMarker.inRenderList == state.activeUILayer && state.withResult == false) {
            Log.info("Map element!");
            Log.info("WR: " + state.withResult);
            state.focusMarker(clickedMarker);
        }

        // While a marker is pending placement, any click not used by a command places it.
        if (state.placementMarker != null && state.withResult == false) {
            state.placeMarker(state.placementMarker);
            state.placementMarker = null;
            state.editorPanelList.triggerListActivation();
        }

        // regenerate the images file
        if (clickedID == state.GenerateImagesDatID) {
            Images.regenerateImagesFile();
        }

        // list GUI files to load
        if (clickedID == state.LoadID) {
            state.getGUIFileList();
            state.showFileList(state.GUIFiles);
        }

        // list pak files to load
        if (clickedID == state.LoadPakID) {
            state.getPakFileList();
            state.showFileList(state.PakFiles);
            state.currentMode = GUIEditorState.selectionMode.loadPakFileMode;
        }

        // list GUI files to add as a new layer
        if (clickedID == state.AddLayerID) {
            state.getGUIFileList();
            state.showFileList(state.GUIFiles);
            state.currentMode = GUIEditorState.selectionMode.addLayerMode;
        }

        // save the active layer, asking for a file name if it has none
        if (clickedID == state.SaveID) {
            // A layer with no file name opens name input in fileMode instead of saving.
            if (state.activeUILayer.inFile == null) {
                state.nameInput.isDrawn = true;
                state.focusedKeyboardCatcher = state.nameInput;
                state.currentMode = GUIEditorState.selectionMode.fileMode;
            } else {
                state.save(state.activeUILayer);
            }
        }

        // save the layer list, asking for a pak file name if it has none
        if (clickedID == state.SavePakID) {
            if (state.pakFileName == null) {
                state.nameInput.isDrawn = true;
                state.focusedKeyboardCatcher = state.nameInput;
                state.currentMode = GUIEditorState.selectionMode.savePakFileMode;
            } else {
                state.saveLayerList();
            }
        }
    }
}
