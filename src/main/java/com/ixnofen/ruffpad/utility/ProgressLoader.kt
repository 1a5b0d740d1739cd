/*
 * Shows a modal dialog whose loader image Glide loads into a transparent window, with the app logo
 * as a placeholder. Callers pair showLoading with dismissLoading; showing while already visible
 * dismisses first and then shows again.
 */
package com.ixnofen.ruffpad.utility

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixnofen.ruffpad.R

class ProgressLoader(context: Activity) : Dialog(context) {
    init {
        // A transparent window background leaves only the layout's own content visible.
        val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
        window?.setBackgroundDrawable(backgroundDrawable)
        setContentView(R.layout.dialog_progress_loader)
        Glide.with(context).load(R.raw.loader_image).placeholder(R.drawable.app_logo).into(findViewById<ImageView>(R.id.img_loader))
        // Back presses and outside touches cannot close it, so it stays until code dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
    fun showLoading() {
        if (isShowing) {
            dismissLoading()
        }
        show()
    }
    fun dismissLoading() {
        dismiss()
    }
}
