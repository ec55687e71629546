/*
 * Moves a missile across the map and damages enemy units it touches. `setupNew` sets side and ID,
 * then registers the bullet in the map's missile list and its tile's list. `performMove` either
 * queues removal on a terrain collision or teleports. Teleporting shifts the bullet between tile
 * lists, recomputes its screen position and damages overlapped units. Bullets marked for removal
 * go to the shared `killList`.
 */
package fenviren.preui.grid;

import java.util.Random;

import fenviren.bindedobjects.Missiles;
import fenviren.bindedobjects.Terrain;

public class Bullet extends MapObject
{
	public float tileX = 0.0F;
	public float tileY = 0.0F;
	/**
	 * Random value in [0,1) tiles that `draw` and `drawLegacy` add to the horizontal offset, so
	 * each bullet is shifted by up to 32 pixels along x.
	 */
	public float bornX = 0.0F;
	public float vectorX;
	public float vectorY;

	public Missiles missile;

	/**
	 * Overwritten by every `setupNew` call with the bullet being registered.
	 */
	public static Bullet lastBullet;

	public int damage;

	public void processTurn()
	{
	}

	public void becomeDestroyed()
	{
		super.becomeDestroyed();

		this.onMap.missiles.remove(this);
		currentTile().missiles.remove(this);
	}

	public void initRemoval()
	{
		this.isDestroyed = true;
		killList.add(this);
	}

	public void performMove(float xDelta, float yDelta)
	{
		if(terrainCollision(xDelta, yDelta))
		{
			initRemoval();
		}
		else
		{
			performTeleport(this.mapCoords.x + xDelta, this.mapCoords.y + yDelta);
		}
	}

	public void bindToMap()
	{
		this.onMap.missiles.add(this);
	}

	public void bindToTile()
	{
		this.onMap.getTile(this.mapCoords.getIntX(), this.mapCoords.getIntY()).missiles.add(this);

		calcImagePosition();
	}

	public void performTeleport(float toX, float toY)
	{
		// The old tile is read before `mapCoords` is overwritten. Tile lists change only when the
		// integer part of the position crosses a tile boundary.
		Tile oldTile = this.onMap.getTile(this.mapCoords.getIntX(), this.mapCoords.getIntY());
		Tile newTile = this.onMap.getTile((int) toX, (int) toY);

		this.mapCoords.x = toX;
		this.mapCoords.y = toY;
		if (oldTile != newTile)
		{
			oldTile.missiles.remove(this);
			newTile.missiles.add(this);
		}

		calcImagePosition();
		processEncounteredUnits();
	}

	public void processEncounteredUnits()
	{
		for (Unit u : this.onMap.units)
		{
			// Same-side units and units not visibly overlapping are skipped. Every other
			// overlapped unit takes the full damage, and the bullet is added to `killList` once
			// per unit hit.
			if ((u.side == this.side) || (!isVisiblyCollided(u))) {
				continue;
			}

			u.getDamage(this.damage); killList.add(this);
		}
	}

	public Bullet(int onX, int onY, int setType, GenericMap setMap)
	{
		super(setMap, Missiles.missiles.get(setType).image);
		this.missile = Missiles.missiles.get(setType);
		this.ofType = setType;

		this.mapCoords.x = onX;
		this.mapCoords.y = onY;

		this.isDrawn = true;

		Random r = new Random();
		this.bornX = r.nextFloat();
	}

	public static void setupNew(Bullet newBullet, int onSide, int ofID, int setX, int setY, GenericMap setMap)
	{
		lastBullet = newBullet;

		lastBullet.side.value = onSide;
		lastBullet.ID = ofID;

		lastBullet.bindToMap();
		lastBullet.bindToTile();
	}

	public void draw(int onX, int onY)
	{
		if(currentTile().onScreen == true)
		{
			int x;
			int y;

			// One unit of `tileX`, `tileY` or `bornX` is 32 pixels. For example, `tileX` 0.5 and
			// `bornX` 0.25 give `onX` plus 24.
			x = onX + (int)((this.tileX + this.bornX) * 32D);
			y = onY + (int)((this.tileY) * 32D);

			if(this.currentAnimation != null) this.currentAnimation.draw(x, y);
				else super.draw(x, y);

		}
	}

	public void calcImagePosition()
	{
		this.screenCoords.x = (this.mapCoords.x - this.onMap.eyePosition.x);
		this.screenCoords.y = (this.mapCoords.y - this.onMap.eyePosition.y);

		this.screenCoords.x *= Terrain.tileWidth;
		// Gives tileHeight times (rows below the eye plus one), minus 14. With tileHeight 32 and
		// the bullet 2 rows below the eye: 32 + 64 - 14 = 82.
		this.screenCoords.y = (Terrain.tileHeight + Terrain.tileHeight * this.screenCoords.y -14);
	}

	public void drawLegacy()
	{
		if(currentTile().onScreen)
		{
			int x;
			int y;

			x = (int)((this.tileX + this.bornX) * 32D);
			y = (int)(this.tileY * 32D);

			if(this.currentAnimation != null) this.currentAnimation.draw(screenCoords.getIntX() + x, screenCoords.getIntY() + y);
				else super.draw(screenCoords.getIntX() + x, screenCoords.getIntY() + y);

		}
	}

	public void draw()
	{
		if(currentTile().onScreen)
		{
			if(this.currentAnimation != null) this.currentAnimation.draw(screenCoords.getIntX(), screenCoords.getIntY());
				else super.draw(screenCoords.getIntX(), screenCoords.getIntY());

		}
	}
}
