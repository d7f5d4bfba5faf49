/*
 * Sets the picture for a URL on an image view: a cached bitmap is set at once, otherwise the view
 * is cleared and a DownloadTask runs on the thread pool. The task fetches and decodes the bytes in
 * the background. onPostExecute, back on the UI thread, caches the bitmap and sets it only if the
 * view's tag still matches.
 */
package mn.skytel.connection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sets pictures on image views from a BitmapCache, fetching the missing ones in the background.
 * The URL last asked for is kept as the view's tag, so a late download does not land on a view
 * that has since been given another URL.
 */
public class ImageDownloader
{
    private BitmapCache cache;

    public ImageDownloader(BitmapCache cache)
    {
	this.cache = cache;
    }

    public void download(String url, ImageView imageView)
    {
	// Tagged first, even for null, so any earlier download still pending for this view finds a
	// different tag and leaves the view alone.
	imageView.setTag(url);
	if (url == null)
	{
	    imageView.setImageDrawable(null);
	    return;
	}
	Bitmap bitmap = cache.get(url);
	if (bitmap != null)
	{
	    imageView.setImageBitmap(bitmap);
	} else
	{
	    // Cleared so a recycled view does not keep showing its previous picture while this one
	    // loads.
	    imageView.setImageDrawable(null);
	    // The pool keeps picture downloads from queueing behind the HttpConnectionManager's tasks.
	    new DownloadTask(url, imageView)
		    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
    }

    class DownloadTask extends AsyncTask<Void, Void, Bitmap>
    {
	private String url;
	private ImageView imageView;

	public DownloadTask(String url, ImageView imageView)
	{
	    this.url = url;
	    this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(Void... params)
	{
	    HttpURLConnection connection = null;
	    try
	    {
		connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = connection.getInputStream();
		try
		{
		    // decodeStream returns null when the bytes are not an image, which onPostExecute
		    // treats as a failure.
		    return BitmapFactory.decodeStream(in);
		} finally
		{
		    in.close();
		}
	    } catch (Exception e)
	    {
		// Any network or decode error gives null, so the view stays blank, nothing is cached, and
		// a later download call for the URL tries again.
		return null;
	    } finally
	    {
		if (connection != null)
		{
		    connection.disconnect();
		}
	    }
	}

	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
	    if (bitmap == null)
	    {
		return;
	    }
	    // Cached even when the view has moved on to another URL, so the next view asking for this
	    // one gets it at once.
	    cache.put(url, bitmap);
	    if (url.equals(imageView.getTag()))
	    {
		imageView.setImageBitmap(bitmap);
	    }
	}
    }
}
