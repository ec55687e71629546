/*
 * Reads image definition rows, builds the shared imageList of Images entries and finds them by
 * binding code or list index. A loader opens a definition file and feeds each row to
 * analyzeStringForImages, which dispatches on the row's first token. "image" and "tile" rows
 * append a new entry and make it lastImage, and the rows after them (tag, group, file) fill that
 * entry. The static isGlobal flag, set by the loader, decides where "file" rows look for pictures.
 * globalTags, tileSet and the tile sizes carry state from earlier rows to later ones.
 */
package fenviren.bindedobjects;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TransientImage;
import fenviren.tex.StringAnalyst;

public class Images extends LesserBindedValue
{
    public TransientImage image;
    public static TransientImage tileBorder32;
    /**
     * Tags copied into each entry created by a later "image" row; both loaders clear them first,
     * so they last for one file only.
     */
    static public ArrayList <String> globalTags = new ArrayList <String> ();
    /**
     * Width and height of each sub-image cut by "tile" rows; tilesizex and tilesizey rows change
     * them for the tiles that follow.
     */
    static public int tileSizeX = 16, tileSizeY = 16;
    static public ArrayList <Images> imageList = new ArrayList <Images> ();
    static public Images lastImage;
    /**
     * Sheet that "tile" rows cut from, set by a "fromimage" row; a "tile" row needs such a row
     * before it.
     */
    static public TransientImage tileSet = null;
    /**
     * Position of the next tile along the sheet's top row; each fromimage row resets it to 0.
     */
    static public int tileSetCounter = 0;

    static public TransientImage podcast_Icon, Button1_Blue, HoveredButton1_Blue, Button1_Black, Button1_Gray, HoveredButton1_Light, Menu1_Sandy_400_300, Menu1_Steel_300_300, Menu1_Steel_400_400, Menu1_Steel_800_600, Menu1_Gray_300_300, Menu1_Gray_400_300, Plus_Button, Minus_Button, LastUsedButtonImage, LastUsedHoveredButtonImage, MenuButton1, MenuHoveredButton1;

    static public void loadUIImages()
    {
        StringAnalyst reader = new StringAnalyst();
        // Marks rows as global, so "file" rows resolve under data/init/ and skip the originals
        // path.
        isGlobal = true;
        globalTags.clear();
        reader.openGlobalFile ("data/init/images.dat");
        while (reader.eof == false)
        {
            reader.readRow();
            analyzeStringForImages(reader);
        }
        reader.closeFile();

        // These lookups need the file just read to have bound each of these codes.
        Button1_Black = Images.getImageByCode ("button_200_45_01_black");
        HoveredButton1_Blue = Images.getImageByCode ("button_200_45_01_blue");
        Button1_Blue = Images.getImageByCode ("button_200_45_01_dark_blue");
        Button1_Gray = Images.getImageByCode ("button_200_45_01_gray");
        HoveredButton1_Light = Images.getImageByCode ("button_200_45_01_light");

        Menu1_Gray_300_300 = Images.getImageByCode ("menu_300_300_01");
        Menu1_Steel_300_300 = Images.getImageByCode ("menu_300_300_04");
        Menu1_Gray_400_300 = Images.getImageByCode ("menu_400_300_01");
        Menu1_Sandy_400_300 = Images.getImageByCode ("menu_400_300_03");
        Menu1_Steel_400_400 = Images.getImageByCode ("menu_400_400_04");
        Menu1_Steel_800_600 = Images.getImageByCode ("menu_800_600_04");

        Plus_Button = Images.getImageByCode ("plus");
        Minus_Button = Images.getImageByCode ("minus");
    }

    static public void loadImages()
    {
        // The game-data images.dat is optional; without it no entries are added.
        if (StringAnalyst.isFileExist ("images.dat"))
        {
            StringAnalyst reader = new StringAnalyst();
            isGlobal = false;
            globalTags.clear();
            reader.openFile ("images.dat");
            while (reader.eof == false)
            {
                reader.readRow();
                analyzeStringForImages(reader);
            }
            reader.closeFile();
        }
    }

    static public void analyzeStringForImages(StringAnalyst analyst)
    {
        // "-NO-" tells the overload to keep the row the reader already holds in fullStr.
        analyzeStringForImages("-NO-", analyst);
    }
    static public boolean isGlobal;

    static public void analyzeStringForImages(String getString, StringAnalyst analyst)
    {
        boolean withResult = false;
        // Any other string replaces the row, so a caller can parse a row it read itself.
        if("-NO-".equals(getString) == false) analyst.fullStr = getString;
        analyst.checkForAliases(); // If string has aliases
        analyst.getNextString(); // Получаем ключ
        String nowStr = analyst.lastStr;

        if (nowStr.equals ("fromimage"))
        {
            // The binding number of the named image is used directly as an imageList index, so it
            // must match that entry's list position.
            tileSet = imageList.get(analyst.readBinding(Binding.imageBinding)).image;
            tileSetCounter = 0;
            withResult = true;
        }
        if (nowStr.equals ("group"))
        {
            lastImage.group = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals ("tile"))
        {
            imageList.add (new Images());
            lastImage = imageList.get(imageList.size()-1);
            lastImage.ID = analyst.getBinding (Binding.imageBinding);
            // Each "tile" row advances the counter, so tiles are taken along the image's top row
            // in the order the rows appear.
            lastImage.image = tileSet.getSubImage(tileSizeX*tileSetCounter, 0, tileSizeX, tileSizeY);
            // With tileSizeX 16, the third tile row after fromimage (counter 2) takes the 16x16
            // block starting at x=32.
            tileSetCounter++;
            withResult = true;
        }
        if (nowStr.equals ("image"))
        {
            imageList.add (new Images());
            lastImage = imageList.get(imageList.size()-1);
            // New images fall in group misc until a later group row sets one.
            lastImage.group = "misc";
            lastImage.LName.value = analyst.getNextString();
            // A duplicate name is only logged; the entry is still added and gets whatever
            // getBinding returns for that name.
            if(Binding.safeReadBinding(Binding.imageBinding, lastImage.LName.value)!=-1) Log.error(lastImage.LName.value + " image ID is already binded!");
            lastImage.ID = Binding.getBinding (Binding.imageBinding, lastImage.LName.value);

            // Only image rows take the global tags; tile rows do not.
            for (String st : globalTags)
            {
                lastImage.tags.add(st);
            }

            withResult = true;
        }

        if (nowStr.equals ("tag"))
        {
            lastImage.tags.add(analyst.getNextString());
            withResult = true;
        }

        if (nowStr.equals ("globaltag"))
        {
            globalTags.add(analyst.getNextString());
            withResult = true;
        }

        if (nowStr.equals ("tilesizex"))
        {
            tileSizeX = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals ("tilesizey"))
        {
            tileSizeY = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals ("file"))
        {
            StringBuilder pathName = new StringBuilder();
            StringBuilder originalPathName = new StringBuilder();
            if (isGlobal)
            {
                if(Detonator.INSTANCE.pathToData!=null)
                {
                    pathName.append(Detonator.INSTANCE.pathToData);
                    originalPathName.append(Detonator.INSTANCE.pathToData);
                }
                pathName.append ("data/init/");
                // Global images get no originals path, so the offset step below is skipped for
                // them.
                originalPathName = null;
            }
            else
            {
                pathName.append (Detonator.INSTANCE.gameDataDir);
                pathName.append ("images/");
                originalPathName.append(Detonator.INSTANCE.gameDataDir);
                originalPathName.append ("images/originals/");
            }
            String fileName =  analyst.getNextString();
            pathName.append(fileName);
            if (originalPathName!=null)
            {
                originalPathName.append(fileName);
                // Inserts "orig." before the last three characters, so "hero.png" gives an
                // originals path ending in "originals/hero.orig.png"; this expects a three-letter
                // extension.
                originalPathName.insert(originalPathName.length()-3, "orig.");
                Log.info ("Original: " + originalPathName);
            }
            Log.debug ("Load image: " + pathName.toString());
            try
            {
                lastImage.image = new TransientImage(pathName.toString());
            }
            catch (SlickException ex)
            {
                // A failed load is only logged, and the entry keeps its earlier image, which is
                // null for a new entry; a null image also skips the offset step.
                Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (originalPathName != null && lastImage.image != null) lastImage.image.calculateOffset (originalPathName.toString());
            withResult = true;
        }

        // A row is not reported if its first token was handled, is two characters or shorter, or
        // starts with //.
        if (withResult == false && nowStr.length() > 2 && nowStr.startsWith ("//") == false)
        {
            Log.error ("Unknown string: " + nowStr);
        }
    }

    static public Images getImagesByID(int getCode)
    {
        // -1 maps to null; any other value is used as a list index with no range check.
        if(getCode==-1)
        {
            return null;
        }
        return imageList.get (getCode);
    }

    static public TransientImage getImageByID(int getCode)
    {
        return imageList.get (getCode).image;
    }

    static public Images getImagesByCode(String getCode)
    {
        // Codes are lowercased before lookup, so a mixed-case code resolves the same as its
        // lowercase form.
        return imageList.get (Binding.readBinding (Binding.imageBinding, getCode.toLowerCase()));
    }

    static public TransientImage getImageByCode(String getCode)
    {
        return imageList.get (Binding.readBinding (Binding.imageBinding, getCode.toLowerCase())).image;
    }

    @Override
    public String name()
    {
        return LName.value;
    }

    static public int getCenteredX(TransientImage tex)
    {
        // Gives the left edge that centres the image: an 800-wide screen and a 200-wide image give
        // 300.
        return (Detonator.INSTANCE.ScreenSizeX - tex.getWidth()) / 2;
    }

    static public int getCenteredY(TransientImage tex)
    {
        return (Detonator.INSTANCE.ScreenSizeY - tex.getHeight()) / 2;
    }

    static public void regenerateImagesFile()
    {
        // Deletes and rewrites the game-data images.dat from the .png files in the images folder,
        // in the row format analyzeStringForImages reads.
        File images = new File (Detonator.INSTANCE.gameDataDir + "images.dat");
        if (images.exists()) images.delete();
        Log.info ("start saving");
        try
        {
            Log.info ("to file: " + Detonator.INSTANCE.gameDataDir + "images.dat");
            FileWriter fstream = new FileWriter (Detonator.INSTANCE.gameDataDir + "images.dat");
            BufferedWriter out = new BufferedWriter (fstream);
            File dir = new File (Detonator.INSTANCE.gameDataDir + "images");
            String[] fileList = dir.list();
            // When the folder is missing, the new images.dat is still closed below and left empty.
            if (fileList == null)
            {
                Log.error ("Specified directory does not exist");
            }
            else
            {
                for (int x = 0; x < fileList.length; x++)
                {
                    if (fileList[x].endsWith (".png"))
                    {
                        Log.info (fileList[x]);
                        // For hero.png this writes "image hero", then "file hero.png", then a
                        // blank line; the name drops the four-character .png suffix.
                        out.write ("image "+ fileList[x].substring (0, fileList[x].length() - 4));
                        out.write ("\n");
                        out.write ("file " + fileList[x]);
                        out.write ("\n");
                        out.write ("\n");
                    }
                }
            }
            out.close();
        }
        catch (IOException ex)
        {
            Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
