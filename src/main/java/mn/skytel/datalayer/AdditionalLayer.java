/*
 * Adds no state of its own: both constructors hand every argument to ServiceFragmentLayer, and the
 * four-argument one leaves the row's id at -1.
 */
package mn.skytel.datalayer;

/**
 * One row of the additional services lists; shaped as a ServiceFragmentLayer.
 */
public class AdditionalLayer extends ServiceFragmentLayer
{
    public AdditionalLayer(int selectedResource, int resource, int title, String sub)
    {
	super(selectedResource, resource, title, sub);
    }

    public AdditionalLayer(int selectedResource, int resource, int title, String sub,
	    int id)
    {
	super(selectedResource, resource, title, sub, id);
    }
}
