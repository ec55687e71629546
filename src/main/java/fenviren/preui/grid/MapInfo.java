/*
 * Record of a map's string ID, grid size and file path, kept as a LesserBindedValue.
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.LesserBindedValue;

public class MapInfo extends LesserBindedValue {
    
    // SEE GenericMap FOR MORE INFO
    public String StringID;
    public int sizeX;
    public int sizeY;
    public String filePath;
    
    @Override
    public int bindTypeCode() {throw new UnsupportedOperationException("Not supported yet.");}
}
