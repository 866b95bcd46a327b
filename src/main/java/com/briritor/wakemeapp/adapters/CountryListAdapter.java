/*
 * Feeds a list of Country objects to an AdapterView, one text row per country showing its Name.
 */
package com.briritor.wakemeapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.data.Country;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {

    private Context _CTX;
    List<Country> _CountryList;
    LayoutInflater _Inflater;

    public CountryListAdapter(final Context context, final List<Country> countries) {
        _CTX = context;
        _CountryList = countries;

        _Inflater = (LayoutInflater) _CTX.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return _CountryList == null ? 0 : _CountryList.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so callers have only the
     * position to map a row back to the country list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View cellView = convertView;
        final Country country = _CountryList.get(position);
        Cell cell;

        // A fresh row is inflated only when no recycled view is passed in; the Cell stored as its
        // tag keeps the TextView, so recycled rows skip findViewById.
        if (convertView == null)
        {
            cell = new Cell();
            cellView = _Inflater.inflate(R.layout.country_row_item, null);
            cell.textView = (TextView) cellView.findViewById(R.id.country_row_item_name);

            cellView.setTag(cell);
        }
        else {
            cell = (Cell) cellView.getTag();
        }
        cell.textView.setText(country.Name);

       return cellView;
    }

    static class Cell{
        public TextView textView;
    }
}
