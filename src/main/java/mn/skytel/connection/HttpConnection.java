/*
 * Sends form-encoded POSTs with a new DefaultHttpClient per call and returns the response body as
 * a UTF-8 string. Both postHtml variants clear headers and then share one private post. The
 * request under way is kept in a field so requestAbort, called from another thread, can cancel it,
 * and the field is cleared when the call ends. Any exception, an abort included, is printed and
 * turned into null.
 */
package mn.skytel.connection;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Form-encoded POST requests, run on the caller's thread. One request at a time: requestAbort
 * stops the one under way.
 */
public class HttpConnection
{
    /**
     * Response headers of the last request sent with header parameters; null after a plain one.
     */
    protected Header[] headers;
    private HttpPost request;

    /**
     * Returns the response body, or null on any failure.
     */
    public String postHtml(String url, List<NameValuePair> params)
    {
	headers = null;
	return post(url, params, null);
    }

    /**
     * Also sends headerParams as request headers and keeps the response headers in headers.
     */
    public String postHtml(String url, List<NameValuePair> params,
	    List<NameValuePair> headerParams)
    {
	headers = null;
	return post(url, params, headerParams);
    }

    public void requestAbort()
    {
	// Read once into a local, so a request that ends between the check and the abort cannot leave
	// this call aborting on null.
	HttpPost current = request;
	if (current != null)
	{
	    current.abort();
	}
    }

    private String post(String url, List<NameValuePair> params,
	    List<NameValuePair> headerParams)
    {
	DefaultHttpClient client = new DefaultHttpClient();
	try
	{
	    HttpPost post = new HttpPost(url);
	    request = post;
	    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
	    if (headerParams != null)
	    {
		for (NameValuePair pair : headerParams)
		{
		    post.addHeader(pair.getName(), pair.getValue());
		}
	    }
	    // Blocks until the server answers; an abort from requestAbort makes this throw, which ends
	    // in the catch below.
	    HttpResponse response = client.execute(post);
	    String body = EntityUtils.toString(response.getEntity(), "UTF-8");
	    if (headerParams != null)
	    {
		// Only the header variant keeps response headers; after a failure they stay null because
		// they were cleared before the call.
		headers = response.getAllHeaders();
	    }
	    return body;
	} catch (Exception e)
	{
	    e.printStackTrace();
	    return null;
	} finally
	{
	    request = null;
	    // Shutting down the connection manager frees the per-call client's connections, whether
	    // the call worked or not.
	    client.getConnectionManager().shutdown();
	}
    }
}
