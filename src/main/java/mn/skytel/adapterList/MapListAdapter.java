/*
 * Builds rows of map places, each with a name, a "more" text rendered from HTML, and an icon
 * chosen by position from a caller-supplied array. Positions past the end of that array fall back
 * to a logo. Tapping a row starts Mapv2Activity with the row position and the adapter's type as
 * extras.
 */
package mn.skytel.adapterList;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mn.skytel.app.Mapv2Activity;
import mn.skytel.app.R;
import mn.skytel.datalayer.MapGsonItem;

/**
 * One row per MapLayer. The icon array is matched to rows by index, not by item.
 */
public class MapListAdapter extends ArrayAdapter<MapGsonItem.MapLayer> {
    static class ViewHolder {
        protected TextView sub, title;
        protected ImageView picture;
    }

    /**
     * Not used for display. It is passed through unchanged as the "type" extra on every row tap.
     */
    private int type;
    private final Activity context;
    private List<MapGsonItem.MapLayer> list;
    /**
     * Icon for each row by position. It may be shorter than the list.
     */
    private int[] resources;

    /**
     * getView inflates map_item itself, so rows come from that layout whatever id is given to the
     * superclass.
     */
    public MapListAdapter(Activity context, List<MapGsonItem.MapLayer> list, int type, int[] resources) {
        super(context, R.layout.news_item, list);
        this.list = list;
        this.context = context;
        this.type = type;
        this.resources = resources;
    }

    /**
     * Reuses the holder from the row tag and rebinds name, text, icon and the click listener for
     * this position.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.map_item, null, true);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.sub = (TextView) rowView.findViewById(R.id.sub);
            viewHolder.title = (TextView) rowView.findViewById(R.id.title);
            viewHolder.picture = (ImageView) rowView.findViewById(R.id.icon);

            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.title.setText(list.get(position).getName());
        // The text is parsed as HTML, so markup in the item shows styled rather than as raw tags.
        holder.sub.setText(Html.fromHtml(list.get(position).getMore()));

        // For example, with three icons, positions 0 to 2 use resources[0] to [2], and position 3
        // or above gets logo_trans.
        if (position >= resources.length)
            holder.picture.setBackgroundResource(R.drawable.logo_trans);
        else
            holder.picture.setBackgroundResource(resources[position]);

        // Sends the position in the list and the adapter type under the keys "position" and
        // "type".
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Mapv2Activity.class);
                intent.putExtra("position", position);
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });
        return rowView;
    }
}
