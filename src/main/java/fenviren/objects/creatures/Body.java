/*
 * An empty Node subclass standing for a body; Creature holds one in its body field.
 */
package fenviren.objects.creatures;

import fenviren.preui.objects.general.Node;

public class Body extends Node{
    
}
