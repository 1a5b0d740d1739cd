/*
 * One-method callback interface that receives an ImagePickerEnum value.
 */
package com.ixnofen.ruffpad.cameraUtils;

public interface IImagePickerLister {
    void onOptionSelected(ImagePickerEnum imagePickerType);
}
