/*
 * Loads bitmap fonts described in fonts.dat files into the static fonts list. A "font" row appends
 * a Fonts and registers its code under fontBinding, so the list position matches the binding
 * index. A "file" row loads an AngelCodeFont for that last font from the game data directory.
 * loadGlobalFonts reads the global file and then fills the static shortcut fields by code, so
 * those fields stay null until it has run. loadFonts appends more entries from fonts.dat into the
 * same list.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Font;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.tex.StringAnalyst;

/** Reserved codes: droid_20_sans sets up the default font.
 */
public class Fonts extends LesserBindedValue {
        public static ArrayList<Fonts> fonts = new ArrayList<Fonts>();

        public AngelCodeFont font; //This is where the font resides.

    public static Fonts lastFont;

    /**
     * Each shortcut reads .font from getFontByCode. A code missing from the global file makes that
     * lookup return null, and the field assignment then fails.
     */
    public static Font defaultFont;
    public static Fonts defaultFonts;
    public static Font Djvu_16_Bold_Outline;
    public static Font Djvu_16;
    public static Font Djvu_Sans_24;
    public static Font Droid_Sans_24_Outline;
    public static Font Droid_Sans_16_No_Outline;
    public static Font Droid_Sans_20_Outline;
    public static Font Liberation_Sans_64_Outline;
    public static String defaultReference = "droid_20_sans";

    public static void loadGlobalFonts() {
        StringAnalyst reader = new StringAnalyst();

            // Unlike loadFonts, this uses openGlobalFile on a fixed data/init path.
            reader.openGlobalFile("data/init/fonts.dat");
            
            while(!reader.eof){
                reader.readRow();
                analyzeStringForFontss(reader);
            }

            reader.closeFile();

            // defaultFont holds the AngelCodeFont itself, while defaultFonts keeps the wrapper
            // with its name and description.
            defaultFont = getFontByCode("droid_20_sans").font;
            defaultFonts = getFontByCode("droid_20_sans");

                Djvu_16 = getFontByCode("djvu_16_sans_bold").font;
                                Djvu_Sans_24 = getFontByCode("djvu_24_sans").font;
                                Droid_Sans_16_No_Outline = getFontByCode("djvu_16_sans_bold").font;

                                Droid_Sans_24_Outline = getFontByCode("droid_24_sans").font;
                                Droid_Sans_20_Outline = getFontByCode("droid_20_sans").font;
                                Djvu_16_Bold_Outline = getFontByCode("djvu_16_sans_bold").font;
                                Liberation_Sans_64_Outline = getFontByCode("liberation_64_sans").font;
    }

    public static void loadFonts() {
        StringAnalyst reader = new StringAnalyst();

            reader.openFile("fonts.dat");
            
            while(!reader.eof){
                reader.readRow();
                analyzeStringForFontss(reader);
            }

            reader.closeFile();
    }

    public static void analyzeStringForFontss(StringAnalyst analyst) {
        analyzeStringForFontss("-NO-",analyst);
    }

    /**
     * The base path gets two suffixes: ".fnt" for the glyph descriptor and "_0.png" for the first
     * page image. For example, base "dir/x" loads dir/x.fnt and dir/x_0.png. A SlickException is
     * logged at SEVERE level and null is returned, so the font field is left null.
     */
    public static AngelCodeFont getFontFromFile(String fromString) {
        try {
            return new AngelCodeFont(fromString+".fnt", fromString+"_0.png");
        } catch (SlickException ex) {
            Logger.getLogger(Fonts.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public static void analyzeStringForFontss(String getString, StringAnalyst analyst) {

                if(!"-NO-".equals(getString))
                        analyst.fullStr = getString;

            analyst.getNextString();
                        String nowStr = analyst.lastStr;
            boolean withResult = false;



            if(nowStr.equals("font")) {

                    fonts.add(new Fonts());
                            lastFont = fonts.get(fonts.size()-1);

                            // The code is registered under the font binding, so its position in
                            // fonts must match the binding index used by getFontByCode.
                            lastFont.LName.value = analyst.getNextString();
                                    // The ID comes from registering the just-read code, which is
                                    // also stored as the name until a "name" row replaces it.
                                    lastFont.ID = Binding.getBinding(Binding.fontBinding, lastFont.LName.value);

                            withResult = true;
            }

            if(nowStr.equals("file")) {
                // Path is optional pathToData + gameDataDir + "data/init/fonts/" + token. For
                // example, with no pathToData, gameDataDir "game/" and token "abc", the base is
                // game/data/init/fonts/abc. All parts are joined without separators, and a "font"
                // row must come first.
                StringBuilder pathName = new StringBuilder();
                if(Detonator.INSTANCE.pathToData != null)
                    pathName.append(Detonator.INSTANCE.pathToData);
                pathName.append(Detonator.INSTANCE.gameDataDir);
                pathName.append("data/init/fonts/");
                pathName.append(analyst.getNextString());
                lastFont.font = getFontFromFile(pathName.toString());
                withResult = true;
            }

            if(nowStr.equals("name")) {
                    // Overwrites only the display name. The binding was made with the original
                    // code, so getFontByCode still finds the font by that code.
                    lastFont.LName.value = analyst.getNextString();
                    withResult = true;
            }

            if(nowStr.equals("desc")){
                    lastFont.desc = analyst.restOfRow();
                    withResult = true;
            }

            if(!withResult)
                            if(nowStr.length()>2 && !nowStr.startsWith("//"))
                                    Log.error("Unknown string: " + nowStr);

    }

        /**
         * -1 yields null. Any other value is used directly as a list index.
         */
        public static Fonts getFontByID(int getCode) {
                if(getCode != -1)
                    return fonts.get(getCode);
                else
                    return null;
        }

        public static Fonts getFontByCode(String getCode) {
                // The requested code is lowercased, so "Droid_20_Sans" finds the entry registered
                // as "droid_20_sans". Codes stored with capitals cannot be found this way.
                int setCode = Binding.readBinding(Binding.fontBinding, getCode.toLowerCase());
                // Also returns null when the binding index lies beyond the fonts loaded so far.
                if(setCode != -1 && fonts.size() > setCode)
                        return fonts.get(setCode);
                else
                        return null;
        }




    @Override
    public int bindTypeCode() {
        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
