package fenviren.preui.agents;

import java.util.ArrayList;

/**
 * Works on post-processing of generated text. Makes stuff pretty.
 */
public abstract class AbstractTexProcessor {
    /**
     * Returns nothing, so any result has to go through the list or other state.
     */
    abstract public void getTexTokens(ArrayList<String> words);
    
    
}
