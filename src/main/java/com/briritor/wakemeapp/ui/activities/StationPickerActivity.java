package com.briritor.wakemeapp.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.adapters.CountryListAdapter;
import com.briritor.wakemeapp.data.Country;
import com.briritor.wakemeapp.services.RadioWidgetService;
import com.briritor.wakemeapp.util.CountryCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapter.StationPickerAdapter;
import app.database.RadioStation;
import app.interfaces.ThemedActivity;
import app.model.SoundSource;
import app.resources.LayoutIds;
import app.resources.MenuIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.StringUtils;
import app.util.ThemeHelper;
import app.util.ToastHelper;
import app.widget.radio.RadioWidgetUpdater;

/**
 * Station picker: lists the favourite and stored stations, searches the bundled station database
 * by country code (search field submit or the country list in the drawer), filters the list by
 * name while typing, stars favourites, adds, edits and removes stations. A pick becomes the alarm
 * sound (pref_key_sound, also returned as the result) or, with Station_Picker_Mode=Widget, the
 * station of the radio widget Widget_Radio_Sender_Id.
 */
public class StationPickerActivity extends AppCompatActivity
		implements ThemedActivity, StationPickerAdapter.StationPickerListener {

	public static final String EXTRA_MODE = "Station_Picker_Mode";
	public static final String MODE_WIDGET = "Widget";
	public static final String EXTRA_WIDGET_ID = "Widget_Radio_Sender_Id";
	/** Result extra: the picked station as a serialized SoundSource. */
	public static final String EXTRA_SOUND_SOURCE = "Sound_Source";

	private static final int PAGE_LIST = 0;
	private static final int PAGE_EDIT = 1;

	private StationPickerAdapter adapter;
	private RecyclerView listView;
	private TextView noStationsHint;
	private View progressBar;
	private ViewFlipper flipper;
	private EditText nameEdit;
	private EditText urlEdit;
	private DrawerLayout drawer;
	private final List<Country> countries = new ArrayList<>();

	private boolean widgetMode;
	private int widgetId;
	private String filterText = "";
	/** The station the edit page changes; null while adding a new one. */
	private RadioStation editedStation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this, this);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_stationpicker);

		Intent intent = getIntent();
		widgetMode = MODE_WIDGET.equals(intent.getStringExtra(EXTRA_MODE));
		widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, 0);

		Toolbar toolbar = (Toolbar) findViewById(ViewIds.station_picker_toolbar);
		if (toolbar != null && getSupportActionBar() == null)
			setSupportActionBar(toolbar);
		setTitle(StringResources.station_picker_title);
		// The home button opens the drawer with the country list.
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView = (RecyclerView) findViewById(ViewIds.station_picker_listview);
		noStationsHint = (TextView) findViewById(ViewIds.station_picker_no_stations_hint);
		progressBar = findViewById(ViewIds.station_picker_progressbar);
		flipper = (ViewFlipper) findViewById(ViewIds.station_flipper);
		nameEdit = (EditText) findViewById(ViewIds.station_name);
		urlEdit = (EditText) findViewById(ViewIds.station_url);
		drawer = (DrawerLayout) findViewById(ViewIds.station_picker_drawer);

		adapter = new StationPickerAdapter(this, this);
		adapter.setFavoriteIcons(ThemeHelper.getColorScheme(), ThemeHelper.isNightMode());
		adapter.setListener(this);
		listView.setLayoutManager(new LinearLayoutManager(this));
		listView.setAdapter(adapter);

		setupCountryList();
		setClick(ViewIds.station_fab, v -> showEditPage(null));
		setClick(ViewIds.station_favorite_fab, v -> showFavorites());
		setClick(ViewIds.station_picker_retry_network_connection, v -> showFavorites());
		setClick(ViewIds.stationpicker_btn_accept, v -> acceptEdit());
		setClick(ViewIds.stationpicker_btn_cancel, v -> showListPage());

		showFavorites();
	}

	private void setClick(int viewId, View.OnClickListener listener) {
		View view = findViewById(viewId);
		if (view != null)
			view.setOnClickListener(listener);
	}

	private void setupCountryList() {
		ListView countryList = (ListView) findViewById(ViewIds.station_picker_country_list);
		if (countryList == null)
			return;
		for (Map.Entry<String, String> entry : CountryCodes.getCountries(Locale.getDefault().getLanguage()).entrySet()) {
			Country country = new Country();
			country.CountryCode = entry.getKey();
			country.Name = entry.getValue();
			countries.add(country);
		}
		Collections.sort(countries);
		countryList.setAdapter(new CountryListAdapter(this, countries));
		countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (drawer != null)
					drawer.closeDrawers();
				searchCountry(countries.get(position).CountryCode);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.stationpicker, menu);
		MenuItem searchItem = menu.findItem(ViewIds.action_search);
		if (searchItem != null && searchItem.getActionView() instanceof SearchView) {
			SearchView searchView = (SearchView) searchItem.getActionView();
			searchView.setQueryHint(getString(StringResources.station_picker_search_hint));
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					searchCountry(query);
					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					applyFilter(newText);
					return true;
				}
			});
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.action_refresh) {
			showFavorites();
			return true;
		}
		if (item.getItemId() == android.R.id.home && drawer != null) {
			drawer.openDrawer(GravityCompat.START);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (flipper != null && flipper.getDisplayedChild() == PAGE_EDIT) {
			showListPage();
			return;
		}
		super.onBackPressed();
	}

	// ------------------------------------------------------------------ loading

	private void showFavorites() {
		filterText = "";
		adapter.reload();
	}

	/**
	 * Loads one country's stations from the bundled database (and stores them).
	 */
	private void searchCountry(String countryCode) {
		if (StringUtils.isNullOrEmpty(countryCode))
			return;
		filterText = "";
		adapter.searchStations(false, countryCode.trim());
	}

	private void applyFilter(String text) {
		filterText = text == null ? "" : text;
		List<RadioStation> filtered = adapter.filter(filterText);
		if (filtered != null) {
			adapter.setStations(filtered);
			showEmptyState(filtered.isEmpty());
		}
	}

	private void showEmptyState(boolean empty) {
		if (noStationsHint != null)
			noStationsHint.setVisibility(empty ? View.VISIBLE : View.GONE);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onRefreshStarted() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		if (noStationsHint != null)
			noStationsHint.setVisibility(View.GONE);
	}

	@Override
	public void onStationsCounted(int count) {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (!StringUtils.isNullOrEmpty(filterText))
			applyFilter(filterText);
		else
			showEmptyState(count == 0);
	}

	// ------------------------------------------------------------------ list actions

	@Override
	public void onItemClick(RadioStation station) {
		if (station == null)
			return;
		SoundSource source = new SoundSource(SoundSource.SoundType.Radiostream, station.getUrl(),
				station.stationName);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (widgetMode) {
			prefs.edit().putString(RadioWidgetService.getStationKey(widgetId), source.serialize()).commit();
			RadioWidgetUpdater.updateWidgets(this, widgetId, RadioWidgetService.getPlayerState(),
					false, RadioWidgetService.getTimerEpoch(), false, null);
		} else {
			prefs.edit().putString("pref_key_sound", source.serialize()).commit();
		}
		Intent result = new Intent();
		result.putExtra(EXTRA_SOUND_SOURCE, source.serialize());
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void onItemLongClick(final RadioStation station) {
		if (station == null)
			return;
		String[] options = new String[] { getString(R.string.station_picker_edit),
				getString(StringResources.button_delete) };
		new AlertDialog.Builder(this)
				.setTitle(station.stationName)
				.setItems(options, (dialog, which) -> {
					if (which == 0)
						showEditPage(station);
					else
						adapter.removeStation(station);
				})
				.show();
	}

	@Override
	public void onFavoriteToggled(int position) {
		RadioStation station = adapter.getItem(position);
		if (station == null)
			return;
		station.favorite = !station.favorite;
		adapter.updateStation(station);
	}

	// ------------------------------------------------------------------ add / edit page

	private void showEditPage(RadioStation station) {
		editedStation = station;
		nameEdit.setText(station == null ? "" : station.stationName);
		urlEdit.setText(station == null ? "" : station.getUrl());
		flipper.setDisplayedChild(PAGE_EDIT);
	}

	private void showListPage() {
		flipper.setDisplayedChild(PAGE_LIST);
	}

	private void acceptEdit() {
		String name = nameEdit.getText().toString().trim();
		String url = urlEdit.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(name)) {
			ToastHelper.showWarning(this, getString(StringResources.toast_stationname_validation));
			return;
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			ToastHelper.showWarning(this, getString(StringResources.station_picker_url_hint));
			return;
		}
		if (editedStation == null) {
			RadioStation station = new RadioStation();
			station.stationName = name;
			station.streamUrl = url;
			station.customUrl = url;
			station.favorite = true;
			adapter.addStation(station);
		} else {
			editedStation.stationName = name;
			// A changed url is kept as the user's own; the station's stream url stays.
			editedStation.customUrl = url.equals(editedStation.streamUrl) ? "" : url;
			adapter.updateStation(editedStation);
		}
		showEmptyState(adapter.getItemCount() == 0);
		showListPage();
	}
}
