// Stand-in for the host app's title-bar message box: a "更多" text button that lists its items'
// titles and calls navigateTo(tagName) for the one picked.
package ctrip.business.messagecenter.messageview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import ctrip.android.view.h5.plugin.H5NavBarPlugin;
import ctrip.base.ui.sidebar.CtripSideBar;

public class CtripMessageBox extends TextView {

    public enum MessageBoxType {
        More
    }

    public CtripMessageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconColor(int color) {
        setTextColor(color);
    }

    public void initBox(final Activity activity, MessageBoxType type, String bizType,
                        final ArrayList<H5NavBarPlugin.NavBarItem> items,
                        final CtripSideBar.SideItemClickEvent event) {
        setText("更多");
        final String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).title;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        event.navigateTo(items.get(which).tagName);
                    }
                }).show();
            }
        });
    }
}
