/*
 * Supplies radio station names as rows for an AdapterView and lets the station list be swapped
 * later through setRadioStations. Reading the count, building a row and replacing the list all
 * synchronize on one static lock shared by every instance. As a result, a swap cannot happen while
 * a row is reading the list.
 */
package com.briritor.wakemeapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.data.RadioStation;

import java.util.List;

public class RadioStationAdapter extends BaseAdapter {

    private static String _Lock = "lock";
    private Context _CTX;
    private List<RadioStation> _RadioStations;
    private LayoutInflater _Inflater;

    public RadioStationAdapter(final Context context, final List<RadioStation> stations) {
        _CTX = context;
        _RadioStations = stations;

        _Inflater = (LayoutInflater) _CTX.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference, not its contents, and tells the view to redraw; a null list
     * makes the count 0.
     */
    public void setRadioStations(final List<RadioStation> argStations) {
        synchronized(_Lock) {
            _RadioStations = argStations;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        synchronized(_Lock) {
            return _RadioStations == null ? 0 : _RadioStations.size();
        }
    }

    /**
     * Always returns null here and 0 from getItemId, so rows map back to stations only by
     * position.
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
        synchronized(_Lock) {
            View cellView = convertView;
            final RadioStation station = _RadioStations.get(position);
            Cell cell;

            // Recycled rows reuse the TextView held in their Cell tag; only new rows are inflated
            // and have their TextView looked up.
            if (convertView == null) {
                cell = new Cell();
                cellView = _Inflater.inflate(R.layout.stationpicker_row_item, null);
                cell.textView = (TextView) cellView.findViewById(R.id.stationpicker_row_item_name);

                cellView.setTag(cell);
            } else {
                cell = (Cell) cellView.getTag();
            }
            cell.textView.setText(station.StationName);

            return cellView;
        }
    }

    static class Cell{
        public TextView textView;
    }
}
