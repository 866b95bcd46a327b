package app.interfaces;

/**
 * Told by the host which alarm was saved or selected last, so its row can be refreshed.
 */
public interface ItemSelectionListener {
    void onItemSelected(long alarmId);
}
