/*
 * Holds a read-only list of Promition entries, each a name and a picture text.
 */
package mn.skytel.datalayer;

import java.io.Serializable;
import java.util.List;

public class PromitionGsonItem
{
    private List<Promition> items;

    public List<Promition> getItems()
    {
	return items;
    }

    /** Serializable, so that a promotion page keeps its item in its arguments. */
    public static class Promition implements Serializable
    {
	/**
	 * Both fields are Strings, which are themselves Serializable, so a Promition serializes whole.
	 */
	private String name;
	private String picture;

	public String getName()
	{
	    return name;
	}

	public String getPicture()
	{
	    return picture;
	}
    }
}
