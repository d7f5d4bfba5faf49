/*
 * WebView subclass that calls one optional listener after every size change, then logs the change.
 */
package mn.skytel.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public class UIWebView extends WebView {
	/**
	 * Notified when the UIWebView's size has changed.
	 *
	 */
	public interface SizeChange {
		void onSizeChanged();
	}
	
	private SizeChange listener;
	
	public UIWebView(Context context) {
		super(context);
	}

	public UIWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Holds a single listener; a new call replaces the old one, and null stops the callbacks.
	 */
	public void setOnSizeChanged(final SizeChange listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onSizeChanged();
		}
		Log.v("UIWebView", "onSizeChanged");
	}
}
