/*
 * Holds a status code, a token and a total text, each read through its getter only; unset, the
 * code reads 0 and the texts null.
 */
package mn.skytel.datalayer;

public class LoginGsonItem
{
    private int statusCode;
    private String token;
    private String total;

    public int getStatusCode()
    {
	return statusCode;
    }

    public String getToken()
    {
	return token;
    }

    public String getTotal()
    {
	return total;
    }
}
