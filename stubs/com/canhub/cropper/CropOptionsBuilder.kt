// Stand-in for the image cropper's older `options(uri) { setX() }` builder, which the served
// release (com.vanniktech:android-image-cropper 4.5.0, same package) no longer has. Each setter
// writes the matching field of the served CropImageOptions, so the served CropImageActivity does
// the crop.
package com.canhub.cropper

import android.graphics.Bitmap
import android.net.Uri

fun options(uri: Uri? = null, builder: CropOptionsBuilder.() -> Unit = {}) =
    CropImageContractOptions(uri, CropOptionsBuilder().apply(builder).cropImageOptions)

class CropOptionsBuilder {
    val cropImageOptions = CropImageOptions()

    fun setCropShape(cropShape: CropImageView.CropShape) {
        cropImageOptions.cropShape = cropShape
    }

    fun setRequestedSize(width: Int, height: Int) {
        cropImageOptions.outputRequestWidth = width
        cropImageOptions.outputRequestHeight = height
        cropImageOptions.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE
    }

    fun setGuidelines(guidelines: CropImageView.Guidelines) {
        cropImageOptions.guidelines = guidelines
    }

    fun setOutputCompressFormat(format: Bitmap.CompressFormat) {
        cropImageOptions.outputCompressFormat = format
    }

    fun setActivityTitle(title: CharSequence) {
        cropImageOptions.activityTitle = title
    }

    fun setAllowRotation(allowRotation: Boolean) {
        cropImageOptions.allowRotation = allowRotation
    }

    fun setAllowFlipping(allowFlipping: Boolean) {
        cropImageOptions.allowFlipping = allowFlipping
    }

    fun setAllowCounterRotation(allowCounterRotation: Boolean) {
        cropImageOptions.allowCounterRotation = allowCounterRotation
    }

    fun setBackgroundColor(color: Int) {
        cropImageOptions.backgroundColor = color
    }

    fun setCropMenuCropButtonTitle(title: CharSequence) {
        cropImageOptions.cropMenuCropButtonTitle = title
    }
}
