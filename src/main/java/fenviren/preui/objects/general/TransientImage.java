/*
 * Extends the Slick Image so that scaled copies and sub-images stay TransientImage, and adds
 * trimming of transparent borders. calculateCrop scans every pixel for the bounding box of
 * non-transparent pixels and keeps that region as croppedImage. It also records where the region
 * sat, so drawCropped places it where it appeared in the full image. calculateOffset runs a
 * similar scan on another image, loaded from a path when given one. It stores that image's
 * top-left opaque corner, shifted by fixed amounts, as offsets that draw adds to every position.
 */
package fenviren.preui.objects.general;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.util.Log;

public class TransientImage  extends Image
{
	/**
	 * Null until calculateCrop runs, so drawCropped must not be called before it.
	 */
	public TransientImage croppedImage;
	
	public int croppedImageOffsetX = 0;
	public int croppedImageOffsetY = 0;
	
	public String imageName = "image";
	
	public int croppedSizeX  = 0;
	public int croppedSizeY  = 0;
	
	public TransientImage(Image image)
	{
		super(image);
	}

	public TransientImage(int sizeX, int sizeY) throws SlickException {
		super(sizeX, sizeY);
	}

	public TransientImage(Texture texture) {
		super(texture);
	}
	
	@Override
	public TransientImage getScaledCopy(int width, int height)
	{
		return new TransientImage(super.getScaledCopy(width, height));
	}
	
	@Override
	public TransientImage getScaledCopy(float scale)
	{
		return new TransientImage(super.getScaledCopy(scale));
	}
	
	public int offsetX = 0;
	public int offsetY = 0;
	
	
	public TransientImage(String toPath) throws SlickException 
	{
		super(toPath);
		// Only this constructor records the path. The others keep the default name used in log
		// messages.
		imageName = toPath;
	}

	/**
	 * A pixel counts as transparent only when its alpha is exactly zero, so partly transparent
	 * pixels count as content.
	 */
	public boolean isPixelTransparent(int onX, int onY)
	{
		Color pixel = getColor(onX, onY);
		
		return (pixel.a==0);
	}
	
	@Override
	public TransientImage getSubImage(int x, int y, int width, int height)
	{
		return new TransientImage(super.getSubImage(x, y, width, height));
	}
	
	public void drawCropped (float x, float y)
	{
		croppedImage.draw(x+croppedImageOffsetX, y+croppedImageOffsetY);
	}
	
	public void calculateCrop()
	{	
		Coords cropUpLeftSpot = new Coords();
		Coords cropDownRightSpot = new Coords();
		
		// The top-left corner starts at 1000,1000 so the first opaque pixel replaces it, as long
		// as the image is under 1000 pixels in each direction.
		cropUpLeftSpot.x = 1000;
		cropUpLeftSpot.y = 1000;
		
		for (int xc = 0; xc<getWidth(); xc++)
		{	
			for (int yc = 0; yc<getHeight(); yc++)
			{
				// Each opaque pixel widens the box: opaque pixels at (2,3) and (5,1) give a box
				// from (2,1) to (5,3).
				if (!(isPixelTransparent(xc, yc)))
				{
					if (xc<cropUpLeftSpot.getIntX())
					{
						cropUpLeftSpot.x = xc;
					}
					if (xc>cropDownRightSpot.getIntX())
					{
						cropDownRightSpot.x = xc;
					}
					
					if (yc<cropUpLeftSpot.getIntY())
					{
						cropUpLeftSpot.y = yc;
					}
					if (yc>cropDownRightSpot.getIntY())
					{
						cropDownRightSpot.y = yc;
					}
					
				}
			}
		}
		
		// A fully transparent image keeps a one-pixel box at its top-left corner.
		if (cropUpLeftSpot.getIntX()>cropDownRightSpot.getIntX())
		{
			// After this both corners are the same Coords object, so the sizes below come out as 1
			// by 1.
			cropUpLeftSpot = cropDownRightSpot;
		}
		
		// The box includes its last row and column; e.g. pixels at x 2..5 give width 4.
		croppedSizeX = cropDownRightSpot.getIntX() - cropUpLeftSpot.getIntX() + 1;
		croppedSizeY = cropDownRightSpot.getIntY() - cropUpLeftSpot.getIntY() + 1;
                
                Log.info(imageName+" final crop sizes: "+croppedSizeX+"/"+croppedSizeY);
		
		// These offsets let drawCropped restore the trimmed position: a box starting at (2,1),
		// drawn for an image at (100,50), lands at (102,51).
		croppedImageOffsetX = cropUpLeftSpot.getIntX();
		croppedImageOffsetY = cropUpLeftSpot.getIntY();
		
		Log.info("Cut from "+cropUpLeftSpot.toString()+" to "+(cropUpLeftSpot.getIntX()+croppedSizeX)+"/"+(cropUpLeftSpot.getIntY()+croppedSizeY));
		// super.getSubImage returns a plain Image, which is wrapped here.
		croppedImage = new TransientImage(super.getSubImage(cropUpLeftSpot.getIntX(), cropUpLeftSpot.getIntY(), croppedSizeX, croppedSizeY));
		
	}
	
	public void calculateOffset(String fromPath)
	{
		// If the file is missing or fails to load, safeNewImage returns null and the overload
		// below does nothing, leaving the offsets as they were.
		calculateOffset(safeNewImage(fromPath));
	}
	/**
	 * Returns null instead of throwing when the path does not exist or Slick cannot load it. Load
	 * failures are logged at SEVERE through java.util.logging, not the Slick log.
	 */
	public static TransientImage safeNewImage(String fromPath)
	{
		File checkFile = new File(fromPath);
		
		if (checkFile.exists())
		{
			try {
				return new TransientImage(fromPath);
			} catch (SlickException ex) {
				Logger.getLogger(TransientImage.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return null;
	}

	@Override
	public void draw(float x, float y) {
		
		// Every draw through this method is shifted by offsetX and offsetY, which stay 0 until
		// calculateOffset sets them.
		super.draw(x+offsetX, y+offsetY);
	}
	
	public void calculateOffset(TransientImage fromImage)
	{
		// A null image leaves both offsets unchanged.
		if (fromImage!=null)
		{
			Coords cropUpLeftSpot = new Coords();
			Coords cropDownRightSpot = new Coords();
			
			cropUpLeftSpot.x = 1000;
			cropUpLeftSpot.y = 1000;
			
			for (int xc = 0; xc<fromImage.getWidth(); xc++)
			{	
				for (int yc = 0; yc<fromImage.getHeight(); yc++)
				{
					if (!(fromImage.isPixelTransparent(xc, yc)))
					{
						if (xc<cropUpLeftSpot.getIntX())
						{
							cropUpLeftSpot.x = xc;
						}
						if (xc>cropDownRightSpot.getIntX())
						{
							cropDownRightSpot.x = xc;
						}
						
						if (yc<cropUpLeftSpot.getIntY())
						{
							cropUpLeftSpot.y = yc;
						}
						if (yc>cropDownRightSpot.getIntY())
						{
							cropDownRightSpot.y = yc;
						}
						
					}
				}
			}
			
			// Each offset is the opaque box's top-left edge minus a fixed amount: a box starting
			// at (230,250) gives offsets 6 and 10.
			offsetX = -224+cropUpLeftSpot.getIntX();
			offsetY = -240+cropUpLeftSpot.getIntY();
			
			Log.info("OffsetX: "+offsetX+"; OffsetY: "+offsetY);
		}
	}
}
