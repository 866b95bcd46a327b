package app.radio;

import android.content.Context;

import app.model.SoundSource;

/**
 * A radio widget's station, read from the key the station picker stores for the widget (a
 * serialized Radiostream SoundSource: stream url and station name).
 */
public class RadioStation {

	private final SoundSource source;

	public RadioStation(Context context, String key) {
		this.source = new SoundSource(context, key);
	}

	/**
	 * The station's name, or its url when it has none.
	 */
	public String getName() {
		return source.getTitle();
	}

	public String getUrl() {
		return source.getUri();
	}
}
