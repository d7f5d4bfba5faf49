/*
 * Builds the rows of a list of optional services, each with an icon, a title, an arrow and an
 * on/off toggle button. The toggle's look comes from the status item held by the DataLayer
 * singleton. Tapping the toggle asks a yes/no question. On yes with no login item it opens
 * LoginActivity. Otherwise it posts id, token and the opposite status, plus a typed value for ids
 * in paramIds, through HttpConnectionManager and swaps the toggle drawable on success. The hosting
 * activity must implement AdditionalDialogs, because the adapter casts its context to that
 * interface to show and hide progress.
 */
package mn.skytel.adapterList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.app.LoginActivity;
import mn.skytel.app.R;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.AdditionalGsonItem;
import mn.skytel.datalayer.AdditionalLayer;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.StatusGsonItem;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Row adapter over AdditionalLayer items. ids is indexed with the same position as list, so it
 * must hold at least as many entries as list has rows, or binding and every toggle handler throw
 * ArrayIndexOutOfBoundsException.
 */
@SuppressLint("ResourceAsColor")
public class AdditionalListAdapter extends ArrayAdapter<AdditionalLayer> {
    /**
     * Stored in each row's tag, so the findViewById lookups run only when a row is first inflated
     * and recycled rows reuse them.
     */
    static class ViewHolder {
        protected ImageView picture, arrow;
        protected LinearLayout background;
        protected TextView sub, title;
        protected Button toggle;
    }

    private final Activity context;
    private List<AdditionalLayer> list;
    /**
     * Service id for each row, read as ids[position]. It decides toggle visibility, which status
     * is looked up, and the "id" field of the request.
     */
    private String[] ids;
    /**
     * Ids whose request must carry a typed "param" value, so their toggle opens an entry popup
     * before sending.
     */
    private String[] paramIds = new String[]{"846", "845"};
    private AdditionalOnItemClickListener listener;
    /**
     * Created once per adapter and shared by every toggle request from every row.
     */
    private HttpConnectionManager manager;
    /**
     * One request field list shared by all rows and both send paths. It is emptied before each
     * fill, so a request carries only the fields added for it.
     */
    private List<NameValuePair> params;
    /**
     * One builder reused for every question. Each tap sets the message and both buttons again
     * before show(), replacing the previous tap's settings.
     */
    AlertDialog.Builder builder;

    /**
     * Receives the tapped row's position after the row has restored its normal look.
     */
    public interface AdditionalOnItemClickListener {
        public void onItemClick(int pos);
    }

    /**
     * The screen holding this adapter shows and dismisses its own progress dialog around a request.
     */
    public interface AdditionalDialogs {
        public void showDialog();

        public void dismissDialog();
    }

    /**
     * A null listener turns forwarding off, since the row click checks for null before calling it.
     */
    public void setOnAdditionalItemClickListener(AdditionalOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list goes to ArrayAdapter, which supplies the row count, and is also kept here because
     * getView reads rows from this.list.
     */
    public AdditionalListAdapter(Activity context, List<AdditionalLayer> list, String[] ids) {
        super(context, R.layout.add_list_item, list);
        this.list = list;
        this.context = context;
        this.ids = ids;
        params = new ArrayList<NameValuePair>();
        manager = new HttpConnectionManager(context);
        builder = new AlertDialog.Builder(context);
    }

    /**
     * Each call attaches new listeners that capture this position. A recycled row view therefore
     * answers for the row it shows now, not the one it was built for.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            // With a null root, the row gets no layout params from the parent, and the attach flag
            // has no effect.
            rowView = inflater.inflate(R.layout.add_list_item, null, true);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.picture = (ImageView) rowView.findViewById(R.id.icon);
            viewHolder.title = (TextView) rowView.findViewById(R.id.title);
            viewHolder.toggle = (Button) rowView.findViewById(R.id.toggle);
            viewHolder.background = (LinearLayout) rowView.findViewById(R.id.background);
            viewHolder.arrow = (ImageView) rowView.findViewById(R.id.arrow);
            rowView.setTag(viewHolder);
        }

        // fill data
        final ViewHolder holder = (ViewHolder) rowView.getTag();
        // Read once per bind from the singleton. The toggle's question below uses this captured
        // value to decide whether any status was loaded when the row was bound.
        final AdditionalGsonItem item = DataLayer.getInstance().getAdditionalItem();
        holder.title.setText(list.get(position).getTitle());
        holder.picture.setBackgroundResource(list.get(position).getResource());
        // Toggle rules: id "0" hides it. A null item shows it without setting a background, so a
        // recycled view keeps its old one. A nonzero status code hides it. Code 0 shows on_btn
        // when statusOf is 1, otherwise off_btn.
        if (ids[position].equalsIgnoreCase("0")) {
            holder.toggle.setVisibility(View.GONE);
        } else {
            if (item != null) {
                if (item.getStatusCode() == 0) {
                    if (item.statusOf(ids[position]) == 1) {
                        holder.toggle.setBackgroundResource(R.drawable.on_btn);
                    } else {
                        holder.toggle.setBackgroundResource(R.drawable.off_btn);
                    }
                    holder.toggle.setVisibility(View.VISIBLE);
                } else
                    holder.toggle.setVisibility(View.GONE);
            } else {
                holder.toggle.setVisibility(View.VISIBLE);
            }
        }

        // Final copy of the holder, so the anonymous click, touch and response callbacks below can
        // reach the row's views.
        final ViewHolder rowHolder = holder;

        // Only the positive answer does anything. The negative answer and dismissing the dialog
        // send no request.
        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                            // Without a login item no request is built. LoginActivity starts
                            // instead, and the user must tap the toggle again after logging in.
                            if (DataLayer.getInstance().getLoginItem() == null) {
                                Intent loginAct = new Intent(context, LoginActivity.class);
                                context.startActivity(loginAct);
                            } else {
                                // Linear search for the row id in paramIds. For example,
                                // ids[position] "845" sets needsParam, while "900" leaves it false
                                // and takes the direct path.
                                boolean needsParam = false;
                                for (int i = 0; i < paramIds.length; i++) {
                                    if (paramIds[i].equals(ids[position])) {
                                        needsParam = true;
                                        break;
                                    }
                                }
                                // Removing the list from itself empties it, clearing fields left
                                // over from any earlier request.
                                params.removeAll(params);
                                if (needsParam) {
                                    // The popup reuses the login dialog layout as a one-field
                                    // value entry. Nothing is sent until its ok button is tapped.
                                    final Dialog popup = new Dialog(context);
                                    popup.setContentView(R.layout.login_dialog);
                                    popup.setTitle("Илгээх утга");

                                    final EditText valueEdit = (EditText) popup.findViewById(R.id.ld_edt);
                                    valueEdit.setHint("");
                                    Button ok = (Button) popup.findViewById(R.id.ld_ok);
                                    Button cancelButton = (Button) popup.findViewById(R.id.ld_cancel);
                                    // Cancel closes the popup without touching params or sending
                                    // anything.
                                    cancelButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popup.dismiss();
                                        }
                                    });
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Fields sent: param, id, token and status. The popup
                                            // values are added in this handler, after a clear, so
                                            // that a second tap on ok sends only its own.
                                            params.clear();
                                            params.add(new BasicNameValuePair("param",
                                                    valueEdit.getText().toString()));
                                            params.add(new BasicNameValuePair("id",
                                                    ids[position]));
                                            Log.v("id", ids[position]);
                                            // The token is read when ok is tapped, not when yes
                                            // was answered.
                                            params.add(new BasicNameValuePair("token",
                                                    DataLayer.getInstance().getLoginItem().getToken()));
                                            final AdditionalGsonItem current = DataLayer.getInstance().getAdditionalItem();
                                            final int status = current == null ? 0 : current.statusOf(ids[position]);
                                            // Status asks for the opposite of the current state.
                                            // statusOf 1 (on) sends "0", any other value (or no
                                            // loaded status) sends "1".
                                            if (status == 1) {
                                                params.add(new BasicNameValuePair("status", "0"));
                                            } else {
                                                params.add(new BasicNameValuePair("status", "1"));
                                            }
                                            ((AdditionalDialogs) context).showDialog();

                                            // On failure the dialog closes and a toast is shown.
                                            manager.sendRequest(R.string.LINK_SETSERVICE, params,
                                                    new OnHttpConnectionLoad() {
                                                        @Override
                                                        public void onHttpConnectionFailed() {
                                                            ((AdditionalDialogs) context).dismissDialog();
                                                            Toast.makeText(context, R.string.CONNECTION_ERROR,
                                                                    Toast.LENGTH_SHORT).show();
                                                        }

                                                        // Left empty. All reply handling for this request is
                                                        // in the single-argument callback below.
                                                        @Override
                                                        public void onHttpConnectionExecuted(String response,
                                                                                             Header[] headers) {

                                                        }

                                                        @Override
                                                        public void onHttpConnectionExecuted(String response) {
                                                            // Gson returns null for an empty body, so
                                                            // getStatusCode would throw. That and any parse
                                                            // error land in the catch, which closes progress and
                                                            // shows the server-error toast.
                                                            try {
                                                                Gson gson = new Gson();
                                                                StatusGsonItem item = gson.fromJson(response, StatusGsonItem.class);
                                                                // The drawable follows the status captured before
                                                                // sending. For example, status 1 (on) asked for "0",
                                                                // so success shows off_btn_c. toggleStatus then
                                                                // flips the stored value, and the next bind draws
                                                                // off_btn from it.
                                                                if (item.getStatusCode() == 0) {
                                                                    if (status == 1) {
                                                                        rowHolder.toggle.setBackgroundResource(R.drawable.off_btn_c);
                                                                    } else {
                                                                        rowHolder.toggle.setBackgroundResource(R.drawable.on_btn_c);
                                                                    }
                                                                    // If no status item is loaded, only the button image
                                                                    // changes. The stored state is left alone, and the
                                                                    // next bind draws the toggle as the null-item case.
                                                                    if (DataLayer.getInstance().getAdditionalItem() != null)
                                                                        DataLayer.getInstance().getAdditionalItem().toggleStatus(ids[position]);
                                                                } else {
                                                                    Toast.makeText(context,
                                                                            R.string.SERVER_ERROR,
                                                                            Toast.LENGTH_SHORT).show();
                                                                    // Code 101 clears the login item and the active
                                                                    // flag, so the next yes opens LoginActivity instead
                                                                    // of sending. Only this path does this.
                                                                    if (item.getStatusCode() == 101) {
                                                                        DataLayer.getInstance().setLoginItem(null);
                                                                        DataLayer.getInstance().setLoginActive(false);
                                                                    }
                                                                }
                                                                ((AdditionalDialogs) context).dismissDialog();
                                                            } catch (Exception e) {
                                                                ((AdditionalDialogs) context).dismissDialog();
                                                                Toast.makeText(context, R.string.SERVER_ERROR,
                                                                        Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                                    popup.show();
                                } else {
                                    // params was emptied above, so this request holds exactly id,
                                    // token and status, in that order.
                                    params.add(new BasicNameValuePair("id",
                                            ids[position]));
                                    params.add(new BasicNameValuePair("token",
                                            DataLayer.getInstance().getLoginItem().getToken()));
                                    // statusOf 1 means the service is on, so the request asks for
                                    // "0"; otherwise (or with no loaded status) it asks for "1".
                                    final AdditionalGsonItem current = DataLayer.getInstance().getAdditionalItem();
                                    final int status = current == null ? 0 : current.statusOf(ids[position]);
                                    if (status == 1) {
                                        params.add(new BasicNameValuePair("status", "0"));
                                    } else {
                                        params.add(new BasicNameValuePair("status", "1"));
                                    }
                                    Log.v("id", ids[position]);
                                    ((AdditionalDialogs) context).showDialog();
                                    // Same link and same reply handling as the popup path, but
                                    // with no "param" field.
                                    manager.sendRequest(R.string.LINK_SETSERVICE, params,
                                            new OnHttpConnectionLoad() {
                                                @Override
                                                public void onHttpConnectionFailed() {
                                                    ((AdditionalDialogs) context).dismissDialog();
                                                    Toast.makeText(context, R.string.CONNECTION_ERROR,
                                                            Toast.LENGTH_SHORT).show();
                                                }

                                                // Left empty. The reply is handled only by the
                                                // single-argument callback below.
                                                @Override
                                                public void onHttpConnectionExecuted(String response,
                                                                                     Header[] headers) {
                                                }

                                                @Override
                                                public void onHttpConnectionExecuted(String response) {
                                                    // An empty or unreadable reply makes parsing or
                                                    // getStatusCode throw, and the catch closes progress
                                                    // and shows the server-error toast.
                                                    try {
                                                        Log.v("RESPONCE", response);
                                                        Gson gson = new Gson();
                                                        StatusGsonItem item = gson.fromJson(response, StatusGsonItem.class);
                                                        // Code 0 swaps the image from the status captured
                                                        // before sending and flips the stored status when
                                                        // one is loaded. Any other code, including 101, only
                                                        // shows the toast, and login is left as it is.
                                                        if (item.getStatusCode() == 0) {
                                                            if (status == 1) {
                                                                rowHolder.toggle.setBackgroundResource(R.drawable.off_btn_c);
                                                            } else {
                                                                rowHolder.toggle.setBackgroundResource(R.drawable.on_btn_c);
                                                            }
                                                            if (DataLayer.getInstance().getAdditionalItem() != null)
                                                                DataLayer.getInstance().getAdditionalItem().toggleStatus(ids[position]);
                                                        } else {
                                                            Toast.makeText(context,
                                                                    R.string.SERVER_ERROR,
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                        ((AdditionalDialogs) context).dismissDialog();
                                                    } catch (Exception e) {
                                                        ((AdditionalDialogs) context).dismissDialog();
                                                        Toast.makeText(context, R.string.SERVER_ERROR,
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                }
                            }
                            break;

                            // Nothing is sent, and the toggle keeps its current look.
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };
                // The null case is decided by the item captured at bind time. If no status had
                // loaded then, the activation question is always asked, even if a status has
                // arrived since.
                if (item == null) {
                    builder.setMessage(R.string.active_questions).setPositiveButton(R.string.yes, dialogClickListener)
                            .setNegativeButton(R.string.no, dialogClickListener).show();
                } else {
                    // Reads the item from DataLayer again rather than the captured one. statusOf 1
                    // selects the deactivate question.
                    final int status = DataLayer.getInstance().getAdditionalItem()
                            .statusOf(ids[position]);
                    builder.setMessage((status == 1) ? R.string.deactive_questions :
                            R.string.active_questions).setPositiveButton(R.string.yes, dialogClickListener)
                            .setNegativeButton(R.string.no, dialogClickListener).show();
                }

            }
        });

        // Restores the normal look, the same one the touch listener sets on up, before telling the
        // listener. A tap therefore never leaves the row drawn as pressed.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowHolder.background.setBackgroundResource(R.drawable.list_item_back1);
                rowHolder.picture.setBackgroundResource(list.get(position).getResource());
                rowHolder.title.setTextColor(context.getResources().getColor(R.color.main_text_title_grey));
                rowHolder.arrow.setBackgroundResource(R.drawable.arrow_orange);

                // Without a listener the tap only repaints the row.
                if (listener != null) {
                    listener.onItemClick(position);
                }

            }
        });

        // Paints the pressed look on down and move and restores it on up and cancel, also when the
        // finger slid off the row and no click follows. Returning false lets the click still
        // fire.
        rowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The event's getAction value is switched on directly, so only these four actions
                // are handled. Other actions change nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rowHolder.background.setBackgroundColor(context.getResources().getColor(R.color.orange));
                        // Each row item supplies both a normal and a selected icon. The pressed
                        // state swaps to the selected one, and up or cancel swaps it back.
                        rowHolder.picture.setBackgroundResource(list.get(position).getSelectedResource());
                        rowHolder.title.setTextColor(context.getResources().getColor(R.color.white));
                        rowHolder.arrow.setBackgroundResource(R.drawable.arrow_s);
                        Log.d("WORKING", "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rowHolder.background.setBackgroundColor(context.getResources().getColor(R.color.orange));
                        rowHolder.picture.setBackgroundResource(list.get(position).getSelectedResource());
                        rowHolder.title.setTextColor(context.getResources().getColor(R.color.white));
                        rowHolder.arrow.setBackgroundResource(R.drawable.arrow_s);
                        Log.d("WORKING", "ACTION_MOVE");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        rowHolder.background.setBackgroundResource(R.drawable.list_item_back1);
                        rowHolder.picture.setBackgroundResource(list.get(position).getResource());
                        rowHolder.title.setTextColor(context.getResources().getColor(R.color.main_text_title_grey));
                        rowHolder.arrow.setBackgroundResource(R.drawable.arrow_orange);
                        Log.d("WORKING", "ACTION_CANCEL");
                        break;
                }
                return false;
            }
        });

        // The same view object comes back as convertView for later positions, and its tag holder
        // and listeners are reset on that bind.
        return rowView;
    }
}
