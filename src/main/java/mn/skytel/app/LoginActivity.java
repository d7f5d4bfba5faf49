/*
 * Signs a user in by posting the email and password to the login link. On a zero status code it
 * stores the parsed result in DataLayer and leaves the screen. The email field is pre-filled from
 * a small text file, which a successful login rewrites with the email or with nothing, depending
 * on the remember toggle held in isCheck. Two dialogs share one layout and send an 8-character
 * number to the register or forgot-password link, then show the server's message as a toast. All
 * three requests go through one HttpConnectionManager and share the ProgressHUD in the dialog
 * field, which showDialog sets before each callback dismisses it.
 */
package mn.skytel.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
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
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.ForgotpassGsonItem;
import mn.skytel.datalayer.LoginGsonItem;
import mn.skytel.tools.ProgressHUD;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends SherlockActivity {
    private static final String KEY_CONTENT =
            "DTBcFragment:Content";
    private ScrollView mContainView;
    private PagerFragmentAdapter.FirstPageFragmentListener mListener;
    private View loginCheck,loginCheck_1;
    private Button login_btn;
    private EditText email_edt,pass_edt;
    /**
     * Starts true, so the email is remembered unless the user taps the toggle; request reads it
     * when it rewrites the username file.
     */
    private boolean isCheck=true;
    /**
     * Progress indicator for the request in flight; showDialog replaces it, and every network
     * callback closes it through this field.
     */
    private ProgressHUD dialog;
    private HttpConnectionManager manager;
    /**
     * Request body used only by request, for the email and password pairs.
     */
    private List<NameValuePair> params;
    private LoginGsonItem item;
    /**
     * Holds at most one stored email; it is created empty on first start so getUsername has a file
     * to read.
     */
    private File file;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_fragment);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        manager=new HttpConnectionManager(this);
        params=new ArrayList<NameValuePair>();
        email_edt=(EditText) findViewById(R.id.login_email);
        pass_edt=(EditText) findViewById(R.id.login_pass);
        login_btn=(Button) findViewById(R.id.login_btn);
        loginCheck=findViewById(R.id.login_check);
        loginCheck_1=findViewById(R.id.login_check_1);
        loginCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon and the flag flip together: from true, a tap shows the unchecked image
                // and sets isCheck to false, and a second tap restores both.
                if(isCheck){
                    loginCheck_1.setBackgroundResource(R.drawable.uncheck);
                }else{
                    loginCheck_1.setBackgroundResource(R.drawable.check);
                }
                isCheck=!isCheck;

            }
        });
        file = new File("data/data/mn.skytel.app/username.txt");
        // A failure to create the file is only printed; the read below then throws and is caught
        // there.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Falls back to an empty string when the read throws, so setText below never gets a value
        // left over from a failed read.
        String username="";
        try {
            username=getUsername();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("USERNAME",username);
        email_edt.setText(username);

        email_edt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                  // Move focus to the password field once an email is entered
                	String email=email_edt.getText().toString();
                	// Focus moves only when the email is not empty, but the Enter press is
                	// consumed either way, so the field never receives a newline.
                	if(email.length()>0){
                		pass_edt.requestFocus();
                	}
                  return true;
                }
                return false;
            }
        });
        pass_edt.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action starts a login. Returning false leaves the action
				// unconsumed, so the keyboard's default handling still runs.
				if(actionId==EditorInfo.IME_ACTION_DONE){
					request();
				}
				return false;
			}
        });
        login_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				request();
			}
		});
        View register=findViewById(R.id.login_register);
        final View forgetpass=findViewById(R.id.login_forget_pass);
        register.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This local dialog hides the field of the same name, which is why the callbacks
				// reach the progress indicator as LoginActivity.this.dialog.
				final Dialog dialog = new Dialog(LoginActivity.this);
				 dialog.setContentView(R.layout.login_dialog);
				 dialog.setTitle("Бүртгүүлэх");
				 final EditText phoneNumber=(EditText)dialog.findViewById(R.id.ld_edt);
				 Button ok=(Button)dialog.findViewById(R.id.ld_ok);
				 Button cancelButton=(Button)dialog.findViewById(R.id.ld_cancel);
				 cancelButton.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						dialog.dismiss();	
					}
				});
				 ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String pNumber=phoneNumber.getText().toString();
						// Input of any other length is ignored with no message, and the dialog
						// stays open; for example, 7 digits sends nothing.
						if(pNumber.length()==8){
					        List<NameValuePair> mParam = new ArrayList<NameValuePair>();	        
					        // The number is sent under the useremail key, the same key the
					        // forgot-password request uses.
					        mParam.add(new BasicNameValuePair("useremail", pNumber));
					        showDialog();
					        manager.sendRequest(R.string.LINK_REGISTER, mParam, new OnHttpConnectionLoad() {
								
								@Override
								public void onHttpConnectionFailed() {
									LoginActivity.this.dialog.dismiss();
									Toast.makeText(LoginActivity.this, R.string.CONNECTION_ERROR, Toast.LENGTH_SHORT).show();
								}
								
								@Override
								public void onHttpConnectionExecuted(String response, Header[] header) {
									
								}
								
								@Override
								public void onHttpConnectionExecuted(String response) {
									LoginActivity.this.dialog.dismiss();
									try {
									 // The reply is read as a ForgotpassGsonItem and its message
									 // is toasted; malformed JSON or a failed parse ends in the
									 // catch as a server error.
									 ForgotpassGsonItem forgotpassItem = new Gson().fromJson(
							                    response, ForgotpassGsonItem.class);
									 Toast.makeText(LoginActivity.this, forgotpassItem.getMessage(), Toast.LENGTH_SHORT).show();
									} catch (Exception e) {
										Toast.makeText(LoginActivity.this, R.string.SERVER_ERROR, Toast.LENGTH_SHORT).show();
									}
								}
							});
					   }
					}
				});
				 dialog.show();
			}
		});

        forgetpass.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same layout and flow as the register dialog; only the title and the request link
				// differ.
				final Dialog dialog = new Dialog(LoginActivity.this);
				 dialog.setContentView(R.layout.login_dialog);
				 dialog.setTitle("Нууц үг мартсан");
				 final EditText phoneNumber=(EditText)dialog.findViewById(R.id.ld_edt);
				 Button ok=(Button)dialog.findViewById(R.id.ld_ok);
				 Button cancelButton=(Button)dialog.findViewById(R.id.ld_cancel);
				 cancelButton.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						dialog.dismiss();	
					}
				});
				ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String pNumber=phoneNumber.getText().toString();
						// Exactly 8 characters are required before anything is sent; otherwise the
						// click does nothing.
						if(pNumber.length()==8){
					        List<NameValuePair> mParam = new ArrayList<NameValuePair>();	        
					        mParam.add(new BasicNameValuePair("useremail", pNumber));
					        showDialog();
					        manager.sendRequest(R.string.LINK_FORGOTPASS, mParam, new OnHttpConnectionLoad() {
								
								@Override
								public void onHttpConnectionFailed() {
									LoginActivity.this.dialog.dismiss();
									Toast.makeText(LoginActivity.this, R.string.CONNECTION_ERROR, Toast.LENGTH_SHORT).show();
								}
								
								@Override
								public void onHttpConnectionExecuted(String response, Header[] header) {
									
								}
								
								@Override
								public void onHttpConnectionExecuted(String response) {
									LoginActivity.this.dialog.dismiss();
									try {
									 ForgotpassGsonItem forgotpassItem = new Gson().fromJson(
							                    response, ForgotpassGsonItem.class);
									 Toast.makeText(LoginActivity.this, forgotpassItem.getMessage(), Toast.LENGTH_SHORT).show();
									} catch (Exception e) {
										Toast.makeText(LoginActivity.this, R.string.SERVER_ERROR, Toast.LENGTH_SHORT).show();
									}
								}
							});
					   }
					}
				});
				 dialog.show();
			}
		});
        mContainView = (ScrollView) findViewById(R.id.containview);
    }
    public void showDialog() {
        // Each call overwrites the field, so the callbacks can only dismiss the most recent
        // indicator. Cancelling it just closes it; the request already sent keeps running.
        dialog = ProgressHUD.show(this, getString(R.string.LOADING), true, true,
                new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }
    public void request(){
    	// Both fields must be non-empty; otherwise the call returns with no request and no
    	// feedback.
    	if(email_edt.getText().length()>0 && pass_edt.getText().length()>0){
    		showDialog();

    		// Clears the pairs from the previous attempt, so repeated taps never send duplicate
    		// email or password entries.
    		params.clear();
    		params.add(new BasicNameValuePair("email", email_edt.getText().toString()));
	        params.add(new BasicNameValuePair("password", pass_edt.getText().toString()));
	        manager.sendRequest(R.string.LINK_LOGIN, params, new OnHttpConnectionLoad() {
	        	private BufferedWriter out;

	            @Override
	            public void onHttpConnectionFailed() {
	                dialog.dismiss();
	                Toast.makeText(LoginActivity.this, "Connection error", Toast.LENGTH_SHORT).show();
	            }
	            @Override
	            public void onHttpConnectionExecuted(String response, Header[] header) {
	                // This variant only closes the indicator; the body-only variant below handles
	                // the login result.
	                dialog.dismiss();
	            }
	            @Override
	            public void onHttpConnectionExecuted(String response) {
	                try {
	                    Gson gson = new Gson();
	                    Log.v("RESPONSE",response);
	                    // The item is stored in DataLayer before the status check, so a rejected
	                    // login also replaces the stored item.
	                    item = gson.fromJson(response,LoginGsonItem.class);
	                    DataLayer.getInstance().setLoginItem(item);
	                    // Status 0 counts as success; any other code only shows the login error
	                    // toast.
	                    if(item.getStatusCode()==0){
		                    // Deleting and recreating the file empties it, so the writer below,
		                    // though in append mode, leaves only this value: the email when
		                    // isCheck is true, or an empty file that pre-fills nothing next time.
		                    file.delete();

	                    	file.createNewFile();
		                    FileWriter filewriter = new FileWriter(file, true);
		                    out = new BufferedWriter(filewriter);
		                    if(isCheck){
		                    	out.write(email_edt.getText().toString());
		                    }else{
		                    	out.write("");
		                    }
		                    Log.v("check",isCheck+"");
		                    out.close();
		                    // Leaves the login screen only after the username file has been
		                    // written and closed.
		                    LoginActivity.this.onBackPressed();
		                    Log.v("RESPONSE",DataLayer.getInstance().getLoginItem().getTotal());
	                    }else{
	                    	Toast.makeText(LoginActivity.this, R.string.login_error, Toast.LENGTH_SHORT).show();
	                    }

	                } catch (Exception e) {
	                	// Parse errors, a null item and file errors all end here with the same
	                	// server error toast.
	                	Toast.makeText(LoginActivity.this, R.string.SERVER_ERROR, Toast.LENGTH_SHORT).show();
	                }
	                // Runs after both branches and after the catch, so the indicator closes
	                // whatever the outcome.
	                dialog.dismiss();
	            }
	        });
    	}
    }
    public String getUsername() throws Exception{
        // Reads every line and joins them with no separator, so a file holding "a" and "b" on two
        // lines gives "ab"; an empty file gives an empty string.
        FileInputStream fin = new FileInputStream(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        // Any read error propagates to the caller, which is the try block in onCreate.
        reader.close();
        fin.close();
        return sb.toString();
    }
}
