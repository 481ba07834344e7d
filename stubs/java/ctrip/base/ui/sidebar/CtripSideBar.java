// Stand-in for the host app's side bar: only its item-click callback.
package ctrip.base.ui.sidebar;

public class CtripSideBar {

    public interface SideItemClickEvent {
        void navigateTo(String tagName);
    }
}
