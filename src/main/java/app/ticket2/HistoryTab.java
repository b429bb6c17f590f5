/*
 * History tabs, each holding the string resource id for its label.
 */
package app.ticket2;

import de.db.dbs.zalbevik.R;

public enum HistoryTab {

    /**
     * Null resource id; PagerTabSelector returns this for pages outside 0 to 2.
     */
    UNKNOWN(null),
    DAILY(Integer.valueOf(R.string.history_tab_daily)),
    PERIOD(Integer.valueOf(R.string.history_tab_monthly)),
    ALL(Integer.valueOf(R.string.history_tab_all));

    private final Integer idResource;

    HistoryTab(Integer num) {
        this.idResource = num;
    }

    public final Integer getIdResource() {
        return idResource;
    }
}
