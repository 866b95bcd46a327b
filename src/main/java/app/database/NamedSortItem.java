package app.database;

/**
 * A named list entry (e.g. a country); LabelListAdapter shows its sortKey.
 */
public class NamedSortItem {

    public String sortKey;
}
