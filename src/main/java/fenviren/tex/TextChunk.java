/*
 * Holds one text line and its display kind, mainText unless given. expand appends a newline, three
 * spaces and the new text, so "Hi" expanded with "more" becomes "Hi\n   more".
 */
package fenviren.tex;

/** TextChunk is one part of a TexBlock
 * that stores one text line.
 * 
 */
public class TextChunk extends TexBrick {
    public String ofText;
    public ChunkType chunkType;
    
    public enum ChunkType {
        mainText,
        textParagraph,
        textExpansion,
    }
    
    public TextChunk(String toText){
        ofText = toText;
        chunkType = ChunkType.mainText;
    }
    
    public TextChunk(String toText, ChunkType setType){
        ofText = toText;
        chunkType = setType;
    }
    
    
    public void expand(String withString) {
        StringBuilder tmpStr = new StringBuilder();
        tmpStr.append(ofText);
        tmpStr.append("\n   ");
        tmpStr.append(withString);
        ofText = tmpStr.toString();
    }
    
        
    
}
