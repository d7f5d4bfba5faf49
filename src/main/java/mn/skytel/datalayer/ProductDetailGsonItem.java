/*
 * Holds a settable list of name-and-more pairs; getLayer gives callers a fresh ProductDetailLayer,
 * which, being an inner class, cannot be made without an enclosing instance.
 */
package mn.skytel.datalayer;

import java.util.List;

public class ProductDetailGsonItem
{
    private List<ProductDetailLayer> items;

    /**
     * Hands a new empty layer on each call; it is not added to items.
     */
    public ProductDetailLayer getLayer()
    {
	return new ProductDetailLayer();
    }

    public List<ProductDetailLayer> getItems()
    {
	return items;
    }

    public void setItems(List<ProductDetailLayer> items)
    {
	this.items = items;
    }

    /**
     * Unlike the other layers both fields have setters, so a layer from getLayer can be filled and
     * put in a list for setItems.
     */
    public class ProductDetailLayer
    {
	private String name;
	private String more;

	public String getName()
	{
	    return name;
	}

	public void setName(String name)
	{
	    this.name = name;
	}

	public String getMore()
	{
	    return more;
	}

	public void setMore(String more)
	{
	    this.more = more;
	}
    }
}
