/*
 * Renders the rows of the sort dialog's list from SortItem objects. Each row shows the option's
 * name. The active sort option is drawn bold in a colour for its direction, with an up or down
 * arrow, and all other rows use plain text with the arrow hidden. Row views are reused through a
 * holder stored in the view's tag.
 */
package com.tortero.ui.sort;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortero.R;

import java.util.List;

public class SortAdapter extends ArrayAdapter<SortItem> {

    /**
     * Caches the row's two child views so recycled rows skip findViewById.
     */
    private static class ViewHolderItem {
        TextView sort;
        ImageView sortImage;
    }

    private Context context;
    private int elementResource;

    public SortAdapter(Context context, int resource, List<SortItem> sortItems) {
        super(context, resource, sortItems);
        this.context = context;
        elementResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        if (convertView == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(elementResource, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.sort = convertView.findViewById(R.id.sort_item_item);
            viewHolder.sortImage = convertView.findViewById(R.id.sort_item_image);
            // The tag links the holder to this row view, so the else branch can recover it on
            // reuse.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // If getItem returns null, the row keeps whatever a recycled view last showed.
        final SortItem item = getItem(position);
        if (item != null) {
            viewHolder.sort.setText(item.getName());
            // Both branches set colour, typeface and arrow visibility, because a recycled row
            // still carries the style of the row it last showed.
            if (item.isSorted()) {
                if (item.isAscending()) {
                    viewHolder.sort.setTextColor(ContextCompat.getColor(context, R.color.sd_text_ascending));
                } else {
                    viewHolder.sort.setTextColor(ContextCompat.getColor(context, R.color.sd_text_descending));
                }
                viewHolder.sort.setTypeface(Typeface.create(viewHolder.sort.getTypeface(), Typeface.BOLD));
                viewHolder.sortImage.setVisibility(View.VISIBLE);
                if (item.isAscending()) {
                    viewHolder.sortImage.setImageResource(R.drawable.ic_arrow_drop_up_black_36dp);
                } else {
                    viewHolder.sortImage.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
                }
            } else {
                viewHolder.sort.setTextColor(ContextCompat.getColor(context, R.color.sd_text));
                viewHolder.sort.setTypeface(Typeface.create(viewHolder.sort.getTypeface(), Typeface.NORMAL));
                // INVISIBLE rather than GONE keeps the arrow's space, so unsorted rows stay
                // aligned with the sorted one.
                viewHolder.sortImage.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

}
