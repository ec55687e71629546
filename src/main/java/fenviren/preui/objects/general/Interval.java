package fenviren.preui.objects.general;

/**
 * Range from..to, both ends included, carrying an ID.
 */
public class Interval 
{
	public int from, to;
	public int id;
	
	public Interval(int setFrom, int setTo, int setID)
	{
		from = setFrom;
		to = setTo;
		id = setID;
	}
	
	public boolean fits(int x)
	{
		// From 2 to 4 fits 2, 3 and 4; a range whose to is below from fits nothing.
		return from <= x && x <= to;
	}
}
