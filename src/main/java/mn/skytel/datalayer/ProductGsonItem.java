/*
 * Holds a settable list of products, each with an id, name, price and picture, all kept as text.
 */
package mn.skytel.datalayer;

import java.util.List;

public class ProductGsonItem
{
    private List<ProductLayer> items;

    public List<ProductLayer> getItems()
    {
	return items;
    }

    public void setItems(List<ProductLayer> items)
    {
	this.items = items;
    }

    /**
     * Inner class with getters only; its fields stay null unless whoever builds it fills them.
     */
    public class ProductLayer
    {
	private String id;
	private String name;
	private String price;
	private String picture;

	public String getId()
	{
	    return id;
	}

	public String getName()
	{
	    return name;
	}

	public String getPrice()
	{
	    return price;
	}

	public String getPicture()
	{
	    return picture;
	}
    }
}
