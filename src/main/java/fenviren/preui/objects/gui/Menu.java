/*
 * Keeps a list of TextMarker rows under one Marker and scrolls them through a window of
 * maxShownPositions rows. The scroll buttons carry ButtonEffect payloads that point back to this
 * menu. hideUnseenButtons decides which rows are drawn and stacks them down from the menu's own y.
 * Menus can share an exclusive list so that showing one hides the others. Element IDs can also be
 * mapped to ButtonInterval effects. Of the TextOutput methods, only clear(SlickStateTemplate) and
 * getLastLine do any work; the rest throw UnsupportedOperationException.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class Menu extends Marker implements TextOutput {

 /**
  * Index in elements of the first row inside the visible window.
  */
 public int currentPosition = 0; //scrolling position
 public int maxShownPositions = 10; //positions shown on screen
 public int scrollSize = 3; //how many positions are scrolled by an up/down method call

 public Marker scrollUpButton = null;
 public Marker scrollDownButton = null;
 public ArrayList<TextMarker> elements = new ArrayList<>();

 public Font buttonFont = null;
 public Font infoFont = null;
 public Font textFont = null;
 public static Menu LastMenu;
 /**
  * Shared by every menu in one exclusive group; inExclusiveList must create it before
  * fillExclusiveList is used.
  */
 private ArrayList<Menu> exclusiveList = null;
 public TransientImage buttonImage = null;
 public TransientImage hoveredButtonImage = null;
 public int buttonYOffset = 10;
 public int ButtonStartYOffset = 30;
 public int ButtonStartXOffset = 20;
 public int TextStartYOffset = 0;
 public int TextStartXOffset = 0;
 public int lastY;
public ArrayList<Marker> inList = null;
/**
 * Recomputed by each hideUnseenButtons call, so scrollDown clamps against the count from the
 * previous pass.
 */
public int activeMarkerCount = 0;
 /**
  * Used as the option count by nextElement and getLastLine.
  */
 public int setOptionsCount = 0; // number of options currently set in the menu
    public HorizontalAlign textHAlign = HorizontalAlign.center;
    public VerticalAlign textVAlign = VerticalAlign.center;
    public Color colour = Color.white;
    public Color highlightedColour = Color.white;
    public ArrayList<ButtonInterval> intervals = null;
/**
 * Both checks run; a click on any marker other than the two buttons does nothing.
 */
public void checkWasScrolled(Marker clickedMarker)
{
  if(clickedMarker.equals(scrollUpButton))
  {
   scrollUp();
  }
  if(clickedMarker.equals(scrollDownButton))
  {
   scrollDown();
  }
}
public void setScrollUpMarker(Marker setMarker)
{
scrollUpButton = setMarker;
// The payload lets a click on the button marker scroll this menu up.
scrollUpButton.addPayload(new ButtonEffect(this,ButtonEffect.EffectType.ScrollUpEffect));
}
public void setScrollDownMarker(Marker setMarker)
{
    scrollDownButton = setMarker;
    scrollDownButton.addPayload(new ButtonEffect(this,ButtonEffect.EffectType.ScrollDownEffect));
}
public void scrollUp()
{
 // For example, position 2 with scrollSize 3 gives -1, which is clamped to 0.
 currentPosition-=scrollSize;
 if(currentPosition<0)
 {
  currentPosition = 0;
 }
 hideUnseenButtons();
}
public void scrollDown()
{
 currentPosition+=scrollSize;
 // Clamps to the last on-screen index: with 8 active rows, position 6 plus 3 gives 9, which
 // becomes 7. With 0 active rows the result is -1, which the next check raises to 0.
 if(currentPosition>=(activeMarkerCount-1))
 {
  currentPosition = activeMarkerCount-1;
 }
 if(currentPosition<0)
 {
  currentPosition = 0;
 }
 Log.info("Position: "+currentPosition);
 Log.info("Elements: "+activeMarkerCount);
 hideUnseenButtons();
}
/**
 * i counts every element and counter counts only rows placed in the window. Elements with i in
 * [currentPosition, currentPosition+maxShownPositions) are drawn if they are on screen and placed
 * at menu y plus imageHeight times counter. For example, at position 3 with 10 shown rows, element
 * 3 sits at the menu's y and element 4 one row height below it. A row inside the window that is
 * not on screen still takes up its slot.
 */
public void hideUnseenButtons()
{
 int i = 0;
 int counter = 0;
 activeMarkerCount = 0;
for(TextMarker t:elements)
{
    if(t.isOnScreen) activeMarkerCount++;
 if((i>=currentPosition))
 {
  if((i<(currentPosition+maxShownPositions)))
  {
   t.isDrawn = t.isOnScreen;
   t.screenCoords.y = screenCoords.y+(t.imageHeight*counter);
   t.textCapsule.y = t.screenCoords.getIntY();
   counter++;
  } else {
      t.isDrawn = false;
  }
 } else {
  t.isDrawn = false;
 }
 i++;
}
}
    @Override
    public boolean isClickable()
    {
     return false;
    }

    /**
     * Takes every element and the menu itself out of the given list.
     */
    public void removeElements (ArrayList<Marker>fromList)
    {
     for (TextMarker tm:elements)
     {
         fromList.remove (tm);
     }
     fromList.remove(this);
    }

    /**
     * Moves the elements and the menu between lists without adding duplicates; inList is updated
     * only when the menu is newly added to toList.
     */
    public void relocateElements (ArrayList<Marker>fromList, ArrayList<Marker>toList)
    {
     for (TextMarker tm:elements)
     {
         if(fromList.contains(tm))
         {
           fromList.remove (tm);
         }
         if(!toList.contains(tm))
         {
           toList.add (tm);
         }
     }
     if(fromList.contains(this))
     {
            fromList.remove(this);
     }
     if(!toList.contains(this))
     {
            toList.add(this);
            inList = toList;
     }
    }

 public Menu (TransientImage setImage, int setx, int sety, Font setFont)
 {
  super(setImage,setImage,setx,sety);
  buttonFont = setFont;
  infoFont = setFont;
  textFont = setFont;
 }
public Menu(int setx, int sety)
{
 super(setx,sety);
 buttonFont = Fonts.defaultFont;
 infoFont = Fonts.defaultFont;
 textFont = Fonts.defaultFont;
}
 public void deactivateAll()
 {
  setAll(false);
 }
 /**
  * Uses addressInGroup as the index into elements, so it assumes addresses match list positions;
  * it returns null at the last set option.
  */
 public TextMarker nextElement(TextMarker nowElement)
 {
  if(nowElement.addressInGroup>=(setOptionsCount-1))
  {
   return null;
  }
  return elements.get(1+nowElement.addressInGroup);
 }
 @Override
 public Marker.MarkerType markerID()
 {
  return Marker.MarkerType.MenuMarker;
 }
 /**
  * Starts a new group that holds only this menu.
  */
 public void inExclusiveList()
 {
  exclusiveList = new ArrayList<Menu>();
  exclusiveList.add(this);
 }
 /**
  * addMenu adopts this group's list only if it had none, so a menu already in another group keeps
  * its own list. Calling this before inExclusiveList gives a NullPointerException.
  */
 public void fillExclusiveList(Menu addMenu)
 {
  exclusiveList.add(addMenu);
  if(addMenu.exclusiveList==null)
  {
   addMenu.exclusiveList = exclusiveList;
  }
 }
 /**
  * Skips this menu by identity. Each other member is hidden through setAll(false), which doesn't
  * call back into this method.
  */
 public void disableExclusiveList()
 {
  Iterator<Menu> i = exclusiveList.iterator();
  while(i.hasNext())
  {
   Menu nowMenu = i.next();
   if(nowMenu==this) continue;
   nowMenu.setAll(false);
  }
 }
 public void forceDrawElements()
 {
           Iterator iter = elements.iterator();
          while(iter.hasNext())
 {
      Marker m = (TextMarker)iter.next();
          m.draw();
 }
 }
 public void hideAll()
 {
  if(elements.size()>0)
  {
   Iterator<TextMarker>i = elements.iterator();
   while(i.hasNext())
   {
    TextMarker nowText = i.next();
    nowText.isDrawn = false;
   }
  }
 }
 @Override
 public void hideAllButFirst()
 {
     for(int x=0;x<elements.size();x++)
     {
         if(x==0)
         {
             continue;
         }
         elements.get(x).isDrawn = false;
     }
 }
 @Override
 public void draw()
 {
     if(getImage()!=null)
     {
      super.draw();
     }
 }
 /**
  * Unlike setAll(true), this also draws rows that are not on screen.
  */
 public void showAll()
 {
  if(elements.size()>0)
  {
   Iterator<TextMarker>i = elements.iterator();
   while(i.hasNext())
   {
    TextMarker nowText = i.next();
    nowText.isDrawn = true;
   }
  }
  if(exclusiveList!=null)
  {
   disableExclusiveList();
  }
  if(this.inRenderList!=null)
  {
      this.inRenderList.triggerDeactivationForRest();
  }
 }
 /**
  * Sets both flags on the menu and on every row, with no group or render-list side effects.
  */
 public void setAllActive(boolean setSign)
 {
     this.isDrawn = setSign;
     this.isOnScreen = setSign;
     for(TextMarker t:elements)
     {
        t.isOnScreen = setSign;
        t.isDrawn = setSign;
     }
 }
 /**
  * The menu itself is always drawn and on screen, whatever setSign is. With true, rows that are
  * not on screen are skipped and stay hidden. With false, every row is hidden. Hiding the other
  * group members and the rest of the render list happens only for true.
  */
 public void setAll(boolean setSign)
 {
  isDrawn = true;
  isOnScreen = true;
  if(elements.size()>0)
  {
   Iterator<TextMarker>i = elements.iterator();
   while(i.hasNext())
   {
    TextMarker nowText = i.next();
    if((setSign==true)&&(nowText.isOnScreen==false))
    {
     continue;
    }
    nowText.isDrawn = setSign;
   }
  }
  if(exclusiveList!=null)
  {
   if(setSign==true)
   {
    disableExclusiveList();
   }
  }
  if(this.inRenderList!=null)
  {
   if(setSign==true)
   {
      this.inRenderList.triggerDeactivationForRest();
   }
  }
 }

   /**
    * The interval list is created on first use.
    */
   public void addInterval(int from, int to, int setID)
   {
       if(intervals==null)
       {
        intervals = new ArrayList<ButtonInterval>();
       }
        intervals.add (new ButtonInterval (from, to, setID));
   }
   /**
    * Registers the range with id -1 and attaches the toggle effect to the interval just appended.
    */
   public void addInterval (int from, int to, Menu setToggleGroup)
   {
       addInterval(from, to, -1);
       intervals.get(intervals.size()-1).linkedEffect = new ButtonEffect(setToggleGroup);
   }
    public void addStateInterval (int from, int to, int toStateEffect)
   {
       addInterval(from, to, -1);
       intervals.get(intervals.size()-1).linkedEffect = new ButtonEffect(toStateEffect);
   }
   public void tryInterval(int gotID)
   {
    ButtonInterval nowInterval = findInterval(gotID);
    if(nowInterval!=null)
    {
     nowInterval.linkedEffect.processEffect();
    }
   }
   /**
    * Intervals are searched in insertion order, so where ranges overlap the earliest added one
    * wins.
    */
   public ButtonInterval findInterval(int gotID)
   {
    if(intervals==null)
    {
     return null;
    }
    Iterator<ButtonInterval>i = intervals.iterator();
    while(i.hasNext())
    {
     ButtonInterval nowInterval = i.next();
     if(nowInterval.fits(gotID)==true)
     {
      return nowInterval;
     }
    }
    return null;
   }
    /**
     * Returns -1 when nothing matches; ranges added by the toggle or state forms also report -1.
     */
    public int returnIntervalID(int gotID)
  {
   ButtonInterval nowInterval = findInterval(gotID);
   if(nowInterval!=null)
   {
    return nowInterval.id;
   }
   return -1;
  }
    @Override
    public void restartFilling()
    {
        throw new UnsupportedOperationException ("Not supported yet.");
    }

    @Override
    public void complete()
    {
        throw new UnsupportedOperationException ("Not supported yet.");
    }

    @Override
    public TextMarker addOption(String setText)
    {
        throw new UnsupportedOperationException ("Not supported yet.");
    }

    @Override
    public void clear()
    {
        throw new UnsupportedOperationException ("Not supported yet.");
    }
    /**
     * Each row is removed from the state's draw, hover and minor-hover storages before the list is
     * cleared. The menu marker itself stays in them.
     */
    public void clear(SlickStateTemplate inState)
    {
        Iterator iter = elements.iterator();
        while (iter.hasNext())
         {
                   Marker m = (TextMarker) iter.next();
            if(inState.drawStorage.contains(m))
            {
                inState.drawStorage.remove(m);
            }
            if(inState.hoverStorage.contains(m))
            {
                inState.hoverStorage.remove(m);
            }
            if(inState.minorHoverStorage.contains(m))
            {
                inState.minorHoverStorage.remove(m);
            }
         }
        elements.clear();
    }

    @Override
    public void showLastLine()
    {
        throw new UnsupportedOperationException ("Not supported yet.");
    }

    @Override
    public TextMarker getLastLine()
    {
        // With setOptionsCount at 0 the index is -1 and get throws.
        return elements.get(setOptionsCount-1);
    }
    public void centerElementsInsideMarker(Marker insideMarker)
    {
     // Gives the left x that centres the first row's width between insideMarker's x and its end x:
     // x 100, end 300 and width 50 give (100+250)/2 = 175, a span of 175 to 225. Subtracting the
     // menu's x turns this into a shift.
     int offsetX = (insideMarker.screenCoords.getIntX()+(insideMarker.getImageEndX()-elements.get(0).imageWidth))/2;
     int offsetY = 0;
     offsetX-=screenCoords.getIntX();
     screenCoords.x +=offsetX;
     Iterator iter = elements.iterator();
     while (iter.hasNext())
     {
                     Marker m = (TextMarker)iter.next();
Log.info("Before: "+m.screenCoords.x+"/"+m.screenCoords.y);
           // Every row is shifted by the same offset as the menu, so the layout keeps its shape.
           m.moveMarker(m.screenCoords.getIntX()+offsetX, m.screenCoords.getIntY()+offsetY);
Log.info("After: "+m.screenCoords.x+"/"+m.screenCoords.y);
     }
    }
    public void centerElements()
    {
     // Centres the first row's width on the screen, and the height from the menu's y to the last
     // row's end: a screen 800 wide with a 200-wide row targets x 300, so a menu at x 100 shifts
     // by 200.
     int offsetX = (Detonator.INSTANCE.ScreenSizeX-elements.get(0).imageWidth)/2;
     int offsetY = (Detonator.INSTANCE.ScreenSizeY-(elements.get(elements.size()-1).getImageEndY()-screenCoords.getIntY()))/2;
     offsetX-=screenCoords.getIntX();
     offsetY-=screenCoords.getIntY();
     screenCoords.x +=offsetX;
     screenCoords.y +=offsetY;
     Iterator iter = elements.iterator();
     while (iter.hasNext())
     {
                     Marker m = (TextMarker)iter.next();
Log.info("Before: "+m.screenCoords.x+"/"+m.screenCoords.y);
           m.moveMarker(m.screenCoords.getIntX()+offsetX, m.screenCoords.getIntY()+offsetY);
Log.info("After: "+m.screenCoords.x+"/"+m.screenCoords.y);
     }
    }
}
