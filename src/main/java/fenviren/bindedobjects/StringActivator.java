/*
 * Carries a string and acts on it when processed. The assign type writes the string into the bound
 * text value with this ID. The tex-processor type splits it into space-separated tokens and passes
 * them to the Detonator's tex processor.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Arrays;

import fenviren.preui.agents.AbstractActivator;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Node;

public class StringActivator extends Node implements AbstractActivator{
    
    public String stringValue;
    
    public static final int assignStringActivator = 1;
    public static final int texProcessorActivator = 2;
    
    public StringActivator(int setType, int setID, String setString) {
        ofType=setType;
        ID=setID;
        stringValue = setString;
    }
    
    
    // Splits the string into space-separated tokens
    public ArrayList <String>sliceString(String theString)
    {
       // Splits on single spaces, so two spaces in a row give an empty token: "a  b" yields a, an
       // empty string and b. split drops trailing empty tokens.
       String[] tempResult = theString.split(" ");
       
       ArrayList <String> result = new ArrayList<>(); 
       result.addAll(Arrays.asList(tempResult));

       return result;
   }
    
    
    
    @Override
    public void process() {
        
        if (ofType==assignStringActivator){
            Detonator.INSTANCE.getBindedTString(ID).value = stringValue;
        }
        
        
         if (ofType==texProcessorActivator){
             Detonator.INSTANCE.texProcessor.getTexTokens(sliceString(stringValue));
        }
    }

    @Override
    public int getID() {
        return ID;
    }
    
}
