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
		// Returns a scaled copy and leaves rect as it is, so calls do not compound. With scale 2, a
		// width of 100 gives 200 on every call.
		Rectangle result = new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		result.setSize(result.getWidth()*scale, result.getHeight()*scale);
		return result;
	}
}
