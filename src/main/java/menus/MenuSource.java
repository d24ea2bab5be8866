package menus;

/** A support-library menu. */
public interface MenuSource extends android.view.Menu {
}
