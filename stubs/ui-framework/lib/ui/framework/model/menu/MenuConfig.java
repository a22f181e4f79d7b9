// Stand-in for the UI framework's bottom-menu item description (lib.ui.framework): resource names
// of the item's layout and backgrounds and the class name of the menu click listener.
package lib.ui.framework.model.menu;

public class MenuConfig {
    private int id;
    private String layoutName;
    private String selectedDrawableName;
    private String normalDrawableName;
    private String listenerClassName;

    public int getId() {
        return id;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public String getSelectedDrawableName() {
        return selectedDrawableName;
    }

    public String getNormalDrawableName() {
        return normalDrawableName;
    }

    public String getListenerClassName() {
        return listenerClassName;
    }
}
