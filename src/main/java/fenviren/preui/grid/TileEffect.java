/*
 * Pairs an effect definition fetched by index with a mutable counter starting at 10.
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.Effects;
import fenviren.preui.objects.general.Int;

public class TileEffect {
	public Effects effect;
	public Int unitsLeft;

	public TileEffect(int setType) {
		this.effect = Effects.effects.get(setType);
		this.unitsLeft = new Int(10);
	}
}
