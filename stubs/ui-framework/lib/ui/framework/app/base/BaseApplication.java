// Stand-in for the UI framework's application base (lib.ui.framework): holds the bottom-menu
// configuration that CommonBaseBottomMenuActivity reads.
package lib.ui.framework.app.base;

import android.app.Application;

import lib.ui.framework.model.menu.MenuConfig;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    /** Bottom menu items, in display order; the first one starts selected. */
    public static List<MenuConfig> menuConfigs = new ArrayList<MenuConfig>();
}
