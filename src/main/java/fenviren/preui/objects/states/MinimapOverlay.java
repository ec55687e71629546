package fenviren.preui.objects.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

/**
 * Small map in the top right corner: the tiles around the player in their automap colours and a
 * dot for the player. The colours are read again only when the section is recalculated.
 */
public class MinimapOverlay
{
    public GenericMap map;
    private SlickStateTemplate state;

    /**
     * Pixels per tile, and the size of the section in tiles.
     */
    private static final int tileSize = 3;
    /**
     * A section of 50 by 40 tiles at 3 px each makes the overlay 150 by 120 px.
     */
    private static final int sectionWidth = 50;
    private static final int sectionHeight = 40;

    // screen position of the overlay and first map tile of the section
    private int x;
    private int y;
    private int sectionX;
    private int sectionY;

    private Color[][] colours;

    public void init(SlickStateTemplate setState)
    {
        state = setState;
        // On a 1024 wide screen, x is 1024 - 150 - 10 = 864.
        x = state.container.getWidth() - sectionWidth * tileSize - 10;
        y = 10;
        // map must be set before init, because the section is read from it here.
        recalculateSection();
    }

    /**
     * Centres the section on the player, kept inside the map, and reads its tile colours.
     */
    public void recalculateSection()
    {
        // Maps smaller than the section shrink it to the map size.
        int width = Math.min(sectionWidth, map.getActualSizeX());
        int height = Math.min(sectionHeight, map.getActualSizeY());
        Unit player = map.getPlayer();
        // On a 100 wide map with the player at x 90, 65 is clamped to 50, so the player sits off
        // centre.
        sectionX = clamp(player.mapCoords.getIntX() - width / 2, map.getActualSizeX() - width);
        sectionY = clamp(player.mapCoords.getIntY() - height / 2, map.getActualSizeY() - height);

        // A snapshot; tiles that change later show the old colour until the next recalculation.
        colours = new Color[width][height];
        for (int i = 0; i < width; i++)
        {
            for (int j = 0; j < height; j++)
            {
                colours[i][j] = map.getTileAutomapColour(sectionX + i, sectionY + j);
            }
        }
    }

    private int clamp(int value, int max)
    {
        return Math.max(0, Math.min(value, max));
    }

    public void draw(Graphics g)
    {
        for (int i = 0; i < colours.length; i++)
        {
            for (int j = 0; j < colours[i].length; j++)
            {
                // Null or fully transparent colours leave the spot unpainted.
                if (colours[i][j] != null && colours[i][j].a > 0)
                {
                    g.setColor(colours[i][j]);
                    g.fillRect(x + i * tileSize, y + j * tileSize, tileSize, tileSize);
                }
            }
        }
        Unit player = map.getPlayer();
        g.setColor(Color.red);
        // A 5 px dot, one pixel larger on each side than the player's tile cell.
        g.fillRect(x + (player.mapCoords.getIntX() - sectionX) * tileSize - 1,
            y + (player.mapCoords.getIntY() - sectionY) * tileSize - 1, tileSize + 2, tileSize + 2);
        // The colour is reset to white for later drawing.
        g.setColor(Color.white);
    }
}
