/*
 * Holds one status code, read-only; it reads 0 when never set.
 */
package mn.skytel.datalayer;

public class StatusGsonItem
{
    private int statusCode;

    public int getStatusCode()
    {
	return statusCode;
    }
}
