package app.database;

import app.util.StringUtils;

/**
 * A radio station kept in the app database: stations found by country search (cached), the
 * user's favourites and stations the user added or adjusted (customUrl).
 */
public class RadioStation {
    /** Row id; 0 when not stored. */
    public long rowId;
    public String stationName = "";
    /** The station's stream (or playlist) url. */
    public String streamUrl = "";
    /** A url the user entered for this station; overrides streamUrl when set. */
    public String customUrl = "";
    public String countryCode = "";
    /** For example "128 kbit/s". */
    public String bitrate = "";
    public String category = "";
    /** Mime type of the stream. */
    public String alias = "";
    /** Id in the station directory; empty for a station the user added. */
    public String dirbleId = "";
    public int streamCount;
    public boolean favorite;

    public boolean isValid() {
        return !StringUtils.isNullOrEmpty(stationName) && !StringUtils.isNullOrEmpty(getUrl());
    }

    public boolean hasCustomUrl() {
        return !StringUtils.isNullOrEmpty(customUrl);
    }

    public boolean hasDirbleId() {
        return !StringUtils.isNullOrEmpty(dirbleId);
    }

    /** The url to play: the custom one if set, else the stream url. */
    public String getUrl() {
        return hasCustomUrl() ? customUrl : streamUrl;
    }
}
