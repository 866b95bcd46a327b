/*
 * Shows YouTube search results or stored records in a RecyclerView. search runs a YoutubeQueryTask
 * that checks for a network and queries YouTubeSearcher off the main thread, then replaces the
 * items and reports through YoutubeListener. showFavorites loads the sorted stored records from
 * the database helper instead. Each row's thumbnail comes from bytes cached on its record or,
 * failing that, from a ThumbnailLoadTask that downloads the image and stores the bytes back on the
 * record. The listener is dropped after a row is chosen, so one selection is reported per
 * setListener call.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AlarmDatabaseHelper;
import app.database.ScheduleRecord;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.AppLog;
import app.util.BitmapUtils;
import app.util.SystemUtils;
import app.util.YouTubeSearcher;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class YoutubeAdapter extends RecyclerView.Adapter
{
	/**
	 * True while a query task runs; search ignores new queries until onPostExecute clears it.
	 */
	private boolean searching = false;
	private boolean searchMode;
	/**
	 * May be null; getItemCount and bindItem then treat the list as empty.
	 */
	private List<ScheduleRecord> items;
	private final Context context;
	private YoutubeListener listener;
	private final AlarmDatabaseHelper repository;

	public interface YoutubeListener
	{
		public void onSearchStarted();

		public void onItemSelected(ScheduleRecord youtubeLink);

		public void onResultsChanged(int count, boolean fromFavorites);

		public void onSearchFailed(boolean networkAccessFailed);
	}

	public YoutubeAdapter(Context context, List<ScheduleRecord> items)
	{
		this.context = context;
		this.repository = new AlarmDatabaseHelper(context);
		this.items = items;
	}

	private class YoutubeQueryTask extends AsyncTask<String, List<ScheduleRecord>, List<ScheduleRecord>>
	{
		/**
		 * Lets onSearchFailed tell a missing network apart from a failed query; it is reset after
		 * each reported failure.
		 */
		private boolean networkUnavailable;

		@Override
		protected void onPreExecute()
		{
			if (listener != null)
				listener.onSearchStarted();
		}

		@Override
		protected List<ScheduleRecord> doInBackground(String... params)
		{
			return queryYoutube(params);
		}

		protected List<ScheduleRecord> queryYoutube(String... params)
		{
			try
			{
				// Without a network the task returns null and sets the flag; an exception also
				// returns null but leaves the flag false.
				boolean hasNetwork = SystemUtils.hasActiveNetwork(context,
						false, false);
				if (hasNetwork)
					return new YouTubeSearcher(context).search(params[0]);

				networkUnavailable = true;
			}
			catch (Exception e)
			{
				AppLog.logErrorWithException("YoutubeAdapter",
						"YouTube data query failed", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<ScheduleRecord> result)
		{
			// Cleared on the main thread before delivery, so a listener callback can start a new
			// search.
			searching = false;
			deliverResults(result);
		}

		protected void deliverResults(List<ScheduleRecord> results)
		{
			// A null result means the search failed, and the current items are kept.
			if (results == null)
			{
				if (listener != null)
					listener.onSearchFailed(networkUnavailable);
				networkUnavailable = false;
				return;
			}
			setItems(results);
			if (listener != null)
				listener.onResultsChanged(results.size(), false);
		}
	}

	/**
	 * Tied to one ImageView. It records the item in the background so onPostExecute can compare it
	 * with the view's tag.
	 */
	private class ThumbnailLoadTask
			extends
				AsyncTask<ScheduleRecord, Bitmap, Bitmap>
	{
		ScheduleRecord item;
		ImageView thumbnailView;

		public ThumbnailLoadTask(ImageView view)
		{
			thumbnailView = view;
		}

		@Override
		protected Bitmap doInBackground(ScheduleRecord... params)
		{
			return loadThumbnail(params);
		}

		protected Bitmap loadThumbnail(ScheduleRecord... params)
		{
			Bitmap bitmap = null;
			item = params[0];

			try
			{
				// Cached bytes are decoded directly, with no download.
				if (item.thumbnailData != null && item.thumbnailData.length > 0)
					bitmap = BitmapUtils.decodeBytes(item.thumbnailData);
				else
				{
					// try-with-resources closes the stream. decodeStream returns null for data it
					// cannot decode, and applyThumbnail ignores a null bitmap.
					try (InputStream reader = new URL(item.thumbnailUrl)
							.openStream())
					{
						bitmap = BitmapFactory.decodeStream(reader);
					}
				}
			}
			catch (Exception e)
			{
				// Any failure leaves the bitmap null, so the placeholder image stays.
				AppLog.logError("Error", e.getMessage());
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			applyThumbnail(result);
		}

		protected void applyThumbnail(Bitmap result)
		{
			// A row rebound to another item meanwhile keeps that item's image.
			if (result != null && thumbnailView.getTag() == item)
			{
				thumbnailView.setImageBitmap(result);
				// The bytes are kept on the record, so the next bind decodes them from memory
				// instead of downloading again.
				item.thumbnailData = BitmapUtils.drawableToBytes(thumbnailView.getDrawable());
			}
		}
	}

	public final class YoutubeViewHolder
			extends
				RecyclerView.ViewHolder
			implements
				View.OnClickListener
	{
		TextView titleView;
		TextView descriptionView;
		ImageView thumbnailView;
		LinearLayout container;

		public YoutubeViewHolder(View view)
		{
			super(view);

			container = (LinearLayout) view
					.findViewById(ViewIds.youtube_listitem);
			container.setOnClickListener(this);
			titleView = (TextView) view
					.findViewById(ViewIds.youtube_listitem_title);
			descriptionView = (TextView) view
					.findViewById(ViewIds.youtube_listitem_description);
			thumbnailView = (ImageView) view.findViewById(ViewIds.thumbnail);
		}

		@Override
		public void onClick(View view)
		{
			if (listener == null)
				return;

			ScheduleRecord item = null;
			if (items != null && getAdapterPosition() != RecyclerView.NO_POSITION)
			{
				int position = getAdapterPosition();
				item = items.get(position);
			}
			listener.onItemSelected(item);
			// Later clicks do nothing until setListener is called again.
			listener = null;
		}
	}

	private void setItems(List<ScheduleRecord> items)
	{
		if (items == null)
			return;

		this.items = items;
		this.notifyDataSetChanged();
	}

	/**
	 * Deletes every stored record and empties the current list in place before refreshing the
	 * rows.
	 */
	public void clear()
	{
		searchMode = true;
		repository.clearRecords();
		items.clear();
		setItems(items);
	}

	/**
	 * Reports the count with fromFavorites true, so the listener can tell stored records from
	 * search results.
	 */
	public void showFavorites()
	{
		searchMode = true;
		setItems(repository.getAllSorted());
		if (listener != null)
			listener.onResultsChanged(getItemCount(), true);
	}
	
	/**
	 * Re-reports the current results when there are any; otherwise it falls back to the stored
	 * records.
	 */
	public void refresh()
	{
		if (this.getItemCount() > 0)
		{
			searchMode = false;
			setItems(items);
			if (listener != null)
				listener.onResultsChanged(items.size(), false);
		}
		else
		{
			showFavorites();
		}
	}

	public void setListener(YoutubeListener listener)
	{
		this.listener = listener;
	}

	/**
	 * execute returns right away. Results are delivered on the main thread through onPostExecute,
	 * which also ends the search, so a second search is dropped until then.
	 */
	public void search(String query)
	{
		searchMode = false;
		if (searching)
			return;

		try
		{
			// The flag is set before execute, and the catch resets it, so a failed start does not
			// block every later search.
			searching = true;
			new YoutubeQueryTask().execute(query);
		}
		catch (RuntimeException e)
		{
			searching = false;
			throw e;
		}
	}

	@Override
	public YoutubeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				LayoutIds.youtube_list_item, parent, false);
		return new YoutubeViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindItem((YoutubeViewHolder) holder, position);
	}

	public void bindItem(YoutubeViewHolder holder, int position)
	{
		// Positions past the end of the list bind nothing.
		if (items == null || (items.size() - 1) < position)
			return;

		ScheduleRecord item = items.get(position);
		if (item == null)
			return;

		// The tag lets an earlier thumbnail task for this recycled row see that the row now shows
		// another item.
		holder.thumbnailView.setTag(item);
		holder.titleView.setText(item.title);
		holder.descriptionView.setText(item.description);
		byte[] thumbnail = item.thumbnailData;
		// Cached bytes render at once, with no task started.
		if (thumbnail != null && thumbnail.length > 0)
		{
			Bitmap bitmap = BitmapUtils.decodeBytes(thumbnail);
			holder.thumbnailView.setImageBitmap(bitmap);
		}
		else
		{
			// The placeholder stays until the download finishes; with no URL, it stays for good.
			holder.thumbnailView
					.setImageResource(DrawableIds.loading_thumbnail);
			if (item.thumbnailUrl != null && item.thumbnailUrl.length() > 0)
				new ThumbnailLoadTask(holder.thumbnailView).execute(item);
		}
	}

	@Override
	public int getItemCount()
	{
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public long getItemId(int position)
	{
		return 0L;
	}

	public void saveItem(ScheduleRecord youtubeLink)
	{
		searchMode = true;
		// searchMode is set even when the record is null and nothing is saved.
		if (youtubeLink == null)
			return;
		
		repository.saveRecord(youtubeLink);
	}
}
