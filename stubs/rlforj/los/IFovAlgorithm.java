// Stand-in for the rlforj library's IFovAlgorithm (rlforj is not served by Maven Central).
package rlforj.los;

public interface IFovAlgorithm
{
   void visitFieldOfView(ILosBoard board, int x, int y, int distance);
}
