/*
 * Scrolls one image horizontally in a loop by drawing it twice: once as this marker and once as
 * parallaxShade, which starts at rightX, one image width to the right. Each time the guard allows,
 * processSlide steps both copies by stepSize (default -1, so leftward). When the main copy has
 * moved a full width left of leftX, it is reset to leftX and the shade to rightX. draw clips both
 * copies so that together they cover leftX to rightX.
 */
package fenviren.preui.objects.gui;

import fenviren.bindedobjects.Images;
import fenviren.preui.agents.RealTimeGuard;
import fenviren.preui.objects.general.TransientImage;

public class ParallaxMarker extends Marker {
    public Marker parallaxShade;
    public int leftX;
    public int rightX;
    public int respawnFromX;
  private int stepDelay = 1;
  public   int stepSize = -1;
  public RealTimeGuard guard = new RealTimeGuard(1L);
    public ParallaxMarker(int setX, int setY,TransientImage setImage) {
        super(setImage,setX,setY);
        leftX = setX;
        // Reaching this x means the whole image has slid out to the left of leftX.
        respawnFromX = leftX-setImage.getWidth();
        rightX = setX+setImage.getWidth();
        parallaxShade = new Marker(setImage,rightX,setY);
    }
    public void setStepDelay(int setValue)
    {
          stepDelay = setValue;
          guard.clickDelay = setValue;
    }
    @Override
    public void moveMarker(int toX,int toY)
    {
        super.moveMarker(toX,toY);
        leftX = toX;
        // Moves the scroll anchors and the shade along with the marker; respawnMarker moves only
        // the marker and keeps the anchors.
        respawnFromX = leftX-this.getImage().getWidth();
        rightX = toX+this.getImage().getWidth();
        parallaxShade.screenCoords.x = rightX;
        parallaxShade.screenCoords.y = screenCoords.y;
    }
    public void respawnMarker(int toX,int toY)
    {
         super.moveMarker(toX,toY);
    }
   public ParallaxMarker(int setX, int setY,Images setImage) {
        super(setImage.image,setX,setY);
                leftX = setX;
        respawnFromX = leftX-setImage.image.getWidth();
        rightX = setX+setImage.image.getWidth();
        parallaxShade = new Marker(setImage.image,rightX,setY);
    }
   public void processSlide()
   {
       if(guard.isClickTime()==true)
       {
        moveMarkerByDelta(stepSize,0);
         // With leftX 0 and width 100, after 100 steps of -1 the x reaches -100, so the marker
         // returns to 0 and the shade to 100.
         if(screenCoords.getIntX()<=respawnFromX)
             {
                 respawnMarker(leftX,screenCoords.getIntY());
                 parallaxShade.moveMarker(rightX,parallaxShade.screenCoords.getIntY());
             }
          // Runs after any reset, so just after a respawn the shade is one step left of rightX
          // while the main copy sits at leftX.
          parallaxShade.moveMarkerByDelta(stepSize,0);
       }
   }
  public int getSectionStartX()
   {
       // How far the image has slid past leftX; draw uses it as the source x so the part left of
       // leftX is cut off.
       return leftX-screenCoords.getIntX();
   }
public int getShadeSectionStartX()
{
    return 0;
}
public int getSectionEndX()
{
   return  this.getImage().getWidth();
}
public int getShadeSectionEndX()
{
     return rightX - parallaxShade.screenCoords.getIntX();
}
public int getSectionStartY()
{
    return 0;
}
public int getSectionEndY()
{
     return this.getImage().getHeight();
}
public int getScreenEndX()
{
  // Works out to the marker's current x plus the image width.
  return (leftX)+this.getImage().getWidth()-(leftX-screenCoords.getIntX());
}
public int getShadeScreenEndX()
{
   return rightX;
}
public int getScreenEndY()
{
        return this.screenCoords.getIntY()+this.getImage().getHeight();
}
public int getShadeScreenEndY()
{
        return this.parallaxShade.screenCoords.getIntY()+this.parallaxShade.getImage().getHeight();
}
   @Override
   public void draw()
   {
       // The main copy fills leftX up to its shifted end from the source's right part, and the
       // shade fills the rest up to rightX from the source's left part.
       this.getImage().draw(leftX,screenCoords.getIntY(),this.getScreenEndX(),getScreenEndY(),getSectionStartX(),getSectionStartY(),getSectionEndX(),getSectionEndY());
        parallaxShade.getImage().draw(parallaxShade.screenCoords.getIntX(),parallaxShade.screenCoords.getIntY(),this.getShadeScreenEndX(),getShadeScreenEndY(),getShadeSectionStartX(),getSectionStartY(),getShadeSectionEndX(),getSectionEndY());
   }
}
