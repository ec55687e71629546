/*
 * Keeps a static registry that pairs each image tag with a width, a height and a kind of graphic;
 * loadDefaults fills it.
 */
package fenviren.preui.objects.general;

import java.util.ArrayList;

public class CroppingStrategy {
    
    public enum croppingStrategyType {floor,wall,facility3x3,facility2x2,facility1x1,simpleobject,bencheddesk,human};
    
    /**
     * Because the list is static, one list serves the whole program, and entries keep the order in
     * which they were added.
     */
    public static ArrayList<CroppingStrategy> strategies = new ArrayList<>();
    
    public String imageTag;    
    public int sizeX;
    public int sizeY;
    
    public croppingStrategyType ofType;
    
    public CroppingStrategy(String setTag, int setSizeX, int setSizeY, croppingStrategyType setType) {
        
        imageTag = setTag;
        sizeX = setSizeX;
        sizeY = setSizeY;
        ofType = setType;
        
    }
    
    /**
     * Appends seven entries on every run, so calling it twice leaves each tag in the list twice.
     */
    public static void loadDefaults() {
        
        strategies.add(new CroppingStrategy("f1",64,32, croppingStrategyType.floor));
        strategies.add(new CroppingStrategy("w1",64,72, croppingStrategyType.wall));
        strategies.add(new CroppingStrategy("3x3f",192,128, croppingStrategyType.facility3x3));
        strategies.add(new CroppingStrategy("2x2f",128,96, croppingStrategyType.facility2x2));
        strategies.add(new CroppingStrategy("1x1f",64,64, croppingStrategyType.facility1x1));
        strategies.add(new CroppingStrategy("obj",64,64, croppingStrategyType.simpleobject));
        strategies.add(new CroppingStrategy("human",64,96, croppingStrategyType.human));
        
    }
    
}
