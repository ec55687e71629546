package fenviren.preui.rendering;

import org.newdawn.slick.geom.Vector2f;

import fenviren.preui.grid.MapObject;

public class TileDrawer {

	/**
	 * Рисовать тайлы на холсте. На этом этапе можно
	 * написать свои методы для отрисовки тайлов.
	 * 
	 * @param tile
	 * @param position
	 */
	public void draw(MapObject tile, Vector2f position)	{
		// Default drawing: the position is truncated to whole pixels and passed to the tile.
		tile.draw((int)position.x, (int)position.y);
	}
}
