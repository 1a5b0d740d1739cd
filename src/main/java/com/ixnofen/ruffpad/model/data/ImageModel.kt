/*
 * Pairs an image file with its name and path strings.
 */
package com.ixnofen.ruffpad.model.data

import java.io.File

data class ImageModel(var fileName:String, var filePath:String, var file: File)
