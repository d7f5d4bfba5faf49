/*
 * Runs HTTP POST requests one at a time on AsyncTasks and gives each response to the listener
 * queued with it. A sendRequest overload first checks connectivity. If the URL is missing or no
 * network is usable, it calls the listener's failure method at once. Otherwise addRequest appends
 * a task and its listener to two parallel queues and starts the task when nothing is running. When
 * a task completes, onPostExecute takes the next listener, reports success or failure, and starts
 * the next queued task, so requests finish in the order they were sent. The queues, the current
 * task and the inherited headers field are shared by all of these steps.
 */
package mn.skytel.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpConnectionManager extends HttpConnection
{

    /**
     * Used to resolve string-resource URLs and to reach the connectivity service.
     */
    private Context ctx;
    /**
     * The task started last. A new one is started only when this is null or FINISHED, which keeps
     * requests from running side by side.
     */
    private HttpConnectionTask _loaderTask;
    /**
     * _pendingTask and _pendingListeners are parallel FIFO queues: the n-th task taken from one
     * belongs to the n-th listener in the other. Two requests to the same URL stay two tasks.
     */
    private LinkedList<HttpConnectionTask> _pendingTask = new LinkedList<HttpConnectionTask>();
    /**
     * While a task runs, this queue holds one more entry than _pendingTask: the running task has
     * already been polled, but its listener stays here until onPostExecute takes it.
     */
    private LinkedList<OnHttpConnectionLoad> _pendingListeners = new LinkedList<OnHttpConnectionLoad>();

    public HttpConnectionManager(Context _ctx)
    {
	super();
	ctx = _ctx;
    }

    /**
     * Both connectivity checks must pass. A null URL or no network calls onHttpConnectionFailed on
     * the caller's thread before this returns, and nothing is queued.
     */
    public void sendRequest(String _url, List<NameValuePair> _postParameters,
	    OnHttpConnectionLoad load)
    {
	if (_url == null || !haveInternet() || !haveInternet(ctx))
	{
	    load.onHttpConnectionFailed();
	} else
	{
	    addRequest(_url, _postParameters, load);
	}
    }

    /**
     * Resource-id form: 0 counts as no URL, and any other id is resolved through ctx.getString.
     */
    public void sendRequest(int _url, List<NameValuePair> _postParameters,
	    OnHttpConnectionLoad load)
    {
	if (_url == 0 || !haveInternet() || !haveInternet(ctx))
	{
	    load.onHttpConnectionFailed();
	} else
	{
	    addRequest(ctx.getString(_url), _postParameters, load);
	}
    }

    /**
     * Same as the two-argument form, but the task also sends headerParameters.
     */
    public void sendRequest(String _url, List<NameValuePair> _postParameters,
	    List<NameValuePair> headerParameters, OnHttpConnectionLoad load)
    {
	if (_url == null || !haveInternet() || !haveInternet(ctx))
	{
	    load.onHttpConnectionFailed();
	} else
	{
	    addRequest(_url, _postParameters, headerParameters, load);
	}
    }

    public void sendRequest(int _url, List<NameValuePair> _postParameters,
	    List<NameValuePair> headerParameters, OnHttpConnectionLoad load)
    {
	if (_url == 0 || !haveInternet() || !haveInternet(ctx))
	{
	    load.onHttpConnectionFailed();
	} else
	{
	    addRequest(ctx.getString(_url), _postParameters, headerParameters,
		    load);
	}
    }

    /**
     * Delegates to the inherited requestAbort; neither queue nor _loaderTask is changed here.
     */
    public void abortRequest()
    {
	super.requestAbort();
    }

    /**
     * Queues first and then starts. In the idle case the task just offered is polled straight back
     * out, while its listener stays queued for onPostExecute. For example, with empty queues task
     * A is offered and polled, leaving _pendingTask empty and _pendingListeners holding A's
     * listener.
     */
    private void addRequest(String _url, List<NameValuePair> postParameters,
	    OnHttpConnectionLoad load)
    {
	HttpConnectionTask task = new HttpConnectionTask(_url, postParameters);
	_pendingTask.offer(task);
	_pendingListeners.offer(load);
	if (_loaderTask == null
		|| _loaderTask.getStatus() == AsyncTask.Status.FINISHED)
	{
	    _loaderTask = _pendingTask.poll();
	    _loaderTask.execute();
	}
    }

    private void addRequest(String _url, List<NameValuePair> postParameters,
	    List<NameValuePair> headerParameters, OnHttpConnectionLoad load)
    {
	HttpConnectionTask task = new HttpConnectionTask(_url, postParameters,
		headerParameters);
	_pendingTask.offer(task);
	_pendingListeners.offer(load);
	if (_loaderTask == null
		|| _loaderTask.getStatus() == AsyncTask.Status.FINISHED)
	{
	    _loaderTask = _pendingTask.poll();
	    _loaderTask.execute();
	}
    }

    /**
     * An AsyncTask may be executed only once, so each request gets its own fresh task.
     */
    class HttpConnectionTask extends AsyncTask<Void, Void, String>
    {

	String _url;
	List<NameValuePair> _postParameters;
	List<NameValuePair> _headerParameters;

	public HttpConnectionTask(String _url,
		List<NameValuePair> _postParameters)
	{
	    super();
	    this._url = _url;
	    this._postParameters = _postParameters;
	}

	public HttpConnectionTask(String _url,
		List<NameValuePair> _postParameters,
		List<NameValuePair> _headerParameters)
	{
	    super();
	    this._url = _url;
	    this._postParameters = _postParameters;
	    this._headerParameters = _headerParameters;
	}

	@Override
	protected String doInBackground(Void... params)
	{
	    // Header-less tasks have _headerParameters null and use the two-argument postHtml.
	    return _headerParameters == null ? postHtml(_url, _postParameters)
		    : postHtml(_url, _postParameters, _headerParameters);
	}

	@Override
	protected void onPostExecute(String result)
	{
	    super.onPostExecute(result);
	    // A cancelled task is treated like a null body, so it goes to the failure callback.
	    if (isCancelled() || result == null)
	    {
		result = null;
	    }

	    // Listeners leave in the order their tasks were queued, so this is the listener paired
	    // with the task now finishing.
	    OnHttpConnectionLoad load = _pendingListeners.poll();
	    if (load == null || result == null)
	    {
		load.onHttpConnectionFailed();
	    } else
	    {
		// headers is the field inherited from HttpConnection. When it is non-null, the
		// two-argument callback receives it instead of the body-only one.
		if (headers != null)
		{

		    load.onHttpConnectionExecuted(result, headers);

		} else
		{
		    load.onHttpConnectionExecuted(result);
		}
	    }
	    // The next request is chained from here, because addRequest does not start a task while
	    // this one is still running.
	    if (!_pendingTask.isEmpty())
	    {
		_loaderTask = _pendingTask.poll();
		if (_loaderTask.getStatus() != AsyncTask.Status.RUNNING)
		{
		    _loaderTask.execute();
		}
	    }
	}
    }

    /**
     * Static check of the active network: false when there is none, when it is not connected, or
     * while roaming. The roaming case shows a Toast, so this must run on a thread with a Looper,
     * such as the UI thread.
     */
    public static boolean haveInternet(Context ctx)
    {

	NetworkInfo info = ((ConnectivityManager) ctx
		.getSystemService(Context.CONNECTIVITY_SERVICE))
		.getActiveNetworkInfo();

	boolean result = true;

	if (info == null || !info.isConnected())
	{
	    result = false;
	} else
	{
	    if (info.isRoaming())
	    {
		Toast.makeText(ctx, "Not internet connection", Toast.LENGTH_LONG)
			.show();
		// no internet use while roaming
		result = false;
	    } else
	    {
		Log.v("Check NETWORK", "You haved network");
		result = true;
	    }

	}
	return result;

    }

    /**
     * Counts mobile or Wi-Fi as usable when either is CONNECTED or CONNECTING, so it can return
     * true before a link is up. sendRequest also requires the static check.
     */
    public boolean haveInternet()
    {
	boolean result = false;

	ConnectivityManager conMan = (ConnectivityManager) ctx
		.getSystemService(Context.CONNECTIVITY_SERVICE);

	// mobile 3G dataNetwork; null on a device without that radio
	NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
	// wifi
	NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();

	// Mobile is tested first; the only difference is the log text, and the result is true either
	// way.
	if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)
	{
	    result = true;
	    Log.v("Check NETWORK", "mobile");
	} else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING)
	{
	    result = true;
	    Log.v("Check NETWORK", "wifi");
	}

	return result;

    }
}
