/*
 * Everything happens in the static show: it builds a vertical panel with a spinner above a
 * message, puts it in a title-less dialog whose window is transparent, applies the cancel settings
 * and shows it.
 */
package mn.skytel.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small progress dialog: a spinner with a message under it, its content built in code.
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	/**
	 * Builds the dialog, shows it at once and returns it; callers dismiss it when done.
	 */
	public static ProgressHUD show(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context);
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16dp turned into pixels: at density 2.0 this is 32, and the cast truncates any fraction.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(pad, pad, pad, pad);
		// ARGB colour: black at alpha 0xCC, 204 of 255, so the panel is mostly opaque.
		content.setBackgroundColor(0xCC000000);

		ProgressBar progress = new ProgressBar(context);
		progress.setIndeterminate(indeterminate);
		content.addView(progress);

		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setText(message);
		content.addView(text);

		dialog.setContentView(content);
		// With the window background transparent, only the panel's own dark colour shows around
		// the spinner and text.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
