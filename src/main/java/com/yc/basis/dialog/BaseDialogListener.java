package com.yc.basis.dialog;

/**
 * Told when a dialog confirms; ok does nothing unless overridden.
 */
public class BaseDialogListener {

    public void ok(Object data) {
    }
}
