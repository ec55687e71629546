/*
 * Holds ten package-private integer look values for a human body.
 */
package fenviren.objects.creatures;

public class HumanBody {
    
  int[] looks=new int[10];
  
}
