package fenviren.preui.rendering;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;

public class MapLayer extends BaseLayer {

	/**
	 * Слоёв может быть и несколько, но это не точно...
	 */
	public Map map;
	
	/**
	 * Единицы проекции
	 */
	public Vector2f tileSize;
	
	/**
	 * Отрисовщик тайлов, по умолчанию равен null;
	 * если не равен null, слой сам тайлы не рисует.
	 */
	public TileDrawer tileDrawer;
	
	/**
	 * The implicit BaseLayer() call runs first, then the map is set.
	 */
	public MapLayer(Map myMap) throws SlickException {
		setMap(myMap);
	}

	public MapLayer() throws SlickException {
		super();
	}
	
	/**
	 * tileSize is read from Terrain when the map is set. The no-arg constructor leaves map and
	 * tileSize null until setMap runs.
	 */
	public final void setMap(Map myMap)	{
		map = myMap;
		tileSize = new Vector2f(Terrain.tileWidth, Terrain.tileHeight);
	}
	
	/**
	 * Визуализировать данный слой.
	 */
	@Override
	public void renderTo(Graphics buffer, Rectangle targetRect) {
		// Tiles are drawn before units, so units appear on top.
		ArrayList<Vector2f> tileList = getTileListInOrder(targetRect);
		
		Iterator<Vector2f> iterC = tileList.iterator();

		while (iterC.hasNext()) {
			Vector2f mapPos = iterC.next();
			
			try {
				// Indices outside the map, including negative ones, throw and are skipped by the
				// catch below.
				Tile tile = map.tile[(int)mapPos.x][(int)mapPos.y];
				
				if (tile != null) {
					Vector2f scrPos = toScreen(mapPos);
					
					// shift to viewport space
					scrPos.x -= targetRect.getX(); scrPos.y -= targetRect.getY();
					
					// A non-null tileDrawer draws the tiles instead of this layer.
					if (tileDrawer == null)
						tile.draw((int)scrPos.x, (int)scrPos.y);
					else
						tileDrawer.draw(tile, scrPos);
				}
			} catch (final ArrayIndexOutOfBoundsException ex) {
				// tile-at-viewport is off-map, continue
			}
		}
		
		Iterator<Unit> iterU = map.units.iterator();
		
		while (iterU.hasNext()) {
			Unit unit = iterU.next();
			
			Vector2f mapPos = 
				unit.mapCoords.toVector2f();

			Vector2f scrPos = toScreen(mapPos);
			
			// shift to viewport space
			scrPos.x -= targetRect.getX(); scrPos.y -= targetRect.getY();
			
			unit.draw((int)scrPos.x, (int)scrPos.y);
		}
	}
	
	/**
	 * Returns the map coordinates of the tiles covered by the given view,
	 * column by column.
	 * 
	 * @return the tile list of this view
	 */
	ArrayList<Vector2f> getTileListInOrder(Rectangle targetRect) {
		// Upper bounds are rounded up and exclusive. With 32-pixel tiles and a view at x 0 of
		// width 100, x0 is 0 and x1 is 4, so columns 0 to 3 are listed, the partly visible
		// column 3 included.
		final ArrayList<Vector2f> tileList = new ArrayList<Vector2f>();

		final int x0 = (int) toWorld(new Vector2f(
				targetRect.getX(), 
				targetRect.getY())
			).x;
		final int x1 = (int) Math.ceil(toWorld(new Vector2f(
				targetRect.getX() + targetRect.getWidth(), 
				targetRect.getY() + targetRect.getHeight())
			).x);
		final int y0 = (int) toWorld(new Vector2f(
				targetRect.getX() + targetRect.getWidth(), 
				targetRect.getY())
			).y;
		final int y1 = (int) Math.ceil(toWorld(new Vector2f(
				targetRect.getX(), 
				targetRect.getY() + targetRect.getHeight())
			).y);

		// x is the outer loop, so the list runs column by column.
		for (int x = x0; x < x1; x++)
			for (int y = y0; y < y1; y++)
				tileList.add(new Vector2f(x, y));
		
		return tileList;
	}
	
	/**
	 * Преобразует экранные координаты в мировые.
	 * @param scrPos
	 * @return
	 */
	Vector2f toWorld(Vector2f scrPos)	{
		
			// Plain division by tile size with no rounding. 100 with 32-pixel tiles gives 3.125.
			return new Vector2f(
				scrPos.x/ tileSize.x,
				scrPos.y/ tileSize.y
			);
		
	}
	
	/**
	 * Преобразует мировые координаты в экранные.
	 * @param mapPos
	 * @return
	 */
	Vector2f toScreen(Vector2f mapPos)	{
		

			// Top-left pixel of a tile. Tile (2,3) with 32-pixel tiles maps to (64,96).
			return new Vector2f(
				mapPos.x* tileSize.x,
				mapPos.y* tileSize.y
			);
	}
}
