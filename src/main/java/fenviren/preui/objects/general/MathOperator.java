/*
 * Applies a chosen arithmetic operation to mutable Int holders and writes the result into the
 * first argument. The operation is fixed when the object is built. The three-argument overloads
 * compare it against each enum value in turn, so exactly one branch runs.
 */
package fenviren.preui.objects.general;

public class MathOperator 
{
	public enum  MathOperatorValue {ADD, SUBSTRACT, MULTIPLY, DIVIDE, ASSIGN};
	MathOperatorValue value;
	
	public MathOperator (MathOperatorValue setValue)
	{
		value = setValue;
	}
	
	/**
	 * Ignores the chosen operation and always copies value2 into value1.
	 */
	public void process(Int value1, int value2)
	{
		value1.value = value2;
	}
	
	/**
	 * value2 is the left operand and value3 the right one; e.g. SUBSTRACT with 10 and 3 stores 7
	 * in value1.
	 */
	public void process (Int value1, Int value2, int value3)
	{
		if (value==MathOperatorValue.ADD)
		{
			value1.value = value2.value+ value3;
		}
		if (value==MathOperatorValue.SUBSTRACT)
		{
			value1.value = value2.value - value3;
		}
		if (value==MathOperatorValue.MULTIPLY)
		{
			value1.value = value2.value  * value3;
		}
		if (value==MathOperatorValue.DIVIDE)
		{
			// Integer division truncates toward zero, so 7 / 2 gives 3, and a zero divisor throws
			// ArithmeticException.
			value1.value = value2.value / value3;
		}
		if (value==MathOperatorValue.ASSIGN)
		{
			value1.value = value2.value;
		}
	}
	
	public void process (Int value1, Int value2, Int value3)
	{
		if (value==MathOperatorValue.ADD)
		{
			value1.value = value2.value+value3.value;
		}
		if (value==MathOperatorValue.SUBSTRACT)
		{
			value1.value = value2.value-value3.value;
		}
		if (value==MathOperatorValue.MULTIPLY)
		{
			value1.value = value2.value*value3.value;
		}
		if (value==MathOperatorValue.DIVIDE)
		{
			value1.value = value2.value/value3.value;
		}
		if (value==MathOperatorValue.ASSIGN)
		{
			value1.value = value2.value;
		}
	}
}
