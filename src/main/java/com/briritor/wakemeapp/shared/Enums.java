/*
 * Groups the app's enums: alarm reactions that carry an int code, plus playback, version, mode and
 * sound identifiers.
 */
package com.briritor.wakemeapp.shared;

public class Enums {
	public enum AlarmReaction {
		/**
		 * The codes passed in (0, 1, 2) equal the ordinals, so reordering the constants would
		 * break that match.
		 */
		Snooze(0), Ignore(1), Off(2);

		private final int _Value;

		private AlarmReaction(int value) {
			_Value = value;
		}
	}

	public enum PlaybackType {
		Single, Infinite
	}

	public enum AppVersion {
		Initializing, Free, Pro
	}

	public enum AppMode {
		Idle, Alarm, Music
	}
	
	public enum Sounds {
		None,

		AlarmActivated,
		AlarmDeactivated,
		AlarmAdded,
		AlarmDeleted,

		EnterEditMode,
		LeaveEditMode,

		Blob,
		Press,
		Release,
	}
}
