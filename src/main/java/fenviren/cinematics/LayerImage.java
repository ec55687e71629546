/*
 * Element type of Layer's image list; it declares no members.
 */
package fenviren.cinematics;

class LayerImage {
	
}
