package app.core;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Receives an action mode's events: its menu is about to show, an item was clicked, it finished.
 */
public interface ActionModeCallback {
    void onFinish(ActionModeBase mode);

    boolean onPrepare(ActionModeBase mode, Menu menu);

    boolean onItemClicked(ActionModeBase mode, MenuItem item);
}
