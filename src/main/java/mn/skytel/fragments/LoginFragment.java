/*
 * Shows a login form and, after a successful login, swaps the scroll container to a relaince view
 * filled from a second request made with the returned token. A login posts email and password; on
 * status 0 the email is saved to a local file when the remember box is on, and the token is passed
 * to request(String). If DataLayer already holds a login item with status 0 when the view is
 * built, the form is skipped and a spinner shows while that token's data loads. Register and
 * forgot-password links each open a dialog that posts an 8-character number. Every request shares
 * the one ProgressHUD held in dialog.
 */
package mn.skytel.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterPager.PagerFragmentAdapter;
import mn.skytel.app.MainActivity;
import mn.skytel.app.R;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.ForgotpassGsonItem;
import mn.skytel.datalayer.LoginGsonItem;
import mn.skytel.datalayer.RelianceGsonItem;
import mn.skytel.tools.ProgressHUD;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Android recreates a fragment through the empty constructor, so after recreation mListener is
 * null.
 */
@SuppressLint("ValidFragment")
public class LoginFragment extends Fragment {
	/**
	 * Key under which mContent is saved in onSaveInstanceState and read back in onCreate; it
	 * starts as "???".
	 */
	private static final String KEY_CONTENT = "DTBcFragment:Content";
	private List<NameValuePair> params;
	private HttpConnectionManager manager;
	private EditText email_edt, pass_edt;
	private Button login_btn;
	private View progress, loginCheck, loginCheck_1;
	private File file;
	private LinearLayout mLoginLayout, body1, body2, body;
	/**
	 * Remember-username flag; starts true and flips on each tap of loginCheck.
	 */
	private boolean isCheck = true;
	private LoginGsonItem item;
	private ScrollView mContainView;
	private View fragment, relainceView;
	/**
	 * One progress HUD shared by all requests: showDialog replaces it, and each callback dismisses
	 * whichever HUD the field holds when it runs.
	 */
	private ProgressHUD dialog;
	private RelianceGsonItem reItem;
	private TextView title1, sub1, sub2, sub3, sub4, sub5, sub6, sub7, sub8,
			sub9, sub10;
	private String mContent = "???";
	private PagerFragmentAdapter.FirstPageFragmentListener mListener = null;

	public LoginFragment() {
	}

	public LoginFragment(PagerFragmentAdapter.FirstPageFragmentListener listener) {
		mListener = listener;
	}

	public static Fragment newInstance(PagerFragmentAdapter.FirstPageFragmentListener listener) {
		return new LoginFragment(listener);
	}

	public static Fragment newInstance() {
		return new LoginFragment();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root the attach flag has no effect, so the inflated layout itself is
		// returned.
		final View fragment = inflater.inflate(R.layout.login_fragment, null,
				true);
		manager = new HttpConnectionManager(getActivity());
		params = new ArrayList<NameValuePair>();
		mLoginLayout = (LinearLayout) fragment.findViewById(R.id.main_login);
		email_edt = (EditText) fragment.findViewById(R.id.login_email);
		pass_edt = (EditText) fragment.findViewById(R.id.login_pass);
		login_btn = (Button) fragment.findViewById(R.id.login_btn);
		loginCheck = fragment.findViewById(R.id.login_check);
		loginCheck_1 = fragment.findViewById(R.id.login_check_1);
		// Inflated once per view creation; request(String) fills it and puts it in mContainView in
		// place of the form.
		relainceView = getActivity().getLayoutInflater().inflate(
				R.layout.relaince, null, true);
		title1 = (TextView) relainceView.findViewById(R.id.title);
		sub1 = (TextView) relainceView.findViewById(R.id.re_sub1);
		sub2 = (TextView) relainceView.findViewById(R.id.re_sub2);
		sub3 = (TextView) relainceView.findViewById(R.id.re_sub3);
		sub4 = (TextView) relainceView.findViewById(R.id.re_sub4);
		sub5 = (TextView) relainceView.findViewById(R.id.re_sub5);
		sub6 = (TextView) relainceView.findViewById(R.id.re_sub6);
		sub7 = (TextView) relainceView.findViewById(R.id.re_sub7);
		sub8 = (TextView) relainceView.findViewById(R.id.re_sub8);
		sub9 = (TextView) relainceView.findViewById(R.id.re_sub9);
		sub10 = (TextView) relainceView.findViewById(R.id.re_sub10);
		body1 = (LinearLayout) relainceView.findViewById(R.id.re_body1);
		body2 = (LinearLayout) relainceView.findViewById(R.id.re_after);
		body = (LinearLayout) relainceView.findViewById(R.id.re_body);
		progress = fragment.findViewById(R.id.progress);
		loginCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check drawable means remember is on, so it is set when isCheck is about to
				// become true.
				if (isCheck)
					loginCheck_1.setBackgroundResource(R.drawable.uncheck);
				else
					loginCheck_1.setBackgroundResource(R.drawable.check);
				isCheck = !isCheck;
				DataLayer.getInstance().setDestroy(isCheck);
			}
		});
		// Remembered username from the last successful login
		file = new File("data/data/mn.skytel.app/username.txt");
		// The file is created up front so getUsername can open it; if creation fails, getUsername
		// throws and username stays "".
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String username = "";
		try {
			username = getUsername();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("USERNAME", username);
		email_edt.setText(username);
		email_edt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled. Enter moves focus to the password only when the email
				// is non-empty, and it is consumed either way, so it never reaches the field.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						String email = email_edt.getText().toString();
						if (email.length() > 0) {
							pass_edt.requestFocus();
						}
						return true;
					}
				}
				return false;
			}
		});

		pass_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done submits; returning false leaves the action's default handling to TextView.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					request();
				}
				return false;
			}
		});
		login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				request();
			}
		});
		login_btn.setTypeface(DataLayer.getInstance().getFont());
		mContainView = (ScrollView) fragment.findViewById(R.id.containview);
		((MainActivity) getActivity())
				.setmLogin(new MainActivity.LoginListener() {

					@Override
					public void login() {
					}

					// On logout the form replaces whatever the container shows, including the
					// relaince view.
					@Override
					public void logout() {
						mContainView.removeAllViews();
						mContainView.addView(mLoginLayout);
					}
				});
		// Auto-login: a stored item with status 0 clears the container and shows the spinner, and
		// the stored token is reused. The form returns only through relainceFailed or a logout.
		if (DataLayer.getInstance().getLoginItem() != null) {
			if (DataLayer.getInstance().getLoginItem().getStatusCode() == 0) {
				mContainView.removeAllViews();
				progress.setVisibility(View.VISIBLE);
				final ImageView imageView = (ImageView) fragment
						.findViewById(R.id.spinnerImageView);
				imageView.setBackgroundResource(R.anim.spinner);
				// Posting defers start() until the view is attached; started directly here the
				// frame animation may not run.
				imageView.post(new Runnable() {
					public void run() {
						AnimationDrawable frameAnimation = (AnimationDrawable) imageView
								.getBackground();
						frameAnimation.start();
					}
				});
				request(DataLayer.getInstance().getLoginItem().getToken());
			}
		}
		// The links are wired in either case: a logout brings the form back on this same view.
		// They are looked up in the form, which the held login has taken out of the view.
		{
			View register = mLoginLayout.findViewById(R.id.login_register);
			View forgetpass = mLoginLayout.findViewById(R.id.login_forget_pass);
			register.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(getActivity());
					dialog.setContentView(R.layout.login_dialog);
					dialog.setTitle("Бүртгүүлэх");
					final EditText phoneNumber = (EditText) dialog
							.findViewById(R.id.ld_edt);
					Button ok = (Button) dialog.findViewById(R.id.ld_ok);
					Button cancelButton = (Button) dialog
							.findViewById(R.id.ld_cancel);
					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String pNumber = phoneNumber.getText().toString();
							// Only exactly 8 characters are sent; anything else makes OK do
							// nothing and the dialog stays open.
							if (pNumber.length() == 8) {
								List<NameValuePair> mParam = new ArrayList<NameValuePair>();
								mParam.add(new BasicNameValuePair("useremail",
										pNumber));
								// The HUD opens over the register dialog, which is not dismissed
								// after the answer.
								showDialog();
								manager.sendRequest(
										R.string.LINK_REGISTER,
										mParam,
										new OnHttpConnectionLoad() {
											@Override
											public void onHttpConnectionFailed() {
												// The toast is skipped when the fragment has already
												// left its activity.
												LoginFragment.this.dialog.dismiss();
												if (getActivity() != null)
													Toast.makeText(
															getActivity(),
															R.string.CONNECTION_ERROR,
															Toast.LENGTH_SHORT).show();
											}

											// This callback variant is not used for register
											// answers.
											@Override
											public void onHttpConnectionExecuted(
													String response, Header[] header) {
											}

											@Override
											public void onHttpConnectionExecuted(
													String response) {
												// An exception while parsing or showing the message
												// shows the server error instead.
												try {
													LoginFragment.this.dialog.dismiss();
													// The server's message is toasted whatever its
													// status; the dialog stays open for another try.
													ForgotpassGsonItem forgotpassItem = new Gson()
															.fromJson(
																	response,
																	ForgotpassGsonItem.class);
													Toast.makeText(
															getActivity(),
															forgotpassItem.getMessage(),
															Toast.LENGTH_SHORT).show();
												} catch (Exception e) {
													if (getActivity() != null)
														Toast.makeText(getActivity(),
																R.string.SERVER_ERROR, Toast.LENGTH_SHORT).show();
												}
											}
										});
							}
						}

					});
					dialog.show();

				}
			});
			forgetpass.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Works the same way as register, but posts to LINK_FORGOTPASS.
					final Dialog dialog = new Dialog(getActivity());
					dialog.setContentView(R.layout.login_dialog);
					dialog.setTitle("Нууц үг мартсан");
					final EditText phoneNumber = (EditText) dialog
							.findViewById(R.id.ld_edt);
					Button ok = (Button) dialog.findViewById(R.id.ld_ok);
					Button cancelButton = (Button) dialog
							.findViewById(R.id.ld_cancel);
					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String pNumber = phoneNumber.getText().toString();
							if (pNumber.length() == 8) {
								List<NameValuePair> mParam = new ArrayList<NameValuePair>();
								mParam.add(new BasicNameValuePair("useremail",
										pNumber));
								showDialog();
								manager.sendRequest(
										R.string.LINK_FORGOTPASS,
										mParam,
										new OnHttpConnectionLoad() {
											@Override
											public void onHttpConnectionFailed() {
												LoginFragment.this.dialog.dismiss();
												if (getActivity() != null)
													Toast.makeText(getActivity(),
															R.string.CONNECTION_ERROR, Toast.LENGTH_SHORT).show();
											}

											@Override
											public void onHttpConnectionExecuted(
													String response, Header[] header) {
											}

											@Override
											public void onHttpConnectionExecuted(
													String response) {
												// Here the HUD is dismissed before parsing, so a
												// parse failure still closes it.
												LoginFragment.this.dialog.dismiss();
												try {
												ForgotpassGsonItem forgotpassItem = new Gson()
														.fromJson(
																response,
																ForgotpassGsonItem.class);
												Toast.makeText(
														getActivity(),
														forgotpassItem.getMessage(), Toast.LENGTH_SHORT)
														.show();
												} catch (Exception e) {
													if (getActivity() != null)
														Toast.makeText(getActivity(),
																R.string.SERVER_ERROR, Toast.LENGTH_SHORT).show();
												}
											}
										});
							}
						}

					});
					dialog.show();

				}
			});
		}
		// Kept for hideKeyboard, which reads the context and window token from it.
		this.fragment = fragment;
		return fragment;
	}

	/**
	 * Needs onCreateView to have run, because fragment is set only at its end.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) fragment.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment.getWindowToken(), 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	/**
	 * The HUD is cancelable, but cancelling only closes it; the request goes on and its callback
	 * still runs.
	 */
	public void showDialog() {
		dialog = ProgressHUD.show(getActivity(), getString(R.string.LOADING),
				true, true, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// This dialog is the listener's argument, not the field.
						dialog.dismiss();
					}
				});
	}

	/**
	 * Nothing happens unless both fields are non-empty; the shared params list is cleared and
	 * refilled on each call.
	 */
	public void request() {
		if (email_edt.getText().length() > 0
				&& pass_edt.getText().length() > 0) {
			showDialog();
			params.clear();
			params.add(new BasicNameValuePair("email", email_edt.getText()
					.toString()));
			params.add(new BasicNameValuePair("password", pass_edt.getText()
					.toString()));
			// The password was already copied into params, so clearing the field does not change
			// what is sent; a retry needs it typed again.
			pass_edt.setText("");
			manager.sendRequest(R.string.LINK_LOGIN, params,
					new OnHttpConnectionLoad() {
						private BufferedWriter out;

						@Override
						public void onHttpConnectionFailed() {
							dialog.dismiss();
							Toast.makeText(getActivity(), "Connection error",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onHttpConnectionExecuted(String response) {
							try {
								Gson gson = new Gson();
								item = gson.fromJson(response,
										LoginGsonItem.class);
								// The item is stored before its status is checked, so DataLayer
								// holds the last answer even when it is a failure.
								DataLayer.getInstance().setLoginItem(item);
								if (item.getStatusCode() == 0) {

									// Delete-then-create empties the file before appending, so it
									// holds only the latest email, or nothing when remember is
									// off; on the next start the email field then shows "".
									file.delete();
									file.createNewFile();
									FileWriter filewriter = new FileWriter(
											file, true);
									out = new BufferedWriter(filewriter);
									if (isCheck) {
										out.write(email_edt.getText()
												.toString());
									} else {
										out.write("");
									}
									Log.v("check", isCheck + "");
									out.close();

									// The HUD stays up until the relaince answer dismisses it,
									// after which the activity is refreshed.
									request(item.getToken());
									((MainActivity) getActivity()).onRefresh();
								} else {
									Toast.makeText(getActivity(),
											R.string.login_error, Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							} catch (Exception e) {
								Toast.makeText(getActivity(),
										R.string.SERVER_ERROR, Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}
						}

						@Override
						public void onHttpConnectionExecuted(String response,
								Header[] header) {
							// The header variant only closes the HUD.
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * Fetches the relaince data for a token. The container is swapped to relainceView only when
	 * the status code is 0; on another code whatever was shown, including the spinner, stays. A
	 * failed or unreadable answer ends the loading and shows the login form.
	 */
	private void request(String token) {
		// A fresh list is used, so the shared login params are left as they are.
		List<NameValuePair> reParam = new ArrayList<NameValuePair>();
		reParam.add(new BasicNameValuePair("token", token));
		manager.sendRequest(R.string.LINK_GETRELIANCE, reParam,
				new OnHttpConnectionLoad() {

					@Override
					public void onHttpConnectionFailed() {
						relainceFailed(R.string.CONNECTION_ERROR);
					}

					@Override
					public void onHttpConnectionExecuted(String response,
							Header[] header) {
					}

					@Override
					public void onHttpConnectionExecuted(String response) {
						Log.v("RELIANCE", response);
						try {
						Gson gson = new Gson();
						reItem = gson.fromJson(response,
								RelianceGsonItem.class);
						if (reItem.getStatusCode() == 0) {
							// A null info object throws here and is handled by the catch.
							title1.setText(reItem.getInfo().getService_name());
							body.setVisibility(View.VISIBLE);
							// For type "R", body1 is hidden and body2 shown with the amount plus
							// "₮" in sub10. For any other type, the amount goes into sub4 with no
							// sign and both bodies keep their layout visibility.
							if (reItem.getInfo().getService_type()
									.equals("R")) {
								body1.setVisibility(View.GONE);
								body2.setVisibility(View.VISIBLE);
								sub10.setText(DataLayer.formatAmount(reItem
										.getInfo().getUnpaid_amt())
										+ "₮");
							} else {
								sub4.setText(DataLayer.formatAmount(reItem.getInfo()
										.getUnpaid_amt()));
							}
							// The spinner is hidden and the relaince view added only on status 0.
							mContainView.removeAllViews();
							progress.setVisibility(View.GONE);
							mContainView.addView(relainceView);
							// The relaince item reaches DataLayer only after the view is filled.
							DataLayer.getInstance().setReItem(reItem);
						}
						} catch (Exception e) {
							relainceFailed(R.string.SERVER_ERROR);
						}
						// Runs on every parsed or failed answer; on the auto-login path showDialog
						// may never have run, so dialog can be null.
						if (dialog != null)
							dialog.dismiss();
					}
				});
	}

	/** Ends the loading, shows the login form again and toasts the message. */
	private void relainceFailed(int message) {
		// Clearing first keeps the form from being added while relainceView or another child is
		// still in the container.
		mContainView.removeAllViews();
		progress.setVisibility(View.GONE);
		mContainView.addView(mLoginLayout);
		if (dialog != null)
			dialog.dismiss();
		if (getActivity() != null)
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads every line and joins them with no separator, so "a\nb" gives "ab" and an empty file
	 * gives "". It throws if the file cannot be opened.
	 */
	public String getUsername() throws Exception {
		FileInputStream fin = new FileInputStream(file);
		BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		// Closing the reader also closes fin; the second close has no effect.
		reader.close();
		fin.close();
		return sb.toString();
	}

}
