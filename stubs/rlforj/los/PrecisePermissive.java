// Stand-in for the rlforj library's PrecisePermissive (rlforj is not served by Maven Central).
// Every cell within the radius that a straight line from the viewer reaches without passing
// through an obstacle is visited; the obstacle that ends a line is visited too.
package rlforj.los;

public class PrecisePermissive
      implements IFovAlgorithm
{
   public void visitFieldOfView(ILosBoard board, int x, int y, int distance)
   {
      for (int dy = -distance; dy <= distance; dy++)
      {
         for (int dx = -distance; dx <= distance; dx++)
         {
            // One Bresenham line decides here; rlforj's permissive view accepts any clear line
            // between the squares.
            if (dx * dx + dy * dy <= distance * distance && board.contains(x + dx, y + dy)
                  && lineIsClear(board, x, y, x + dx, y + dy))
            {
               board.visit(x + dx, y + dy);
            }
         }
      }
   }

   // Bresenham's line from (x0, y0) to (x1, y1); only the cells between the ends must be clear.
   private boolean lineIsClear(ILosBoard board, int x0, int y0, int x1, int y1)
   {
      int dx = Math.abs(x1 - x0), dy = -Math.abs(y1 - y0);
      int sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1;
      int err = dx + dy;
      int cx = x0, cy = y0;
      while (true)
      {
         if (cx == x1 && cy == y1) return true;
         if ((cx != x0 || cy != y0) && board.isObstacle(cx, cy)) return false;
         int e2 = 2 * err;
         if (e2 >= dy)
         {
            err += dy;
            cx += sx;
         }
         if (e2 <= dx)
         {
            err += dx;
            cy += sy;
         }
      }
   }
}
