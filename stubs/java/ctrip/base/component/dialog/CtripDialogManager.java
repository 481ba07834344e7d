// Stand-in for the host app's dialog service: shows a real AlertDialog with the model's title,
// text and two buttons, which call the container's positive and negative callbacks.
package ctrip.base.component.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.base.component.CtripBaseFragment;

public class CtripDialogManager {

    public static void showDialogFragment(FragmentManager fragmentManager, CtripDialogExchangeModel model,
                                          final CtripDialogCallBackContainer callBacks,
                                          CtripBaseFragment fragment, CtripBaseActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(model.title)
                .setMessage(model.context)
                .setPositiveButton(model.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callBacks.positiveClickCallBack != null) {
                            callBacks.positiveClickCallBack.callBack();
                        }
                    }
                })
                .setNegativeButton(model.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callBacks.negativeClickCallBack != null) {
                            callBacks.negativeClickCallBack.callBack();
                        }
                    }
                })
                .setCancelable(model.backable)
                .create();
        dialog.setCanceledOnTouchOutside(model.spaceable);
        dialog.show();
    }
}
