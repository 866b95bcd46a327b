/*
 * Adapts a list of NamedSortItem objects to a list widget, showing each item's sortKey in a single
 * text row. getView inflates a row only when no recycled view is offered. It keeps the row's
 * TextView in a holder stored as the view's tag, so reused rows skip findViewById.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.database.NamedSortItem;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

public class LabelListAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    List items;

    public LabelListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem yields no data, so a chosen item has to be taken from the items list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Items are cast to NamedSortItem, so every element of the list must be of that type.
        NamedSortItem item = (NamedSortItem) items.get(position);

        LabelViewHolder holder = null;
        if (convertView == null) {

            holder = new LabelViewHolder();
            convertView = inflater.inflate(LayoutIds.country_row_item, null);
            holder.nameView = (TextView) convertView.findViewById(ViewIds.country_row_item_name);

            convertView.setTag(holder);
        }
        else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.sortKey);
        return convertView;
    }

    static class LabelViewHolder {

        public TextView nameView;
    }
}
