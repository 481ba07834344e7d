// Stand-in for the host app's dialog kinds: EXCUTE is a dialog with a positive and a negative button.
package ctrip.base.component.dialog;

public enum CtripDialogType {
    EXCUTE
}
