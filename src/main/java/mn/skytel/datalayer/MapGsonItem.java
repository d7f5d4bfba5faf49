/*
 * Holds a serializable list of map entries, each with a name, a "more" text and two location
 * strings, all plain fields with getters and setters.
 */
package mn.skytel.datalayer;

import java.io.Serializable;
import java.util.List;

public class MapGsonItem implements Serializable
{
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 8889403189962482128L;
    private List<MapLayer> maps;

    public List<MapLayer> getMaps()
    {
	return maps;
    }

    public void setMaps(List<MapLayer> maps)
    {
	this.maps = maps;
    }

    /**
     * As a non-static inner class, each entry keeps a reference to its enclosing MapGsonItem, so
     * serializing an entry also writes that outer object.
     */
    public class MapLayer implements Serializable
    {

	private static final long serialVersionUID = 3340596631382912374L;
	private String name;
	private String more;
	private String locatoin;
	private String locatoin1;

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

	public String getLocatoin()
	{
	    return locatoin;
	}

	public void setLocatoin(String locatoin)
	{
	    this.locatoin = locatoin;
	}

	public String getLocatoin1()
	{
	    return locatoin1;
	}

	public void setLocatoin1(String locatoin1)
	{
	    this.locatoin1 = locatoin1;
	}

    }
}
