/*
 * Holds a single message text, readable only through getMessage; nothing in this class assigns it.
 */
package mn.skytel.datalayer;

public class ForgotpassGsonItem
{
    private String message;

    public String getMessage()
    {
	return message;
    }
}
