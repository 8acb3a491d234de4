/*
 * Drives a contextual action bar: it owns a MenuBuilder and sends title, subtitle and custom-view
 * changes to an ActionBarContextView, while menu events go to an ActionModeCallback. The menu
 * reports back to this class as its MenuBuilder.Callback, so item clicks reach
 * callback.onItemClicked and mode changes re-run onPrepare through invalidateMenu. Once finish has
 * run, later finish calls do nothing.
 */
package app.core;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeBarView extends ActionModeBase implements MenuBuilder.Callback {
    /**
     * Set by the first finish call, so callback.onFinish runs at most once per instance.
     */
    public boolean finished;
    public final ActionModeCallback callback;
    /**
     * Held weakly, so getCustomView returns null when no view was set, after setCustomView(null),
     * or once the view has been collected.
     */
    public WeakReference customViewRef;
    public final Context context;
    public final ActionBarContextView contextView;
    public final MenuBuilder menu;
    
    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        // A menu change re-runs onPrepare first, then shows the overflow menu if there is one.
        invalidateMenu();
        this.contextView.showOverflowMenu();
    }

    @Override
    public final void setTitleOptionalFlag(boolean titleOptional) {
        // Stores the flag in the inherited field and on the view, but isTitleOptional reads it
        // back from the view, not from this field.
        this.titleOptional = titleOptional;
        this.contextView.setTitleOptional(titleOptional);
    }

    public ActionModeBarView(Context context, ActionBarContextView contextView, ActionModeCallback callback) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        // The menu is built on the context view's context rather than the stored one. The value 1
        // is MenuItem.SHOW_AS_ACTION_IF_ROOM, the default for items that set none.
        MenuBuilder menuBuilder = new MenuBuilder(contextView.getContext());
        menuBuilder.setDefaultShowAsAction(1);
        this.menu = menuBuilder;
        // Registering this instance routes item selection to onMenuItemSelected and mode changes
        // to onMenuModeChange.
        menuBuilder.setCallback(this);
    }

    @Override
    public final void finish() {
        if (finished) {
            return;
        }
        finished = true;
        callback.onFinish(this);
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is created on each call, bound to the context view's context.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitleText() {
        return contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitleText() {
        return contextView.getTitle();
    }

    @Override
    public final void invalidateMenu() {
        MenuBuilder menuBuilder = this.menu;
        callback.onPrepare(this, menuBuilder);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);
        customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        return callback.onItemClicked(this, item);
    }

    @Override
    public final void setSubtitleResource(int resId) {
        // Resource ids are resolved through the stored context, then take the same path as a plain
        // string.
        setSubtitle(context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitleResource(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        contextView.setTitle(charSequence);
    }
}
