// Stand-in for the host app's holder of a dialog's button callbacks.
package ctrip.base.component.dialog;

public class CtripDialogCallBackContainer {

    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
}
