/*
 * Builds the rows of a fixed service menu from ServiceFragmentLayer items, each showing an icon
 * and a title. A tap opens an activity chosen only by the row's position, not by the item shown
 * there. A touch listener paints an orange pressed look with the item's selected icon and returns
 * it to normal on release.
 */
package mn.skytel.adapterList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mn.skytel.app.R;
import mn.skytel.app.SearchNumberFragmentActivity;
import mn.skytel.app.SellFragmentActivity;
import mn.skytel.app.UTFragmentActivity;
import mn.skytel.datalayer.ServiceFragmentLayer;

/**
 * Row adapter whose row count comes from the list passed to ArrayAdapter. Only positions 0 to 3
 * lead anywhere.
 */
public class MContentListAdapter extends ArrayAdapter<ServiceFragmentLayer> {
    /**
     * Kept in the row tag so lookups run only on inflate. Only picture, title and background are
     * filled.
     */
    static class ViewHolder {
        protected ImageView picture;
        protected LinearLayout background;
        protected TextView sub, title;
    }

    private final Activity context;
    private List<ServiceFragmentLayer> list;

    /**
     * getView reads rows from the kept list, and ArrayAdapter gets the same list for its row
     * count.
     */
    public MContentListAdapter(Activity context, List<ServiceFragmentLayer> list) {
        super(context, R.layout.service_fragment_list, list);
        this.list = list;
        this.context = context;
    }

    /**
     * Reuses convertView when given and rebinds icon, title and both listeners for this position
     * on every call.
     */
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.service_fragment_list, null, true);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.picture = (ImageView) rowView.findViewById(R.id.icon);
            viewHolder.title = (TextView) rowView.findViewById(R.id.title);
            viewHolder.background = (LinearLayout) rowView.findViewById(R.id.background);

            rowView.setTag(viewHolder);
        }

        // fill data
        final ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.title.setText(list.get(position).getTitle());
        holder.picture.setBackgroundResource(list.get(position).getResource());
        final ViewHolder rowHolder = holder;

        // The look is reset first because no touch up follows when the click leads straight into
        // another activity.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowHolder.background.setBackgroundColor(Color.TRANSPARENT);
                rowHolder.picture.setBackgroundResource(list.get(position).getResource());
                rowHolder.title.setTextColor(context.getResources().getColor(R.color.main_text_grey));
                Intent intent = new Intent();
                // Targets follow the position. For example, position 0 opens
                // SearchNumberFragmentActivity, and positions 2 and 3 both open
                // SellFragmentActivity. Position 4 or above builds the intent but starts nothing,
                // so reordering the list changes where rows lead.
                switch (position) {
                    case 0:
                        intent.setClass(context, SearchNumberFragmentActivity.class);
                        context.startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(context, UTFragmentActivity.class);
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(context, SellFragmentActivity.class);
                        context.startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(context, SellFragmentActivity.class);
                        context.startActivity(intent);
                        break;
                }
            }
        });

        // Pressed look on down and move, normal look on up and cancel, also when the finger slid
        // off the row and no click follows. Returning false lets the click listener still run.
        rowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only down, move, up and cancel are handled. Other actions leave the row as it
                // is.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rowHolder.background.setBackgroundColor(context.getResources().getColor(R.color.orange));
                        rowHolder.picture.setBackgroundResource(list.get(position).getSelectedResource());
                        // The pressed title color here comes from the platform's white, not from
                        // an app color.
                        rowHolder.title.setTextColor(context.getResources().getColor(android.R.color.white));
                        Log.d("WORKING", "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rowHolder.background.setBackgroundColor(context.getResources().getColor(R.color.orange));
                        rowHolder.picture.setBackgroundResource(list.get(position).getSelectedResource());
                        rowHolder.title.setTextColor(context.getResources().getColor(android.R.color.white));
                        Log.d("WORKING", "ACTION_MOVE");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        rowHolder.background.setBackgroundColor(Color.TRANSPARENT);
                        rowHolder.picture.setBackgroundResource(list.get(position).getResource());
                        rowHolder.title.setTextColor(context.getResources().getColor(R.color.main_text_grey));
                        Log.d("WORKING", "ACTION_CANCEL");
                        break;
                }
                return false;
            }
        });

        // The returned view keeps its holder in the tag for the next reuse.
        return rowView;
    }
}
