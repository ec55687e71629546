/*
 * Typed list that holds only SmallPoints or its subclasses and adds no behaviour.
 */
package fenviren.preui.objects.general;

import java.util.ArrayList;

public class PointSet<T extends SmallPoints > extends ArrayList<T>
{
	
}
