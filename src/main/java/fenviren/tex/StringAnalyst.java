/*
 * Reads script text a row at a time and splits the current row into space-separated, lowercased
 * tokens, with readers that turn the next token into a number, boolean, operator, comparison or
 * binding ID. Each open method resets the counters and reads the first line into nextStr. readRow
 * then moves that line into fullStr and reads the following one, so eof turns true as soon as the
 * last row is loaded, before it is parsed. countMapSize uses its own reader and only fills
 * mapLineCount and longestLength.
 */
package fenviren.tex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Comparison;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.MathOperator;
import fenviren.preui.objects.general.TBoolean;

public class StringAnalyst {
    /**
     * fullStr is the row being parsed, nextStr is the line already read after it, and lastStr is
     * the last token getNextString returned, in lowercase.
     */
    public String fullStr, nextStr, lastStr;
    StringBuilder buildStr = new StringBuilder();
    public boolean eof; 
    /**
     * Index of the next unread character in fullStr; after a token it sits just past the space
     * that ended it.
     */
    public int counter;
    public int savedLength;
    /**
     * Counts the rows readRow has taken since reset, so the first row reports as 1 in error().
     */
    public int rowCount;
    public String moduleDir;
    public String baseDir;
    public String fileName;
    public BufferedReader in = null;
    public int mapLineCount = -1;
    public int longestLength = -1;
    
    public static boolean isFileExist(String withName) {
        // The name is appended to gameDataDir with no separator added in between.
        File testFile = new File(Detonator.INSTANCE.gameDataDir + withName);
        return testFile.exists();
    }
        
    
    /**
     * Replaces every token that starts with "::" by Binding.getAlias's result wherever it occurs
     * in the row, then rescans from the start so text brought in by an alias is checked too. A
     * pass with no replacement ends the loop and rewinds the counter for the caller.
     */
    public void checkForAliases(){
        String nowStr;
        while (counter < savedLength) {
            nowStr = getNextString();
            if (nowStr.startsWith("::")) {
                // Tokens come back lowercased, so the row is lowercased too, or replace would miss
                // a token written in capitals.
                fullStr = fullStr.toLowerCase();
                Log.info("ALIAS time");
                String newStr = Binding.getAlias(nowStr);
                Log.info("Will replace: "+nowStr+ " with "+newStr);
                fullStr = fullStr.replace(nowStr,newStr);
                savedLength = fullStr.length();
                Log.info("New string: "+fullStr);
                restartAnalysis();
            }
            
        }
        restartAnalysis();
    }
    
    /**
     * pathToData is prefixed when set, otherwise theFile is used as given. The first line is read
     * ahead into nextStr, and an empty file sets eof at once.
     */
    public void openGlobalFile(String theFile) {
       fileName =  theFile;
       if (Detonator.INSTANCE.pathToData != null)
       fileName = Detonator.INSTANCE.pathToData + fileName;
       reset();
        Log.info("Open: "+fileName);
        try {
            in = new BufferedReader(new FileReader(fileName));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            in = new BufferedReader(new StringReader("")); // a missing file reads as an empty one
        }
        eof = false;
        try {
            nextStr = in.readLine();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
            
            if (nextStr == null) eof = true;
            
    }
    
    public void openFile(String theFile) {
       // Unlike openGlobalFile, the name is always appended to gameDataDir.
       fileName = Detonator.INSTANCE.gameDataDir + theFile;
       reset();
        Log.info("Open: "+fileName);
        try {
            in = new BufferedReader(new FileReader(fileName));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            in = new BufferedReader(new StringReader("")); // a missing file reads as an empty one
        }
        eof = false;
        try {
            nextStr = in.readLine();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
            
            if (nextStr == null) eof = true;
            
    }
    
    public void openFile(StringReader theFile) {
        Log.info("Open StringReader: "+theFile);
        in = new BufferedReader(theFile);
        reset();
        eof = false;
        try {
            nextStr = in.readLine();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
            if (nextStr == null) eof = true;
        
    }
    
    /**
     * Needs an open reader. Afterwards in is null, so another open must come before readRow reads
     * ahead again.
     */
    public void closeFile(){
        try {
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
        in = null;
    }
    
    /**
     * mapLineCount counts lines until the input ends, an empty line comes, or a line contains
     * stopAt anywhere (default "end"), and longestLength is the widest counted line. For "#.#",
     * "##", "" it gives 2 and 3. Exceptions are only logged and keep the counts reached so far.
     */
    public void countMapSize(StringReader fromStringReader,String stopAt) {
        if (stopAt == null) stopAt = "end";
        try {
            BufferedReader reader = new BufferedReader(fromStringReader);
            String temp = reader.readLine();
            mapLineCount = 0;
            longestLength = 0;
            while (temp != null && temp.length() != 0 && !temp.contains(stopAt)) {
                if (temp.length() > longestLength) {
                    longestLength = temp.length();
                }
                mapLineCount++;
                temp = reader.readLine();
            }
            reader.close();
            } catch (Exception ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
    public void countMapSize(String fromFile,String stopAt) {
        if (stopAt == null) stopAt = "end";
        // The path is used as given, with no data directory prefix, and it also becomes the file
        // name in later error messages.
        fileName = fromFile;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileName));
            String temp = reader.readLine();
            mapLineCount = 0;
            longestLength = 0;
            while (temp != null && temp.length() != 0 && !temp.contains(stopAt)) {
                if (temp.length() > longestLength) {
                    longestLength = temp.length();
                }
                mapLineCount++;
                temp = reader.readLine();
            }
            reader.close();
            } catch (Exception ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
 
    public void reset() {
        rowCount = 0;
        counter = 0;
    }
    
    /**
     * Parses a new row from position 0 without reading from the open reader or counting a row.
     */
    public void loadNewString(String theString) {
        fullStr = theString;
        counter = 0;
    }
    
    public String restOfRow() {
        // Returns the unread rest of the row in its original case without moving counter.
        return fullStr.substring(counter, savedLength);
    }
    
    /**
     * A token starting with "l_" is looked up as a local slot, any other as a global one. Both of
     * its first characters are read, so it needs at least two.
     */
    public IntSlot getNextBindedValue() {
        getNextString();
        if (lastStr.charAt(0)=='l' && lastStr.charAt(1)=='_') {            
            return Detonator.INSTANCE.getBindedLocalValueSlot(lastStr);
            
        } else {        
            return Detonator.INSTANCE.getBindedValueSlot(lastStr);
        }
    }
    
    public TBoolean getNextBindedTrigger() {
        getNextString();
        if (lastStr.charAt(0)=='l' && lastStr.charAt(1)=='_') {            
            return Detonator.INSTANCE.getBindedLocalTrigger(lastStr);
            
        } else {        
            return Detonator.INSTANCE.getBindedTrigger(lastStr);
        }
    }
    
    /**
     * In any case, only "+", "true" and "yes" give true, since tokens are lowercased. Anything
     * else gives false, including an empty token.
     */
    public boolean getNextBoolean() {
        getNextString();
        if (lastStr.equals("+") || lastStr.equals("true") || lastStr.equals("yes")) {
            return true;
        } 
        return false;
    }
    
    public char getNextChar() {
        char nowChar = fullStr.charAt(counter);
        counter++;
        return nowChar;
    }
    
    public void restartAnalysis() {
        counter = 0;
    }
    
    /**
     * Skips spaces, then collects characters up to the next space, which it also consumes. For "
     * add 5" one call returns "add" with counter at 6, the next returns "5" with counter at 7, and
     * any later call returns "". A remainder of only spaces also yields "", and an empty result
     * pins counter to savedLength. Only the space character separates tokens.
     */
    public  String getNextString() {
        char nowChar;
        buildStr.setLength(0);
        if (counter < savedLength) nowChar = fullStr.charAt(counter); else nowChar = '-' ;
        while (nowChar == ' ' && counter < savedLength-1) {
            counter++;
            nowChar = fullStr.charAt(counter);
        }
          
        while (nowChar != ' ' && counter < savedLength) {
            nowChar = fullStr.charAt(counter);
            if (nowChar != ' ') buildStr.append(nowChar);
            counter++;
            
        }
       
        lastStr = buildStr.toString().toLowerCase();
        if (lastStr.length() == 0) counter = savedLength;
        return lastStr;
       
    }
    
    public  int getNextNumber() { 
        return Integer.parseInt(getNextString()); 
    }
    
    public static boolean charIsNumber(char nowChar) {
        return (nowChar == '0' ||
                  nowChar == '1' ||
                  nowChar == '2' ||
                  nowChar == '3' ||
                  nowChar == '4' ||
                  nowChar == '5' ||
                  nowChar == '6' ||
                  nowChar == '7' ||
                  nowChar == '8' ||
                  nowChar == '9' );
    }
    
    /**
     * Peeks without moving counter and is true only when the next token is all ASCII digits: "12
     * x" gives true, while "1a", "-3" or an empty remainder give false.
     */
    public boolean checkIfNextIsNumber() {
        boolean result;
        char nowChar;
        int tempCounter; 
        tempCounter = counter;
        nowChar = ' ';
        while (nowChar == ' ' && tempCounter < savedLength) {
            nowChar = fullStr.charAt(tempCounter);
            tempCounter++;
        }
        result = charIsNumber(nowChar);
        while (nowChar != ' ' && tempCounter < savedLength && result) {
            nowChar = fullStr.charAt(tempCounter);
            tempCounter++;
            result = nowChar == ' ' || charIsNumber(nowChar);            
            
        }
        return result;
    }
    
    /**
     * "/" and ":" both divide, and "=" and ":=" both assign. Any other token yields null.
     */
    public  MathOperator getNextMathOperator() {
        getNextString();
        
        if (lastStr.equals("+")) {
            return new MathOperator(MathOperator.MathOperatorValue.ADD);
        } else
        if (lastStr.equals("-")) {
            return new MathOperator(MathOperator.MathOperatorValue.SUBSTRACT);
        } else
        if (lastStr.equals("*")) {
            return new MathOperator(MathOperator.MathOperatorValue.MULTIPLY);
        } else
        if (lastStr.equals("/") || lastStr.equals(":")) {
            return new MathOperator(MathOperator.MathOperatorValue.DIVIDE);
        } else
        if (lastStr.equals("=") || lastStr.equals(":=")) {
            return new MathOperator(MathOperator.MathOperatorValue.ASSIGN);
        }
        return null;
    }
    
    /**
     * "=" also means equality here, so the caller picks which reader applies. Unknown tokens
     * return null.
     */
    public  Comparison getNextComparison() {
        getNextString();        
        if (lastStr.equals("<")) {
            return new Comparison(Comparison.ComparisonValue.BELOW);
        } else
        if (lastStr.equals("<=")) {
            return new Comparison(Comparison.ComparisonValue.EQUAL_OR_BELOW);
        } else
        if (lastStr.equals("<>")) {
            return new Comparison(Comparison.ComparisonValue.NON_EQUAL);
        } else
        if (lastStr.equals("==") || lastStr.equals("=")) {
            return new Comparison(Comparison.ComparisonValue.EQUAL);
        } else
        if (lastStr.equals(">=")) {
            return new Comparison(Comparison.ComparisonValue.EQUAL_OR_ABOVE);
        } else
        if (lastStr.equals(">")) {
            return new Comparison(Comparison.ComparisonValue.ABOVE);
        }
        return null;
    }
    
    public  double getNextDouble() {
        return Double.parseDouble(getNextString());   
    }
    
    public   float getNextFloat() { 
        return Float.parseFloat( getNextString()); 
    }
                 
    /**
     * Each of these looks the next token up in its own binding table.
     */
    public   int getNextSkill() { 
        return Binding.readBinding(Binding.skillBinding ,getNextString()); 
    }
    
    public   int getNextPerk() { 
        return Binding.readBinding(Binding.perkBinding ,getNextString());         
    }
    
    public   int getNextStat() { 
        return Binding.readBinding(Binding.statBinding ,getNextString());         
    }
    
    /**
     * Resets counter, adds one to rowCount, makes the line read ahead the new fullStr and reads
     * the next one. If no row was left, fullStr becomes null and eof is set.
     */
    public void readRow() {
        counter = 0;
        rowCount++;
        fullStr = nextStr;
        if (fullStr == null) eof = true; else {
            savedLength = fullStr.length();
            try {
                nextStr = in.readLine();
            } catch (IOException ex) {
                Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            if (nextStr == null) eof = true;
            
        }
    }
    
    public void error(String errorMessage) {
        
        // Reports the counter position, which sits just after the last token read.
        Log.error(fileName+", row "+rowCount+", symbol "+counter+": "+errorMessage);
        
    }
    
    public void checkForBadChars(String theString) {
        char theChar;
        for (int charPos = 0; charPos < theString.length(); charPos++) {
            theChar = theString.charAt(charPos);
            // Each occurrence logs the line and reports its index through error(), so one line can
            // give several reports. Nothing is changed or stopped.
            if (theChar == 65533) {
                Log.info(theString+" : check!");
                Log.info("Char code ("+theChar+"): "+(int)theChar); 
            
                error("PLEASE DO NOT USE MICROSOFT_WORD FOR WRITING SCRIPTS. Thanks. Also, you've got bad symbol - ' (position "+charPos+") in your script. Please replace it with ASCII one. "); 
            }
        }
    }
    
    public int getBinding(int bindType) {
      return Binding.getBinding(bindType , getNextString());
     }
    
     public int getListBinding(int listType,int bindType) {
      return Binding.getListBinding(listType,bindType , getNextString());
     }
     
     public int readBinding(int bindType) {
      return Binding.readBinding(bindType,getNextString());
     }
     
     /**
      * Returns bare names in inPath ending with byExtension, matched case-sensitively, in the
      * order File.list gives. If the path is not a readable directory, the list is empty.
      */
     public static ArrayList<String> getFileList(String byExtension,String inPath) {
                ArrayList<String> list = new ArrayList<>();
                File dir = new File(inPath);
                String[] fileList = dir.list();
                
                if (fileList == null) {
                    Log.error("Specified directory does not exist");
                    return list;
                }
                for(int x=0;x < fileList.length; x++){
                    if(fileList[x].endsWith(byExtension)){
                        Log.info(fileList[x]);
                        list.add(fileList[x]);
                    }
                    
                }
                return list;
            }
    
    /**
     * A shared instance that holds a single position and row state, so two sources read through it
     * at once would overwrite each other.
     */
    public static final StringAnalyst analyst = new StringAnalyst();
}
