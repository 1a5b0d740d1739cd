/*
 * Single-method callback contract that hands an implementer a File together with a folder path
 * string.
 */
package com.ixnofen.ruffpad.view.interfaces

import java.io.File

interface MyImagesInterface {

    fun folderPathClick(imageFile: File, folderPath:String)
}
