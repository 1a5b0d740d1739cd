/*
 * Chains screens by hand, because a started activity is only recorded by Robolectric and never
 * built. Each hop reads the recorded intent and sets up that activity with the same intent. The
 * printout then walks the landed screen's view tree depth first.
 */
package com.ixnofen.ruffpad

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start in its host (README): launches the manifest's launcher activity as Android's
 * launcher would, lets the splash run its course and prints the texts that the screen it lands
 * on shows. Not one of the tests: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The two seconds of looper time must cover the splash's delay; if nothing has been
        // started by then, nextStartedActivity gives null and launch throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val screen = launch(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${screen.javaClass.simpleName}")
        printTexts(screen.window.decorView)
    }

    private fun launch(intent: Intent): Activity {
        // Resolves whatever class the intent's component names, so the splash's choice of screen
        // needs no change here, and passes the intent on so its extras reach the activity.
        val activity = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activity, intent).setup().get()
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is hidden, so hidden branches are skipped
        // whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
