// Stand-in for the host app's H5 navigation-bar plugin: only its menu item (tag, title, icon).
package ctrip.android.view.h5.plugin;

public class H5NavBarPlugin {

    public static class NavBarItem {
        public String tagName;
        public String title;
        public int imageResId;
    }
}
