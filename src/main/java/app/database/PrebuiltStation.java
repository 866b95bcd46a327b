package app.database;

/**
 * One row of the bundled station database (see PrebuiltDatabaseHelper). StationLoader turns these
 * rows into stored RadioStations.
 */
public class PrebuiltStation {

	/** Id in the bundled database. */
	public String dirbleId;
	public String country;
	public String stationName;
	public String streamUrl;
	/** kbit/s; 0 when unknown. */
	public int bitrate;
	public String category;
	public String mimeType;
}
