package fenviren.preui.rendering;

import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;

public class Camera {

	public Rectangle rect;
	public float angle;
	public float scale;
	
	public Camera(Vector2f size)
	{
		rect = new Rectangle(0, 0, size.x, size.y);
		angle = 0;
		scale = 1.0f;
	}
	
	public Rectangle applyTransform()
	{
		// Returns rect itself, resized in place, so calls compound. With scale 2, a width of 100
		// becomes 200, then 400.
		Rectangle result = rect;
		result.setSize(result.getWidth()*scale, result.getHeight()*scale);
		return result;
	}
}
