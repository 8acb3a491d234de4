/*
 * Declares the contract for an action-mode bar: closing it, reading and replacing its title,
 * subtitle, custom view and menu, and rebuilding the menu. Title and subtitle each take either
 * text or a string resource, and every method is abstract.
 */
package app.core;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * An action mode: a temporary bar with a title, a subtitle, an optional custom view and a menu.
 */
public abstract class ActionModeBase {
    /**
     * Nothing shown here ties this public field to isTitleOptional() or setTitleOptionalFlag().
     */
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitleText();

    public abstract CharSequence getTitleText();

    public abstract void invalidateMenu();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitleResource(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleResource(int resId);

    public abstract void setTitleOptionalFlag(boolean titleOptional);
}
