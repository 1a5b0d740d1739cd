/*
 * Holds one folder entry's view type, name, date and path.
 */
package com.ixnofen.ruffpad.model.data

data class FolderModel(var viewType:Int, var folderName:String, var folderDate:String, var folderPath:String)
