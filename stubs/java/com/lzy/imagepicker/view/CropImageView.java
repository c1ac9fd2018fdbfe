/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker.view, 0.6.x API): only the crop frame
 * style enum, which the app passes to ImagePicker.setStyle.
 */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
