/*
 * Shows a label with a SmallPoints value, with plus and minus button markers to its right, and
 * moves points one at a time between a shared pool and that value. isHovered finds which of the
 * three areas is under the mouse and stores it in hoverType. processClick acts on that stored
 * type, so isHovered must run before a click is handled. The label's size is re-measured on every
 * setText so the label's hit box matches its text.
 */
package fenviren.preui.objects.gui;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.Font;

import fenviren.bindedobjects.Images;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class PlusMinus  extends TextMarker {

    String storedText;
    Marker PlusImage;
    Marker MinusImage;

    int hoverType = 0;
public static final int selfHover = 1;
public static final int plusHover = 2;
public static final int minusHover = 3;



    public SmallPoints pointPool;
    public SmallPoints value = new SmallPoints(0,100);

    public PlusMinus(String withText, Font setFont, int setX, int setY, SmallPoints usePool, int maxValue) {
        super(null, null, setX, setY, 0);
        storedText = withText;
        textCapsule.font = setFont;
        setText(storedText+ " "+value.now);
        textCapsule.textHAlign = HorizontalAlign.left;
        textCapsule.textVAlign = VerticalAlign.center;
        pointPool = usePool;
        // Plus sits 130 px right of the row start, and minus sits 20 px past the plus button's
        // right edge. The raised row height lasts only until the next setText, whose
        // expandConstraints resets it to the text height.
        PlusImage = new Marker(Images.Plus_Button,Images.Plus_Button,setX + 130,setY);
        if(PlusImage.imageHeight>imageHeight) imageHeight = PlusImage.imageHeight;
        MinusImage = new Marker(Images.Minus_Button,Images.Minus_Button,((int)PlusImage.screenCoords.x+PlusImage.imageWidth+20),setY);
        value.max.value = maxValue;
    }

    @Override
    public final void setText(String newText) {
        textCapsule.text = newText;
        rewrap();
    }

    @Override
    public final void rewrap() {
        expandConstraints();
        textCapsule.cut();
    }

    public final void expandConstraints() {
        // Width and height come from the rendered text, and maxWidth is set to that same width.
        imageHeight = textCapsule.font.getHeight(textCapsule.text);
        imageWidth = textCapsule.font.getWidth(textCapsule.text);
        textCapsule.maxWidth = imageWidth;
    }

    public void updateText() {
        setText(storedText + " " + value.now);
    }
        public void setValue(int toValue)
        {
         value.now.value = toValue;
         updateText();
        }
    @Override
    public boolean isHovered() {
        int mouseX = Mouse.getX();
        int mouseY = Mouse.getY();
        // LWJGL counts mouse y from the bottom, so it is flipped to screen coordinates.
        mouseY = ScreenHeight - mouseY;
        // The label, then plus, then minus are tested with inclusive edges, and the first match
        // wins.
        if ((mouseX >= (int)screenCoords.x) && (mouseX <= ((int) screenCoords.x + imageWidth)) && (mouseY >= screenCoords.getIntY()) && (mouseY <= (screenCoords.getIntY() + imageHeight))) {
         hoverType = selfHover;
        } else if ((mouseX >= (int)PlusImage.screenCoords.x) && (mouseX <= ((int) PlusImage.screenCoords.x + PlusImage.imageWidth)) && (mouseY >= PlusImage.screenCoords.getIntY()) && (mouseY <= (PlusImage.screenCoords.getIntY() + PlusImage.imageHeight))) {
         hoverType = plusHover;
        } else if ((mouseX >= (int)MinusImage.screenCoords.x) && (mouseX <= ((int) MinusImage.screenCoords.x + MinusImage.imageWidth)) && (mouseY >= MinusImage.screenCoords.getIntY()) && (mouseY <= (MinusImage.screenCoords.getIntY() + MinusImage.imageHeight))) {
         hoverType = minusHover;
        } else
        {
         hoverType = 0;
        }
       return hoverType!=0;
    }
 @Override
 public boolean processClick()
 {
  // Minus works only while the value is above 1, and a point goes back to the pool only if the
  // decrease succeeded. Plus works only while the pool has points, and the pool loses one only if
  // the value actually rose.
  if(hoverType==minusHover&&value.now.value>1)
  {
   if(value.decrease(1)==true)
   {
    pointPool.increase(1);
   }
  }
  if(hoverType==plusHover&&pointPool.now.value>0)
  {
   if(value.increase(1)==true)
   {
    pointPool.decrease(1);
   }
  }
  // The text is refreshed after every click, even one on the label itself.
  setText(storedText+ " "+value.now);
   return true;
 }


    @Override
    public void draw() {
// A label that is a single space is not drawn, but the buttons still are.
if(!" ".equals(textCapsule.text)) textCapsule.draw();
        PlusImage.draw();
        MinusImage.draw();
    }

    @Override
public MarkerType markerID()
{
 return MarkerType.PlusMinusMarker;
}
}
