/*
 * Holds a status code and a list of id/status entries, and looks entries up by id without regard
 * to case.
 */
package mn.skytel.datalayer;

import java.util.List;

public class AdditionalGsonItem
{
    private int statusCode;
    private List<AdditionalLayer> items;

    /**
     * Returns the status of the first entry whose id matches, or 0 when none does, so a missing id
     * reads the same as status 0.
     */
    public int statusOf(String id)
    {
	int status = 0;
	for (AdditionalLayer item : items)
	{
	    String itemId = item.getIds();
	    if (itemId.equalsIgnoreCase(id))
	    {
		status = item.getStatus();
		break;
	    }
	}
	return status;
    }

    public void toggleStatus(String id)
    {
	for (AdditionalLayer item : items)
	{
	    String itemId = item.getIds();
	    if (itemId.equalsIgnoreCase(id))
	    {
		// Flips each matching entry: 0 becomes 1, and any other value, such as 1 or 2, becomes 0.
		// Unlike statusOf, it does not stop at the first match.
		item.status = item.status == 0 ? 1 : 0;
	    }
	}
    }

    public int getStatusCode()
    {
	return statusCode;
    }

    public void setStatusCode(int statusCode)
    {
	this.statusCode = statusCode;
    }

    public List<AdditionalLayer> getItems()
    {
	return items;
    }

    public void setItems(List<AdditionalLayer> items)
    {
	this.items = items;
    }

    public class AdditionalLayer
    {
	private String ids;
	private int status;

	public String getIds()
	{
	    return ids;
	}

	public void setIds(String ids)
	{
	    this.ids = ids;
	}

	public int getStatus()
	{
	    return status;
	}

	public void setStatus(int status)
	{
	    this.status = status;
	}

    }

}
