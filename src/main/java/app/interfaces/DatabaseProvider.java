package app.interfaces;

import app.database.AlarmDatabaseHelper;

/**
 * The host that hands its fragments the shared alarm database.
 */
public interface DatabaseProvider {
    AlarmDatabaseHelper getDatabaseHelper();
}
