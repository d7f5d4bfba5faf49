/*
 * Maps picture URLs to decoded bitmaps. Both methods are synchronized on the instance, and no
 * entry is ever removed.
 */
package mn.skytel.connection;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Downloaded pictures by URL, held in memory for the life of the process.
 */
public class BitmapCache
{
    private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public synchronized Bitmap get(String url)
    {
	// Null for a URL that was never stored.
	return bitmaps.get(url);
    }

    public synchronized void put(String url, Bitmap bitmap)
    {
	bitmaps.put(url, bitmap);
    }
}
