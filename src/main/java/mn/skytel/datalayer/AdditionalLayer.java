package mn.skytel.datalayer;

/**
 * One row of the additional services lists: the icon shown while pressed, the icon, the title string id, a sub text and
 * the id the lists dispatch on (-1 when the row is built without one).
 */
public class AdditionalLayer
{
    private int selectedResource;
    private int resource;
    private int title;
    private String sub;
    private int id = -1;

    public AdditionalLayer(int selectedResource, int resource, int title, String sub)
    {
	this.selectedResource = selectedResource;
	this.resource = resource;
	this.title = title;
	this.sub = sub;
    }

    public AdditionalLayer(int selectedResource, int resource, int title, String sub,
	    int id)
    {
	this(selectedResource, resource, title, sub);
	this.id = id;
    }

    public int getSelectedResource()
    {
	return selectedResource;
    }

    public int getResource()
    {
	return resource;
    }

    public int getTitle()
    {
	return title;
    }

    public int getId()
    {
	return id;
    }
}
