/*
 * Adapts a MenuSource to the platform Menu interface by passing each call and its arguments
 * straight through and returning the source's result unchanged. The wrapper keeps no state of its
 * own, so every effect lands on the source and is seen by anything else that holds it. Items and
 * submenus come back as the source's own objects, not wrapped. The stored context is used by none
 * of these methods.
 */
package menus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/** The platform Menu over a support menu; every call goes to the source. */
public class MenuWrapper implements Menu {
    public final Context context;
    public final MenuSource source;

    /**
     * Both fields are final, so the source is fixed for the wrapper's life.
     */
    public MenuWrapper(Context context, MenuSource source) {
        this.context = context;
        this.source = source;
    }

    public MenuItem add(CharSequence title) {
        return source.add(title);
    }

    public MenuItem add(int titleRes) {
        return source.add(titleRes);
    }

    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return source.add(groupId, itemId, order, title);
    }

    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return source.add(groupId, itemId, order, titleRes);
    }

    public SubMenu addSubMenu(CharSequence title) {
        return source.addSubMenu(title);
    }

    public SubMenu addSubMenu(int titleRes) {
        return source.addSubMenu(titleRes);
    }

    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return source.addSubMenu(groupId, itemId, order, title);
    }

    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return source.addSubMenu(groupId, itemId, order, titleRes);
    }

    /**
     * The same outSpecificItems array goes to the source, so the source fills it in for the
     * caller.
     */
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return source.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }

    public void removeItem(int id) {
        source.removeItem(id);
    }

    public void removeGroup(int groupId) {
        source.removeGroup(groupId);
    }

    /**
     * Empties the source itself, so every other holder of that source sees the menu cleared.
     */
    public void clear() {
        source.clear();
    }

    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        source.setGroupCheckable(group, checkable, exclusive);
    }

    public void setGroupVisible(int group, boolean visible) {
        source.setGroupVisible(group, visible);
    }

    public void setGroupEnabled(int group, boolean enabled) {
        source.setGroupEnabled(group, enabled);
    }

    public boolean hasVisibleItems() {
        return source.hasVisibleItems();
    }

    /**
     * Returns null exactly when the source does.
     */
    public MenuItem findItem(int id) {
        return source.findItem(id);
    }

    public int size() {
        return source.size();
    }

    public MenuItem getItem(int index) {
        return source.getItem(index);
    }

    public void close() {
        source.close();
    }

    /**
     * Shortcut matching and the meaning of flags are left entirely to the source.
     */
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return source.performShortcut(keyCode, event, flags);
    }

    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return source.isShortcutKey(keyCode, event);
    }

    /**
     * The boolean result is the source's answer on whether the action was handled.
     */
    public boolean performIdentifierAction(int id, int flags) {
        return source.performIdentifierAction(id, flags);
    }

    /**
     * Switches the source's shortcut matching mode, which changes later isShortcutKey and
     * performShortcut results.
     */
    public void setQwertyMode(boolean isQwerty) {
        source.setQwertyMode(isQwerty);
    }
}
