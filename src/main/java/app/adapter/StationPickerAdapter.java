/*
 * Feeds a RecyclerView list of radio stations and keeps two lists: allStations, the full
 * name-sorted set from the last load, and stations, the rows actually shown, which setStations can
 * replace with any list, such as one returned by filter. StationLoader reports back through
 * onLoadStarted and onLoaded, and onLoaded rebuilds both lists from the same sorted result.
 * addStation, updateStation and removeStation write through the database helper first and touch
 * the visible rows only when that write succeeds. Row clicks, long clicks and favorite taps go to
 * an optional StationPickerListener, and count changes after an add or update go to an optional
 * OnCountChangeListener.
 */
package app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AlarmDatabaseHelper;
import app.database.RadioStation;
import app.resources.AttrRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.StationLoader;
import app.util.StringUtils;
import app.util.ThemeHelper;

import com.briritor.wakemeapp.shared.Const;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Also acts as the name comparator for every sort in this class and as the loader's callback
 * target.
 */
public class StationPickerAdapter
		extends
			RecyclerView.Adapter
		implements
			Comparator<RadioStation>,
			StationLoader.StationLoadListener
{
	private int accentColor;
	private String adjustedLabel;
	private String addedLabel;
	/**
	 * Built with this adapter as its listener, so load results arrive in onLoadStarted and
	 * onLoaded.
	 */
	private final StationLoader loader;
	/**
	 * filter searches this list rather than the visible rows, so a new query is not limited by an
	 * earlier one.
	 */
	private List<RadioStation> allStations;
	/**
	 * Row count, binding and click lookups all read this list; it stays null until the first load
	 * or setStations.
	 */
	private List<RadioStation> stations;
	private StationPickerListener listener;
	private OnCountChangeListener countListener;

	/**
	 * Shared monitor for the list swaps in setStations and onLoaded; as a static string literal it
	 * is one object across all adapter instances.
	 */
	private static String LOCK = "lock";
	/**
	 * Default icons are set in the constructor; setFavoriteIcons replaces them.
	 */
	private int favoriteIconOn;
	private int favoriteIconOff;
	private int secondaryColor;
	private final Context context;
	private final AppCompatActivity activity;
	private final AlarmDatabaseHelper repository;

	public interface OnCountChangeListener
	{
		public void onCountChanged(int total, int selectedIndex);
	}

	public interface StationPickerListener
	{
		public void onStationsCounted(int count);

		public void onRefreshStarted();

		public void onItemClick(RadioStation station);

		public void onItemLongClick(RadioStation station);

		public void onFavoriteToggled(int position);
	}

	public StationPickerAdapter(Context context, AppCompatActivity activity)
	{
		this.context = context;
		this.activity = activity;
		this.repository = new AlarmDatabaseHelper(context);
		this.loader = new StationLoader(context, this);
		this.favoriteIconOn = DrawableIds.ic_favorite_blue;
		this.favoriteIconOff = DrawableIds.ic_favorite_inactive;
		this.adjustedLabel = context.getResources()
				.getString(StringResources.station_picker_station_adjusted);
		this.addedLabel = context.getResources()
				.getString(StringResources.station_picker_station_added);
		this.secondaryColor = ThemeHelper.resolveColorAttribute(activity,
				AttrRes.colorFontSecondary);
		this.accentColor = ThemeHelper.resolveColorAttribute(activity,
				AttrRes.colorAccent);
	}

	/**
	 * Linear search by database row id. It returns -1 for the id -1, for a null or empty list, or
	 * when nothing matches, so callers must check for a negative result.
	 */
	private int indexOfId(long id)
	{
		if (id == -1L)
			return -1;

		if (stations == null || stations.size() == 0)
			return -1;

		for (int i = 0; i < stations.size(); i++)
		{
			RadioStation s = stations.get(i);
			if (s.rowId == id)
				return i;
		}
		return -1;
	}

	/**
	 * Joins bitrate, category and the custom label with ", ", skipping absent parts. Bitrate and
	 * category are drawn in the secondary color and the custom label in the accent color. Returns
	 * null when no part is present, and bindStation then hides the subtitle view.
	 */
	private SpannableString buildLabel(RadioStation station)
	{
		boolean hasBitrate = !StringUtils.isNullOrEmpty(station.bitrate);
		boolean hasCustom = station.hasCustomUrl();
		boolean hasCategory = !StringUtils.isNullOrEmpty(station.category);
		String customLabel = adjustedLabel;
		// A custom URL without a Dirble id selects addedLabel; with one, adjustedLabel stays.
		if (hasCustom && !station.hasDirbleId())
			customLabel = addedLabel;

		// End of the secondary-color span; despite the name, it also covers the category.
		int bitrateLabelEnd = 0;
		String subtitle = "";
		if (hasBitrate)
		{
			subtitle = station.bitrate;
			bitrateLabelEnd = subtitle.length();
		}
		if (hasCategory)
		{
			subtitle = StringUtils.isNullOrEmpty(subtitle) ? station.category
					: String.format("%s, %s", subtitle, station.category);
			bitrateLabelEnd = subtitle.length();
		}
		if (hasCustom)
			subtitle = !StringUtils.isNullOrEmpty(subtitle)
					? String.format("%s, %s", subtitle, customLabel)
					: customLabel;

		if (StringUtils.isNullOrEmpty(subtitle))
			return null;

		SpannableString blueLabel = new SpannableString(subtitle);
		// Example: bitrate "128k", category "Jazz" and a custom URL give "128k, Jazz, " plus the
		// label; bitrateLabelEnd is 10, the separator adds 2, so secondary covers 0–12 and accent
		// covers the rest.
		if (bitrateLabelEnd > 0)
		{
			// The ", " separator before the custom label keeps the secondary color
			bitrateLabelEnd += !hasCustom ? 0 : 2;
			blueLabel.setSpan(new ForegroundColorSpan(secondaryColor), 0,
					bitrateLabelEnd, 0);
		}
		// With neither bitrate nor category, bitrateLabelEnd stays 0 and the accent span covers
		// the whole string.
		if (hasCustom)
			blueLabel.setSpan(new ForegroundColorSpan(accentColor),
					bitrateLabelEnd, subtitle.length(), 0);
		return blueLabel;
	}

	/**
	 * Swaps in the new object at its row id and re-sorts, because a renamed station can move; a
	 * full refresh is used because its index may change. It does nothing when the id is not among
	 * the visible rows.
	 */
	private void replaceStation(RadioStation station)
	{
		int index = indexOfId(station.rowId);
		if (index >= 0)
		{
			stations.set(index, station);
			Collections.sort(stations, this);
			notifyDataSetChanged();
		}
	}

	public void addStation(RadioStation station)
	{
		if (station == null)
			return;

		// Only a positive insert id adds the row, and that id is stored on the station so later
		// lookups by rowId find it.
		long inserted = repository.insertStation(station);
		if (inserted > 0)
		{
			station.rowId = inserted;
			stations.add(station);
			Collections.sort(stations, this);
			// The sort runs before the notification, so the reported index is the station's sorted
			// position.
			notifyItemInserted(indexOfId(inserted));

			if (countListener != null)
				countListener.onCountChanged(stations.size(),
						indexOfId(station.rowId));
		}
	}

	/**
	 * String.compareTo is case-sensitive, so names starting with uppercase letters sort before
	 * lowercase ones.
	 */
	public int compare(RadioStation lhs, RadioStation rhs)
	{
		return lhs.stationName.compareTo(rhs.stationName);
	}

	public boolean removeStation(RadioStation station)
	{
		if (station == null)
			return false;

		// The database delete comes first. The result is false when the station is not among the
		// visible rows, even if the delete succeeded.
		boolean removed = repository.deleteStation(station);
		if (removed)
		{
			int index = indexOfId(station.rowId);
			if (index >= 0)
			{
				stations.remove(index);
				notifyItemRemoved(index);
				return true;
			}
		}
		return false;
	}

	public RadioStation getItem(int position)
	{
		// Any position before the start (NO_POSITION) or at or past the end returns null.
		if (position < 0 || this.getItemCount() < (position + 1))
			return null;

		return stations.get(position);
	}

	/**
	 * Case-insensitive substring match on the name over allStations. The result keeps the sorted
	 * order, an empty query matches every station, and the result is null before the first load.
	 */
	public List<RadioStation> filter(String query)
	{
		if (this.allStations == null)
			return null;

		List<RadioStation> filtered = new ArrayList<>();
		for (RadioStation station : this.allStations)
		{
			if (station.stationName.toLowerCase()
					.contains(query.toLowerCase()))
				filtered.add(station);
		}
		return filtered;
	}

	/**
	 * True before any load has completed, or whenever search mode is on.
	 */
	public boolean isEmptyState(boolean searchMode)
	{
		return allStations == null || searchMode;
	}

	public void bindStation(StationViewHolder holder, int position)
	{
		// Positions past the end of the list bind nothing and leave the row as it was.
		if (stations == null || (stations.size() - 1) < position)
			return;

		RadioStation station = stations.get(position);
		if (station == null)
			return;

		holder.nameView.setText(station.stationName);
		SpannableString label = buildLabel(station);
		if (label == null)
			holder.bitrateView.setVisibility(View.GONE);
		else
		{
			holder.bitrateView.setText(label);
			holder.bitrateView.setVisibility(View.VISIBLE);
		}
		boolean isFavorite = station.favorite;
		int favoriteIcon = !isFavorite ? favoriteIconOff : favoriteIconOn;
		holder.favoriteView.setImageResource(favoriteIcon);
	}

	@Override
	public int getItemCount()
	{
		return this.stations == null ? 0 : this.stations.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The cast holds because onCreateViewHolder only ever creates StationViewHolder.
		bindStation((StationViewHolder) holder, position);
	}

	@Override
	public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				LayoutIds.stationpicker_list_item, parent, false);
		return new StationViewHolder(itemView);
	}

	public void setStations(List<RadioStation> stations)
	{
		// A null list is ignored, so the current rows stay on screen.
		if (stations == null)
			return;

		synchronized (LOCK)
		{
			this.stations = stations;
			notifyDataSetChanged();
		}
	}

	public void setFavoriteIcons(int colorScheme, boolean isDarkMode)
	{
		// Green and blue schemes map to their own icons, and any other value falls to pink. No
		// refresh is requested, so visible rows pick up the icons only when they are bound again.
		this.favoriteIconOn = colorScheme == Const.COLOR_SCHEME_GREEN
				? DrawableIds.ic_favorite_green
				: colorScheme == Const.COLOR_SCHEME_BLUE ? DrawableIds.ic_favorite_blue
						: DrawableIds.ic_favorite_pink;
		this.favoriteIconOff = isDarkMode ? DrawableIds.ic_favorite_inactive_dark
				: DrawableIds.ic_favorite_inactive;
	}

	public void setCountListener(OnCountChangeListener countListener)
	{
		this.countListener = countListener;
	}

	public void setListener(StationPickerListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Results arrive later through onLoaded; a thrown exception is only printed, and the current
	 * rows stay.
	 */
	public void reload()
	{
		try
		{
			this.loader.loadCachedStations();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void searchStations(boolean all, String searchTerms)
	{
		try
		{
			// The loader takes the terms first and the flag second, the reverse of this method's
			// parameters.
			this.loader.searchStations(searchTerms, all);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void updateStation(RadioStation station)
	{
		if (station == null)
			return;

		// Only a positive save result replaces the row. The count listener then gets the station's
		// index after the re-sort.
		long saved = repository.saveStation(station);
		if (saved > 0)
		{
			replaceStation(station);

			if (countListener != null)
				countListener.onCountChanged(stations.size(),
						indexOfId(station.rowId));
		}
	}

	@Override
	public void onLoadStarted()
	{
		if (listener != null)
			listener.onRefreshStarted();
	}

	/**
	 * Sorts the given list in place and copies it into two separate lists, so narrowing stations
	 * later leaves allStations intact. A null or empty result gives two empty lists and a count of
	 * 0.
	 */
	@Override
	public void onLoaded(List<RadioStation> stations)
	{
		int count = 0;
		synchronized (LOCK)
		{
			this.allStations = new ArrayList<>();
			this.stations = new ArrayList<>();
			if (stations != null && stations.size() > 0)
			{
				Collections.sort(stations, this);
				this.allStations.addAll(stations);
				this.stations.addAll(stations);
				count = stations.size();
			}
		}
		// The notification runs after the lock is released, once both lists are consistent.
		notifyDataSetChanged();

		if (listener != null)
			listener.onStationsCounted(count);
	}

	/**
	 * Reads the outer adapter's stations and listener; the container handles taps and long taps,
	 * and the favorite icon handles its own tap.
	 */
	public final class StationViewHolder
			extends
				RecyclerView.ViewHolder
			implements
				View.OnClickListener,
				View.OnLongClickListener
	{
		TextView nameView;
		TextView bitrateView;
		ImageView favoriteView;
		LinearLayout container;

		public StationViewHolder(View view)
		{
			super(view);
			container = (LinearLayout) view
					.findViewById(ViewIds.station_listitem);
			container.setOnClickListener(this);
			container.setOnLongClickListener(this);
			nameView = (TextView) view
					.findViewById(ViewIds.stationpicker_row_item_name);
			bitrateView = (TextView) view
					.findViewById(ViewIds.stationpicker_row_item_bitrate);
			favoriteView = (ImageView) view
					.findViewById(ViewIds.stationpicker_row_item_favorite);
			favoriteView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (listener == null)
						return;

					// The listener gets the raw adapter position, which can be NO_POSITION while
					// the row is being removed or rebound.
					listener.onFavoriteToggled(getAdapterPosition());
				}
			});
		}

		@Override
		public void onClick(View view)
		{
			if (listener == null)
				return;

			RadioStation station = null;
			// When the position is unavailable, the listener is still called, with a null station.
			if (stations != null && getAdapterPosition() != RecyclerView.NO_POSITION)
			{
				int position = getAdapterPosition();
				station = stations.get(position);
			}
			listener.onItemClick(station);
		}

		@Override
		public boolean onLongClick(View view)
		{
			if (listener == null)
				return false;

			RadioStation station = null;
			if (stations != null && getAdapterPosition() != RecyclerView.NO_POSITION)
			{
				int position = getAdapterPosition();
				station = stations.get(position);
			}
			listener.onItemLongClick(station);
			// Returning true consumes the long press, so no ordinary click follows it.
			return true;
		}
	}
}
