package mn.skytel.datalayer;

import java.util.List;

public class PromitionGsonItem
{
    private List<Promition> items;

    public List<Promition> getItems()
    {
	return items;
    }

    public class Promition
    {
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
