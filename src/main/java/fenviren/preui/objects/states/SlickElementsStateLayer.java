/*
 * Builds and tracks the on-screen elements of a Slick game state. Markers, text, buttons, info
 * lines and groups are either created or accepted ready-made, then recorded in one drawing list
 * and up to three hover lists, chosen per method. Creation helpers leave the newest element in a
 * static "last" field (Marker.lastMarker, TextMarker.lastTextMarker, ButtonGroup.lastButtonGroup,
 * Menu.LastMenu, InfoGroup.lastInfoGroup), and later calls use those fields to set text, IDs or
 * payloads, or to add options. So a group must be created before options are added to it. When
 * hasMenu is set, buttons, info and text boxes take their fonts and placement from Menu.LastMenu
 * instead of the whole container.
 */
package fenviren.preui.objects.states;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;

import fenviren.preui.grid.Map;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.PlusMinus;
import fenviren.preui.objects.gui.TextBox;
import fenviren.preui.objects.gui.TextCapsule;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

//stores markers for drawing and hover handling
public abstract class SlickElementsStateLayer extends BasicGameState
{
    /**
     * Elements to draw, kept in insertion order except where passMarkerNoHoverLowPriority inserts
     * at index 1.
     */
    public ArrayList<Marker> drawStorage = new ArrayList<Marker>();
    /**
     * Markers taking part in hover handling; some helpers append and others insert at index 0, so
     * a marker's position depends on which helper added it.
     */
    public ArrayList<Marker> hoverStorage = new ArrayList<Marker>();
    /**
     * Hover-only list filled by passMarkerMinorHoverOnly, for example with every tile of a map;
     * this class never adds these markers to drawStorage.
     */
    public ArrayList<Marker> minorHoverStorage = new ArrayList<Marker>();
    /**
     * Nothing in this class adds to this list; removeMarker and resetMarkerStorage keep it in step
     * with the other lists.
     */
    public ArrayList<Marker> UIHoverStorage = new ArrayList<Marker>();

    //utilities
    public Font infoFont;
    /**
     * Font for addTextMarker(int,int,String), for the image-backed addTextBox, and for the
     * fixed-size addTextBox when hasMenu is false.
     */
    public Font textFont;
    /**
     * When true, addButton, addInfo and most addTextBox overloads style and place elements inside
     * Menu.LastMenu, which must then be non-null.
     */
    public boolean hasMenu = false;
    //main buttons
    public TransientImage lastButtonImage;
    /**
     * Button images used by addButton and addStateButton; addButton and the aligned addStateOption
     * also read lastButtonImage's size for alignment, so it must be set first.
     */
    public TransientImage lastHoveredButtonImage;
    public TransientImage lastMenuImage;
    /**
     * Image used by addTextBox(int,int,String).
     */
    public TransientImage lastTextImage;
    //here be virtual offsets:
    public int TextStartXOffset = 15;
    public int TextStartYOffset = 15;
    public int elementYOffset = 0;
    /**
     * Used for screen-wide alignment when no menu is active, so it must be set before any aligned
     * add call made with hasMenu false.
     */
    public GameContainer container;
    /**
     * Font for buttons and groups when no explicit or menu font is given.
     */
    public Font buttonFont;
    public TransientImage backgroundImage;
    public static Font systemFont;
    
    public Color currentColor;
    
    /**
     * Creates an image-less text marker with ID -1, adds it to the draw and hover lists, and
     * returns it. The font and text are set before the size is measured, so the marker's image
     * width and height equal the rendered text size. textFont must already be set.
     */
    public TextMarker addTextMarker(int setx,int sety,String setText)
    {
        TextMarker.lastTextMarker = new TextMarker(null,null,setx,sety,-1);
        TextMarker.lastTextMarker.setFont(textFont);
        TextMarker.lastTextMarker.setText(setText);
        TextMarker.lastTextMarker.imageWidth = TextMarker.lastTextMarker.textWidth();
        TextMarker.lastTextMarker.imageHeight = TextMarker.lastTextMarker.textHeight();
        drawStorage.add(TextMarker.lastTextMarker);
        hoverStorage.add(TextMarker.lastTextMarker);
        TextMarker.lastTextMarker.minimizeCompositionPriority(hoverStorage);
        return TextMarker.lastTextMarker;
    }
    
    /**
     * Wraps the images in a new Marker and appends it to both drawStorage and hoverStorage. It is
     * left in Marker.lastMarker, then minimizeCompositionPriority is called with the hover list.
     */
    public void addMarker(TransientImage setImage,TransientImage setHoveredImage,int setx,int sety)
    {
        this.drawStorage.add(new Marker(setImage,setHoveredImage,setx,sety));
        Marker.lastMarker = this.drawStorage.get(this.drawStorage.size() - 1);
        this.hoverStorage.add(Marker.lastMarker);
        Marker.lastMarker.minimizeCompositionPriority(this.hoverStorage);
    }
    
    /**
     * Same as the four-argument version, then sets ID and type on the marker just stored, reached
     * through Marker.lastMarker.
     */
    public void addMarker(TransientImage setImage,TransientImage setHoveredImage,int setX,int setY,int setType,int setID)
    {
        addMarker(setImage,setHoveredImage,setX,setY);
        Marker.lastMarker.ID = setID;
        Marker.lastMarker.ofType = setType;
    }
    
    /**
     * Accepts an already built marker: it is appended for drawing but placed first in
     * hoverStorage, unlike addMarker, which appends to both lists.
     */
    public void passMarker(Marker getMarker)
    {
        drawStorage.add(getMarker);
        Marker.lastMarker = drawStorage.get(drawStorage.size() - 1);
        hoverStorage.add(0,Marker.lastMarker);
    }
    
    /**
     * Registers every map tile for minor hover only. Tiles are indexed from 1, so x runs 1..sizeX
     * and y runs 1..sizeY inclusive, and index 0 is never read; a 3x2 map passes six tiles.
     */
    public void passMapTiles(Map ofMap)
    {
        for (int x = 1; x <= ofMap.sizeX; x++)
        {
            for (int y = 1; y <= ofMap.sizeY; y++)
                passMarkerMinorHoverOnly(ofMap.tile[x][y]);
        }
    }
    
    /**
     * Mirrors passMapTiles over the same 1-based range, removing each tile from all four lists.
     */
    public void removeMapTiles(Map ofMap)
    {
        for (int x = 1; x <= ofMap.sizeX; x++)
        {
            for (int y = 1; y <= ofMap.sizeY; y++)
                this.removeMarker(ofMap.tile[x][y]);
        }
    }
    
    /**
     * Puts the marker at the front of hoverStorage without adding it to the draw list.
     */
    public void passMarkerHoverOnly(Marker getMarker)
    {
        hoverStorage.add(0,getMarker);
        Marker.lastMarker = hoverStorage.get(0);
    }
    
    /**
     * Appends to minorHoverStorage only; the marker is not drawn and not in the main hover list.
     */
    public void passMarkerMinorHoverOnly(Marker getMarker)
    {
        minorHoverStorage.add(getMarker);
        Marker.lastMarker = minorHoverStorage.get(minorHoverStorage.size() - 1);
    }
    
    /**
     * Draw-only: the marker is appended to drawStorage and never added to any hover list.
     */
    public void passMarkerNoHover(Marker getMarker)
    {
        drawStorage.add(getMarker);
        Marker.lastMarker = drawStorage.get(drawStorage.size() - 1);
    }
    
    /**
     * Inserts at index 1, right after the first element and before everything added later.
     * drawStorage must already hold at least one element, because ArrayList.add(1, e) on an empty
     * list throws IndexOutOfBoundsException.
     */
    public void passMarkerNoHoverLowPriority(Marker getMarker)
    {
        drawStorage.add(1,getMarker);
        Marker.lastMarker = drawStorage.get(1);
    }
    
    /**
     * Removes the marker from each list that holds it. ArrayList.remove(Object) drops only the
     * first equal entry, so a marker added twice to one list is still there once afterwards.
     */
    public void removeMarker(Marker marker)
    {
        if (drawStorage.contains(marker))
            drawStorage.remove(marker);
        if (hoverStorage.contains(marker))
            hoverStorage.remove(marker);
        if (minorHoverStorage.contains(marker))
            minorHoverStorage.remove(marker);
        if (UIHoverStorage.contains(marker))
            UIHoverStorage.remove(marker);
    }
    
    /**
     * Empties all four lists; the static last-element fields keep their values.
     */
    public void resetMarkerStorage()
    {
        drawStorage.clear();
        hoverStorage.clear();
        this.minorHoverStorage.clear();
        this.UIHoverStorage.clear();
    }
    
    //Text
    public TextMarker addTextMarker(Font setFont,TransientImage setImage,TransientImage setHoveredImage,String setText,int setx,int sety,int setID)
    {
        // The element just appended is read back, so the cast matches the TextMarker built on the
        // previous line.
        this.drawStorage.add(new TextMarker(setImage, setHoveredImage,setx,sety,setID));
        TextMarker.lastTextMarker = (TextMarker) this.drawStorage.get(this.drawStorage.size() - 1);
        // Unlike addTextMarker(int,int,String), this goes to the front of hoverStorage and does
        // not copy the text size into imageWidth and imageHeight.
        this.hoverStorage.add(0, TextMarker.lastTextMarker);
        TextMarker.lastTextMarker.textCapsule.text = setText;
        TextMarker.lastTextMarker.setFont(setFont);
        return TextMarker.lastTextMarker;
    }
    
    /**
     * Builds a PlusMinus tied to the points pool and its maximum; it is drawn and placed first in
     * hoverStorage.
     */
    public void addPlusMinusMarker(Font setFont,TransientImage setImage,String setText,int setx,int sety,int setID,SmallPoints usePool,int maxValue)
    {
        this.drawStorage.add(new PlusMinus(setText, setFont,setx,sety,usePool,maxValue));
        // The PlusMinus is read back as a TextMarker, so later calls made through
        // TextMarker.lastTextMarker reach it.
        TextMarker.lastTextMarker = (TextMarker) this.drawStorage.get(this.drawStorage.size() - 1);
        this.hoverStorage.add(0, TextMarker.lastTextMarker);
    }
    
    /**
     * Base of the storeTextMarker chain: it draws the marker, puts it first in hoverStorage,
     * leaves it in TextMarker.lastTextMarker and writes the font straight into its text capsule.
     * The longer overloads call this one, then set text and ID on lastTextMarker.
     */
    public void storeTextMarker(Font setFont,TransientImage setImage,TransientImage setHoveredImage,int setx,int sety)
    {
        this.drawStorage.add(new TextMarker(setImage, setHoveredImage,setx,sety,-1));
        TextMarker.lastTextMarker = (TextMarker) this.drawStorage.get(this.drawStorage.size() - 1);
        this.hoverStorage.add(0, TextMarker.lastTextMarker);
        TextMarker.lastTextMarker.textCapsule.font = setFont;
    }
    
    public void storeTextMarker(Font setFont,TransientImage setImage,TransientImage setHoveredImage,String setText,int setX,int setY)
    {
        this.storeTextMarker(setFont, setImage, setHoveredImage, setX, setY);
        TextMarker.lastTextMarker.setText(setText);
    }
    
    public void storeTextMarker(Font setFont,TransientImage setImage,TransientImage setHoveredImage,String setText,int setX,int setY,int setID)
    {
        this.storeTextMarker(setFont, setImage, setHoveredImage, setText, setX, setY);
        TextMarker.lastTextMarker.ID = setID;
    }
    
    /**
     * Appends a TextInfo to both lists; unlike storeTextMarker, it goes to the end of
     * hoverStorage.
     */
    public void storeInfo(Font setFont,String setText,int setx,int sety,int setID)
    {
        this.drawStorage.add(new TextInfo(setx, sety, setText,setID,setFont));
        TextMarker.lastTextMarker = (TextMarker) this.drawStorage.get(this.drawStorage.size() - 1);
        this.hoverStorage.add(TextMarker.lastTextMarker);
    }
    
    /**
     * Accepts a built text box and makes it the current lastTextMarker. cut is called on its
     * capsule only after the box is stored.
     */
    public void passTextBox(TextBox textBox)
    {
        this.drawStorage.add(textBox);
        this.hoverStorage.add(textBox);
        TextMarker.lastTextMarker = textBox;
        textBox.textCapsule.cut();
    }
    
    /**
     * Accepts a built InfoGroup, gives it this state as currentState, then calls cut;
     * lastTextMarker is not changed.
     */
    public void passInfoGroup(InfoGroup textBox)
    {
        this.drawStorage.add(textBox);
        this.hoverStorage.add(textBox);
        textBox.currentState = this;
        textBox.cut();   
    }
    
    /**
     * Creates a fixed-size TextBox at the point, appends it to both lists and leaves it in
     * TextMarker.lastTextMarker.
     */
    public void storeTextBox(Font setFont,String setText,int setx,int sety,int xsize,int ysize)
    {
        this.drawStorage.add(new TextBox(setx, sety, xsize, ysize, setText, setFont));
        TextMarker.lastTextMarker = (TextMarker) this.drawStorage.get(this.drawStorage.size() - 1);
        this.hoverStorage.add(TextMarker.lastTextMarker);
    }
    
    /**
     * Same as the fixed-size version, but the box is built with setImage instead of explicit
     * sizes.
     */
    public void storeTextBox(Font setFont,String setText,int setx,int sety,TransientImage setImage) throws SlickException
    {
        this.drawStorage.add(new TextBox(setx, sety, setImage, setText, setFont));
        TextMarker.lastTextMarker = (TextMarker) this.drawStorage.get(this.drawStorage.size() - 1);
        this.hoverStorage.add(TextMarker.lastTextMarker);
    }
    
    /**
     * Places a button at the exact point using the state's button font and images, then attaches a
     * ButtonEffect carrying toggleState as its payload.
     */
    public TextMarker addStateButton(int setX,int setY,String setText,int toggleState)
    {
        this.storeTextMarker(buttonFont, lastButtonImage, lastHoveredButtonImage, setText, setX, setY, -1);
        TextMarker.lastTextMarker.addPayload(new ButtonEffect(toggleState));
        return TextMarker.lastTextMarker;
    }
    
    /**
     * Places a button aligned within the last menu when hasMenu is set, otherwise within the whole
     * container. In a menu, X is the aligned start for the button image within the menu width,
     * plus the menu's screen X, plus ButtonStartXOffset; an aligned start of 40, menu X of 100 and
     * offset of 15 give 155. Y is built the same way.
     */
    public TextMarker addButton(HorizontalAlign HAlign,VerticalAlign VAlign,String setText,int setID)
    {
        if (hasMenu)
        {
            // Centring on an axis sets that offset to zero on the menu itself, so it stays zero
            // for every later button placed in that menu.
            if (HAlign == HorizontalAlign.center)
                Menu.LastMenu.ButtonStartXOffset = 0;
            if (VAlign == VerticalAlign.center)
                Menu.LastMenu.ButtonStartYOffset = 0;
            this.storeTextMarker(Menu.LastMenu.buttonFont, lastButtonImage, lastHoveredButtonImage, setText,TextCapsule.getStartXWithHorizontalAlign(lastButtonImage.getWidth(), Menu.LastMenu.getWidth(), HAlign) + Menu.LastMenu.screenCoords.getIntX() + Menu.LastMenu.ButtonStartXOffset,
                    TextCapsule.getStartYWithVerticalAlign(lastButtonImage.getHeight(), Menu.LastMenu.getHeight(), VAlign) + Menu.LastMenu.screenCoords.getIntY() + Menu.LastMenu.ButtonStartYOffset, setID);
            // In a menu, the button is also recorded in the menu's element list, besides
            // drawStorage and hoverStorage.
            Menu.LastMenu.elements.add(TextMarker.lastTextMarker);
        }
        else
            this.storeTextMarker(buttonFont, lastButtonImage, lastHoveredButtonImage, setText,TextCapsule.getStartXWithHorizontalAlign(lastButtonImage.getWidth(), container.getWidth(), HAlign),TextCapsule.getStartYWithVerticalAlign(lastButtonImage.getHeight(), container.getHeight(), VAlign), setID);
        return TextMarker.lastTextMarker;
    }
    
    /**
     * Adds an aligned button with ID -1, then registers a transition to setState on the button's
     * acts.
     */
    public void addStateButton(HorizontalAlign HAlign,VerticalAlign VAlign,String setText,int setState)
    {
        this.addButton(HAlign, VAlign, setText,-1);
        TextMarker.lastTextMarker.acts.addStateTransition(setState);
    }
    
    /**
     * Adds info text at the exact point with ID 0. It uses the menu's button font when hasMenu is
     * set and infoFont otherwise; no menu offset is added to the coordinates.
     */
    public TextInfo addInfo(int x,int y,String setText)
    {
        if (hasMenu)
            this.storeInfo(Menu.LastMenu.buttonFont, setText,x,y,0);
        else
            this.storeInfo(infoFont, setText, x, y,0);
        // storeInfo left the new TextInfo in lastTextMarker, so this cast matches it.
        return (TextInfo) TextMarker.lastTextMarker;
    }
    
    /**
     * Only X is aligned; y is used as given in both branches. In a menu, the menu's screen X and
     * ButtonStartXOffset are added to the aligned start.
     */
    public TextInfo addInfo(HorizontalAlign HAlign,int y,String setText) throws SlickException
    {
        // The width used for alignment is measured with the font that draws the text.
        if (!hasMenu)
            this.storeInfo(infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(infoFont.getWidth(setText), container.getWidth(), HAlign), y,0);
        else
            this.storeInfo(Menu.LastMenu.infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(Menu.LastMenu.infoFont.getWidth(setText), Menu.LastMenu.getWidth(), HAlign) + Menu.LastMenu.screenCoords.getIntX() + Menu.LastMenu.ButtonStartXOffset, y,0);
        return (TextInfo) TextMarker.lastTextMarker;
    }
    
    /**
     * Adds a fixed-size text box at the exact point. The font is the menu's textFont when hasMenu
     * is set, else the state's textFont.
     */
    public TextBox addTextBox(int x,int y,int xsize,int ysize,String setText) throws SlickException
    {
        if (!hasMenu)
            this.storeTextBox(textFont,setText,x,y,xsize,ysize);
        else
            this.storeTextBox(Menu.LastMenu.textFont,setText,x,y,xsize,ysize);
        return (TextBox) TextMarker.lastTextMarker;
    }
    
    public TextBox addTextBox(int x,int y,int xsize,int ysize,String setText,Font setFont) throws SlickException
    {
        if (!hasMenu)
            this.storeTextBox(setFont,setText,x,y,xsize,ysize);
        else
            this.storeTextBox(setFont,setText,x,y,xsize,ysize);
        return (TextBox) TextMarker.lastTextMarker;
    }
    
    /**
     * Adds a text box built around lastTextImage, using textFont.
     */
    public TextBox addTextBox(int x,int y,String setText) throws SlickException
    {
        if (!hasMenu)
            this.storeTextBox(textFont,setText,x,y,lastTextImage);
        else
            this.storeTextBox(textFont,setText,x,y,lastTextImage);
        return (TextBox) TextMarker.lastTextMarker;
    }
    
    /**
     * Adds a horizontally aligned text box. The width used for alignment is the measured width of
     * setText in the info font, not xsize.
     */
    public TextBox addTextBox(HorizontalAlign HAlign,int y,int xsize,int ysize,String setText) throws SlickException
    {
        if (!hasMenu)
            this.storeTextBox(infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(infoFont.getWidth(setText), container.getWidth(), HAlign), y,xsize,ysize);
        else
            this.storeTextBox(Menu.LastMenu.infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(Menu.LastMenu.infoFont.getWidth(setText), Menu.LastMenu.getWidth(), HAlign) + Menu.LastMenu.screenCoords.getIntX() + Menu.LastMenu.ButtonStartXOffset, y,xsize,ysize);
        return (TextBox) TextMarker.lastTextMarker;
    }
    
    /**
     * Aligns on both axes using the text's measured width and height in the info font. Inside a
     * menu, the menu's screen position and button offsets are added, as in addButton.
     */
    public TextBox addTextBox(HorizontalAlign HAlign,VerticalAlign VAlign,int xsize,int ysize,String setText)
    {
        if (!hasMenu)
            this.storeTextBox(infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(infoFont.getWidth(setText), container.getWidth(), HAlign)
                            ,TextCapsule.getStartYWithVerticalAlign(infoFont.getHeight(setText), container.getHeight(), VAlign),xsize,ysize);
        else
            this.storeTextBox(Menu.LastMenu.infoFont, setText, TextCapsule.getStartXWithHorizontalAlign(Menu.LastMenu.infoFont.getWidth(setText), Menu.LastMenu.getWidth(), HAlign) + Menu.LastMenu.screenCoords.getIntX() + Menu.LastMenu.ButtonStartXOffset
                ,TextCapsule.getStartYWithVerticalAlign(Menu.LastMenu.infoFont.getHeight(setText), Menu.LastMenu.getHeight(), VAlign) + Menu.LastMenu.screenCoords.getIntY() + Menu.LastMenu.ButtonStartYOffset,xsize,ysize);
        return (TextBox) TextMarker.lastTextMarker;
    }
    
    
    /**
     * Creates a ButtonGroup owned by this state and makes it both ButtonGroup.lastButtonGroup and
     * Menu.LastMenu, so the option helpers below and the menu-aware adds target it. It is stored
     * through passMarker; hasMenu is not changed here.
     */
    public ButtonGroup addGroup(int setX,int setY,TransientImage setImage,Font font)
    {
        ButtonGroup.lastButtonGroup = new ButtonGroup(setX,setY,setImage,font,this);
        Menu.LastMenu = ButtonGroup.lastButtonGroup;
        this.passMarker(ButtonGroup.lastButtonGroup);
        return ButtonGroup.lastButtonGroup;
    }
    
    /**
     * Aligns the group's image within the container and uses the state's buttonFont. setImage must
     * be non-null, because its size is read.
     */
    public ButtonGroup addGroup(HorizontalAlign HAlign,VerticalAlign VAlign,TransientImage setImage)
    {
        return this.addGroup(TextCapsule.getStartXWithHorizontalAlign(setImage.getWidth(),container.getWidth(),HAlign),
                        TextCapsule.getStartYWithVerticalAlign(setImage.getHeight(), container.getHeight(), VAlign),setImage,buttonFont);
    }
    
    /**
     * Same alignment as the overload above, but with an explicit font.
     */
    public ButtonGroup addGroup(HorizontalAlign HAlign,VerticalAlign VAlign,TransientImage setImage,Font font)
    {
        return this.addGroup(TextCapsule.getStartXWithHorizontalAlign(setImage.getWidth(),container.getWidth(),HAlign),
                        TextCapsule.getStartYWithVerticalAlign(setImage.getHeight(), container.getHeight(), VAlign),setImage,font);
    }
    
    public ButtonGroup addGroup(int setX,int setY,TransientImage setImage)
    {
        return this.addGroup(setX,setY,setImage,this.buttonFont);
    }
    
    /**
     * Creates a group with no image, using the state's buttonFont.
     */
    public ButtonGroup addGroup(int setX,int setY)
    {
        return this.addGroup(setX, setY, null,this.buttonFont);
    }
    
    /**
     * Creates an InfoGroup owned by this state, stores it through passMarker and leaves it in
     * InfoGroup.lastInfoGroup for addInfoLine.
     */
    public InfoGroup addInfoGroup(int setX,int setY)
    {
        InfoGroup.lastInfoGroup = new InfoGroup(setX, setY, buttonFont,this);
        this.passMarker(InfoGroup.lastInfoGroup);
        return InfoGroup.lastInfoGroup;
    }
    
    /**
     * The option helpers from here on delegate to ButtonGroup.lastButtonGroup, so addGroup must
     * have run first.
     */
    public void addNodeOption(String setText,Node setNode)
    {
        ButtonGroup.lastButtonGroup.addNodeOption(setText, setNode);
    }
    
    /**
     * Passes null as the fourth argument to the group's addNodeOption.
     */
    public void addNodeOption(String setText,Node setNode,int setID)
    {
        ButtonGroup.lastButtonGroup.addNodeOption(setText, setNode,setID,null);
    }
    
    /**
     * Adds a line to the last InfoGroup, so addInfoGroup must have run first.
     */
    public void addInfoLine(String setText) throws SlickException
    {
        InfoGroup.lastInfoGroup.addOption(setText);
    }

    /**
     * Returns the group's addOption result cast to TextInfo.
     */
    public TextInfo addInfoLine(int setX,int setY,String setText)
    {
        return (TextInfo) InfoGroup.lastInfoGroup.addOption(setX,setY,setText);
    }
    
    public void addOption(int setX,int setY,String setText,Node setNode) throws SlickException
    {
        ButtonGroup.lastButtonGroup.addNodeOption(setX, setY, setText, setNode);
    }
    
    public void addOption(int setX,int setY,String setText,int setID)
    {
        ButtonGroup.lastButtonGroup.addOption(setX, setY, setText, setID);
    }
    
    public TextMarker addOption(String setText,int setID)
    {
        return ButtonGroup.lastButtonGroup.addOption(setText,setID);
    }
    
    public TextMarker addOption(String setText,ButtonGroup setToggleGroup) throws SlickException
    {
        return ButtonGroup.lastButtonGroup.addOption(setText,setToggleGroup);
    }
    
    /**
     * Adds a plus-minus option with a null second argument. This method returns null, so callers
     * cannot chain on its result.
     */
    public TextMarker addPlusMinusOption(String setText,SmallPoints usePool,int maxValue)
    {
        ButtonGroup.lastButtonGroup.addPlusMinusOption(setText,null,usePool,maxValue);
        return null;
    }
    
    public TextMarker addStateOption(String setText,int setStateID)
    {
        return ButtonGroup.lastButtonGroup.addStateOption(setText, setStateID);
    }
    
    /**
     * Sets the offset for each centred axis to zero on Menu.LastMenu, then places the option using
     * ButtonGroup.lastButtonGroup's size, screen position and offsets, with lastButtonImage's size
     * as the element size. When the group came from addGroup, both static fields point to it.
     */
    public TextMarker addStateOption(HorizontalAlign HAlign,VerticalAlign VAlign,String setText,int setStateID)
    {
        if (HAlign == HorizontalAlign.center)
            Menu.LastMenu.ButtonStartXOffset = 0;
        if (VAlign == VerticalAlign.center)
            Menu.LastMenu.ButtonStartYOffset = 0;
        return ButtonGroup.lastButtonGroup.addStateOption(TextCapsule.getStartXWithHorizontalAlign(lastButtonImage.getWidth(), ButtonGroup.lastButtonGroup.getWidth(), HAlign) + ButtonGroup.lastButtonGroup.screenCoords.getIntX() + ButtonGroup.lastButtonGroup.ButtonStartXOffset,
                            TextCapsule.getStartYWithVerticalAlign(lastButtonImage.getHeight(), ButtonGroup.lastButtonGroup.getHeight(), VAlign)
                                + ButtonGroup.lastButtonGroup.screenCoords.getIntY() + ButtonGroup.lastButtonGroup.ButtonStartYOffset, setText,setStateID);
    }
}
