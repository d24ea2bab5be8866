/*
 * Maps the platform ActionMode API onto an ActionModeWrapper. Every setter writes straight into
 * the wrapper and every getter reads it back, so the wrapper is the one place where the mode's
 * state lives. finish and invalidate are passed on unchanged. Both the context and the wrapper are
 * fixed at construction.
 */
package actionmode;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/** The platform ActionMode over a support action mode. */
public class PlatformActionMode extends ActionMode {
    public final Context context;
    public final ActionModeWrapper mode;

    public PlatformActionMode(Context context, ActionModeWrapper mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void setTitle(CharSequence title) {
        mode.title = title;
    }

    @Override
    public void setTitle(int resId) {
        // The resource id is resolved once, at this call, so a later getTitle returns the resolved
        // text rather than the id.
        mode.title = context.getString(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        mode.subtitle = subtitle;
    }

    @Override
    public void setSubtitle(int resId) {
        mode.subtitle = context.getString(resId);
    }

    @Override
    public void setCustomView(View view) {
        mode.customView = view;
    }

    @Override
    public void invalidate() {
        mode.invalidate();
    }

    @Override
    public void finish() {
        mode.finish();
    }

    @Override
    public Menu getMenu() {
        // The menu and inflater come only from the wrapper. Nothing here creates them, so they
        // stay null until they are set on the wrapper.
        return mode.menu;
    }

    @Override
    public CharSequence getTitle() {
        return mode.title;
    }

    @Override
    public CharSequence getSubtitle() {
        return mode.subtitle;
    }

    @Override
    public View getCustomView() {
        return mode.customView;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return mode.menuInflater;
    }
}
