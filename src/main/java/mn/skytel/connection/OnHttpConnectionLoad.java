/*
 * Callbacks through which HttpConnectionManager reports a request's response body, with headers
 * when it has them, or its failure.
 */
package mn.skytel.connection;

import org.apache.http.Header;

public interface OnHttpConnectionLoad
{
    public void onHttpConnectionExecuted(String data);
    public void onHttpConnectionExecuted(String data,Header[] headers);
    public void onHttpConnectionFailed();
}
