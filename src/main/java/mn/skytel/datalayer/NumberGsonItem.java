/*
 * Holds a list of number-and-price pairs, both kept as text; the list and its entries offer
 * getters only.
 */
package mn.skytel.datalayer;

import java.util.List;

public class NumberGsonItem
{
    private List<NumberLayer> items;

    public List<NumberLayer> getItems()
    {
	return items;
    }

    public class NumberLayer
    {
	private String number;
	private String price;

	public String getNumber()
	{
	    return number;
	}

	public String getPrice()
	{
	    return price;
	}
    }
}
