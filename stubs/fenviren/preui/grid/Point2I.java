// Stand-in for the rlforj library's Point2I, in the package where LOSMap uses it without an import.
package fenviren.preui.grid;

public class Point2I
{
   public int x;
   public int y;

   public Point2I(int x, int y)
   {
      this.x = x;
      this.y = y;
   }
}
