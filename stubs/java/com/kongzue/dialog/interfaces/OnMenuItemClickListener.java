/*
 * Stand-in for the DialogV3 library (com.kongzue.dialog, 3.x API): a BottomMenu item's click
 * callback, with the item's text and index.
 */
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {

    void onClick(String text, int index);
}
