/*
 * Base for map objects with hit points. Every `getDamage` overload subtracts just the amount from
 * `HP`, and every `getHealing` overload adds just the amount; the source and type arguments are
 * ignored.
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.Images;
import fenviren.preui.objects.general.SmallPoints;

public abstract class DestroyableObject extends MapObject
{
	public boolean isDead;

	public SmallPoints HP = new SmallPoints(0, 0);

	/**
	 * Builds without a map or images. The two-argument constructor below binds both.
	 */
	public DestroyableObject()
	{
		super(null, null);
	}

	public void becomeDestroyed()
	{
		super.becomeDestroyed();
	}

	public void getDamage(int damageSource, int damageType, int damageAmount)
	{
		this.HP.decrease(damageAmount);
	}

	public void getDamage(int damageType, int damageAmount)
	{
		this.HP.decrease(damageAmount);
	}

	public void getDamage(int damageAmount)
	{
		this.HP.decrease(damageAmount);
	}

	public void getHealing(int healingSource, int healingType, int healingAmount)
	{
		this.HP.increase(healingAmount);
	}

	public void getHealing(int healingAmount)
	{
		this.HP.increase(healingAmount);
	}

	public DestroyableObject(GenericMap bindMap, Images setImages)
	{
		super(bindMap, setImages);
	}
}
