/*
 * Represents one UI action that a button or hub triggers. Each constructor fixes the effect kind
 * in ofType and fills only the target field that kind uses; process or processEffect later applies
 * it by comparing ofType against each kind in turn. Effects change UI state in place: menu
 * visibility, render lists, counters, booleans, the keyboard focus in a hub's master state, or the
 * current game state through the static sbg.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.Effect;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.ModeSelector;
import fenviren.preui.objects.general.TBoolean;

public class ButtonEffect implements Effect, ClickProcessor {
    
    /**
     * Shared by every instance; it must be assigned before any StateChange effect is processed,
     * because processEffect calls enterState on it.
     */
    public static StateBasedGame sbg;
    
    @Override
    public void process() {
        processEffect();
    }
    
    /**
     * Kinds without a dedicated constructor, such as FocusedOnClick, resetCatcher, the scroll
     * kinds and the increment kinds, are built through the constructors that take an EffectType
     * alongside their target.
     */
    public static enum EffectType{StateChange, GroupToggle, RenderListToggle, ReturnID, BooleanToggle, ScrollUpEffect, ScrollDownEffect, HubEffect, IncrementEffect, DecrementEffect, setCatcher, resetCatcher, FocusedOnClick, triggerAction, ToggleTextMarker, ModeSelector};
    
    public EffectType ofType;
    
    /**
     * Does the effect affect an integer?
     */
    public Int targetInt = null;
    public TBoolean targetBoolean = null;
    public Menu effectTarget = null;
    public RenderList effectList = null;
    public UIHub effectHub = null;
    public KeyboardCatcher listenEffect = null;
    public int effectTargetID;
    public String effectString = null;
    public ModeSelector targetModeList = null;
    public Action effectAction = null;
    public TextMarker targetMarker = null;
    
    //Group toggle
    public ButtonEffect(Menu setMenu){
        ofType = EffectType.GroupToggle;
        effectTarget = setMenu;
    }
    
    public ButtonEffect(EffectType setType, TextMarker setMarker){
        ofType = setType;
        targetMarker = setMarker;
    }
    
    /**
     * Hub used for mouse on hover and keyboard capture processing! Both non-click
     * processes.
     */
    public ButtonEffect(EffectType setType, UIHub inHub){
        // resetCatcher is built here, because clearing the focus only needs the hub's master
        // state.
        ofType = setType;
        effectHub = inHub;
    }
    
    /**
     * Trigger an action.
     */
    public ButtonEffect(Action setAction){
        ofType = EffectType.triggerAction;
        effectAction = setAction;
    }

    public ButtonEffect(KeyboardCatcher setListenEffect, UIHub inHub){
        ofType = EffectType.setCatcher;
        listenEffect = setListenEffect;
        effectHub = inHub;
    }
    
    public ButtonEffect(ModeSelector selector, String setMode){
        effectString = setMode;
        targetModeList = selector;
        ofType = EffectType.ModeSelector;
    }
    
    /**
     * Meant for IncrementEffect and DecrementEffect, the only kinds that read targetInt.
     */
    public ButtonEffect(Int setInt, EffectType exactType){
        ofType = exactType;
        targetInt = setInt;
    }
    
    /**
     * Used for ScrollUpEffect and ScrollDownEffect, which only move the menu while it is drawn.
     */
    public ButtonEffect(Menu setMenu, EffectType exactType){
        ofType = exactType;
        effectTarget = setMenu;
    }
    
    public ButtonEffect(UIHub toggle){
        effectHub = toggle;
        ofType = EffectType.HubEffect;
    }
    
    public ButtonEffect(TextMarker toggle){
        ofType = EffectType.ToggleTextMarker;
        targetMarker = toggle;
    }
    
    public ButtonEffect(TBoolean toggle){
        ofType = EffectType.BooleanToggle;
        targetBoolean = toggle;
    }
    
    /**
     * Toggles the given render list.
     * 
     * @param theList 
     */
    public ButtonEffect(RenderList theList){
        ofType = EffectType.RenderListToggle;
        effectList = theList;
    }
    
    public ButtonEffect(int stateID){
        ofType = EffectType.StateChange;
        effectTargetID = stateID;
    }

    @Override
    public void processEffect() {        
        // Each check is a separate if, but ofType holds one value, so at most one branch runs per
        // call. ReturnID matches none and does nothing here.
        if(ofType == EffectType.StateChange){
            // Leaves the current state with a fade-out and enters the target state with no
            // transition.
            sbg.enterState(effectTargetID, new FadeOutTransition(), new EmptyTransition());
        }
        
        if(ofType == EffectType.ModeSelector){
            targetModeList.switchMode(effectString);
        }
        
        if(ofType == EffectType.triggerAction){
            effectAction.fullProcessing();
            Log.info("Trigger action");
        }
        
        // The cast requires the marker's group to be a ButtonGroup, which then selects this marker
        // as its chosen button.
        if(ofType == EffectType.FocusedOnClick){
            ((ButtonGroup)targetMarker.inGroup).selectButton(targetMarker);
        }
        
        if(ofType == EffectType.RenderListToggle){
            Log.info("Trigger activation");
            effectList.triggerListToggle();
        }
        
        // GroupToggle shows the menu's elements while none is drawn and hides them otherwise.
        if(ofType == EffectType.GroupToggle){
            // An empty element list also makes noneMatch true, so setAll(true) is called. With
            // three elements and one of them drawn, noneMatch is false and all three are hidden.
            effectTarget.setAll(effectTarget.elements.stream().noneMatch(t -> t.isDrawn));
        }
        
        if(ofType == EffectType.BooleanToggle){
            targetBoolean.value = !targetBoolean.value;
            Log.info("Boolean toggle");
        }
        
        if(ofType == EffectType.setCatcher){
            // Focus lives in the hub's master state, so this replaces whichever catcher held
            // keyboard input before; resetCatcher clears it to null.
            effectHub.masterState.focusedKeyboardCatcher = listenEffect;
        }
        
        if(ofType == EffectType.resetCatcher){
            effectHub.masterState.focusedKeyboardCatcher = null;
        }
        
        if(ofType == EffectType.HubEffect){
            effectHub.toggle();
            Log.info("toggle dat");
        }
        
        if(ofType == EffectType.IncrementEffect){
            targetInt.value++;
        }
        
        if(ofType == EffectType.DecrementEffect){
            targetInt.value--;
        }
        
        if(ofType == EffectType.ToggleTextMarker){
            targetMarker.isDrawn = !targetMarker.isDrawn;
        }
        
        if(ofType == EffectType.ScrollUpEffect){
            // Hidden menus ignore scroll clicks.
            if(effectTarget.isDrawn) effectTarget.scrollUp();
        }
        
        if(ofType == EffectType.ScrollDownEffect){
            if(effectTarget.isDrawn) effectTarget.scrollDown();
        }

    }
}
