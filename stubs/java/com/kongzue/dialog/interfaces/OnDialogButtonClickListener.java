/*
 * Stand-in for the DialogV3 library (com.kongzue.dialog, 3.x API): a dialog button's click callback.
 * Returning true keeps the dialog open; false closes it.
 */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {

    boolean onClick(BaseDialog baseDialog, View v);
}
