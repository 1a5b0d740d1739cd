/*
 * Exposes one compile-time string constant through a companion object.
 */
package com.ixnofen.ruffpad.utility

class Constant {
    companion object {
        const val FOLDER_PATH = "ETabStore"
    }

}
