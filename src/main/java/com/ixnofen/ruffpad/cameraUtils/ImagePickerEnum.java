/*
 * IImagePickerLister.onOptionSelected takes one of these two constants as its argument.
 */
package com.ixnofen.ruffpad.cameraUtils;

public enum ImagePickerEnum {
    FROM_GALLERY,
    FROM_CAMERA
}
