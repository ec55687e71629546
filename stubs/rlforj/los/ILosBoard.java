// Stand-in for the rlforj library's ILosBoard (rlforj is not served by Maven Central).
package rlforj.los;

public interface ILosBoard
{
   boolean contains(int x, int y);

   boolean isObstacle(int x, int y);

   void visit(int x, int y);
}
