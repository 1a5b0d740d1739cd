/*
 * Sets up the cropper screen: guidelines shown, JPEG output, a black background, a titled screen
 * with a Save button, and rotation and flipping turned off.
 */
package com.ixnofen.ruffpad.view.activity

import android.graphics.Bitmap
import android.graphics.Color
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView

/**
 * As a function object, it can be passed wherever a (CropImageContractOptions) -> Unit is
 * expected.
 */
object CropOptions : (CropImageContractOptions) -> Unit {

    override fun invoke(options: CropImageContractOptions) {
        options.cropImageOptions.apply {
            guidelines = CropImageView.Guidelines.ON
            outputCompressFormat = Bitmap.CompressFormat.JPEG
            activityTitle = "Crop Image"
            allowRotation = false
            allowFlipping = false
            allowCounterRotation = false
            cropMenuCropButtonTitle = "Save"
            backgroundColor = Color.BLACK
        }
    }

}
