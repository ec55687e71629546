/*
 * Holds a block of story text made of chunks and choices, each with its own requirements and
 * actions, alongside the block's own. addLine, addChoice and setAsLast point ReqList.lastReqList
 * and ActList.lastActList at the newest item. At display time, only items whose requirements hold
 * have their actions run and their text or buttons sent to the GUI groups.
 */
package fenviren.tex;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.TextOutput;

public class TexBlock extends TexBrick {
    ArrayList<TextChunk> textChunks;
    ArrayList<TexChoice> choices;

    
    public enum outputTypeEnum {
        localVarOutput,
        globalVarOutput,
        stringOutput
    }
    
    public static TexBlock lastTexBlock;
    
    public TexBlock() {
        textChunks = new ArrayList<>();
        choices = new ArrayList<>();
    }
    
    /** Replaces each [x:name] marker with the value of the bound variable. */
    public static String transformText(String getText){
        String workStr = getText;
        int charIndex;
        int deleteEnd;
        
        StringBuilder resultStr = new StringBuilder();
      
        charIndex = workStr.indexOf('[');
        outputTypeEnum outputType;
        if (charIndex != -1) {
            do {
            resultStr.setLength(0);
            char typeChar = workStr.charAt(charIndex+1);
            switch (typeChar){
                case 'l': case 'L':
                    outputType = outputTypeEnum.localVarOutput;
                    break;
                case 'v': case 'V':
                    outputType = outputTypeEnum.globalVarOutput;
                    break;
                case 's': case 'S':
                    outputType = outputTypeEnum.stringOutput;
                    break;
                default:
                    outputType = outputTypeEnum.localVarOutput;
                    break;
            }
            deleteEnd = workStr.indexOf(']', charIndex);
            // The name starts two characters after '[' and runs to the next ']'. For "Gold:
            // [v:gold]" with gold at 12, the type is 'v', the name is "gold" and the result is
            // "Gold: 12". An 's' marker is dropped with nothing inserted, and any '[' without a
            // later ']' makes substring throw.
            String insertText = workStr.substring(charIndex+3,deleteEnd).toLowerCase();
            Log.info("InsertText is: "+insertText);
            resultStr.append(workStr.substring(0, charIndex)); 
            if (outputType == outputTypeEnum.localVarOutput) {
                int insertResult = Detonator.INSTANCE.getBindedLocalValue(insertText).value;
                Log.info("Local InsertResult is: "+insertResult);
                resultStr.append(Integer.toString(insertResult));                
            } else  if (outputType == outputTypeEnum.globalVarOutput) {
                int insertResult = Detonator.INSTANCE.getBindedValue(insertText).value;
                Log.info("Global InsertResult is: "+insertResult);
                resultStr.append(Integer.toString(insertResult));                
            }
            
            resultStr.append(workStr.substring(deleteEnd+1));
            workStr = resultStr.toString();
            Log.info(workStr);
            // Searches the rebuilt text again. Inserted values hold no '[', so the loop ends once
            // every marker is gone.
            charIndex = workStr.indexOf('[');
            } while (charIndex != -1);
            return resultStr.toString();
        } 
        
        return workStr;
    }
    
    /**
     * A chunk's actions run before its text is expanded, so markers show values those actions just
     * changed. Only mainText and textParagraph chunks reach outputGroup, and a null outputGroup
     * skips output while still running the actions.
     */
    public void processOneLine(int lineIndex,ButtonGroup actions,TextOutput outputGroup) {
        String processedText;
        TextChunk nowChunk = textChunks.get(lineIndex);
        if (nowChunk.reqs.isFulfilled()) {
               nowChunk.acts.process();
               processedText = transformText(nowChunk.ofText);
                   if (outputGroup != null)
                   if (nowChunk.chunkType == TextChunk.ChunkType.mainText) {
                   outputGroup.addOption(processedText);               
                   } 
                   if (outputGroup != null)
                   if (nowChunk.chunkType == TextChunk.ChunkType.textParagraph) {
                   outputGroup.addOption(processedText); 
                   }
           }
    }
    
    /**
     * Refills the buttons with each choice whose requirements hold at this moment, passing the
     * choice itself with its text.
     */
    public void processChoices(ButtonGroup actions,TextOutput text) {
        actions.restartFilling();
        if (actions == null) {
            Log.error("Input not initialized");
        }
            
        Iterator<TexChoice> choiceIterator = choices.iterator();
        while (choiceIterator.hasNext()) {
            TexChoice nowChoice = choiceIterator.next();
            if (nowChoice.reqs.isFulfilled()) {
                   actions.addNodeOption(nowChoice.ofText,nowChoice);
                   actions.lastLine.isDrawn = true;
            }
        }
        actions.complete();
        
    }
    
    /**
     * The chunk text goes out as written, without transformText. Each choice's button gets a
     * branch detonator from its first action's ID.
     */
    public void process(ButtonGroup actions,InfoGroup text) {
        if (reqs.isFulfilled()) { 
            acts.process();
            for (TextChunk nowChunk : textChunks)  {
               if (nowChunk.reqs.isFulfilled()) {
               nowChunk.acts.process();
               text.addOption(nowChunk.ofText);
               }
            }
            for (TexChoice nowChoice : choices)  {
               if (nowChoice.reqs.isFulfilled()) 
                   actions.addOption(nowChoice.ofText,-1).acts.addBranchDetonator(nowChoice.acts.get(0).getID());
            }
        }
    }
    
    public void addLine(String withText,TextChunk.ChunkType setType) {
        
        textChunks.add(new TextChunk(withText,setType));
        // Redirects the shared last lists to the new chunk, replacing what they pointed at before.
        ReqList.lastReqList = textChunks.get(textChunks.size()-1).reqs;
        ActList.lastActList = textChunks.get(textChunks.size()-1).acts;
    }
    
    public void addChoice(int toBranch,String withText) {
        choices.add(new TexChoice(toBranch,withText));
        ReqList.lastReqList = choices.get(choices.size()-1).reqs;
        ActList.lastActList = choices.get(choices.size()-1).acts;
    }
    
    public static void setAsLast(TexBlock thisBlock) {
        TexBlock.lastTexBlock = thisBlock;
        TexBrick.lastBrick = thisBlock;        
        ReqList.lastReqList = thisBlock.reqs;
        ActList.lastActList = thisBlock.acts;       
    }
}
