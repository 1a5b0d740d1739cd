/*
 * Checks where launching the app leads. The launcher intent must resolve to SplashActivity. After
 * two seconds the splash starts onboarding, or MainActivity once the onBoarding preference records
 * Finished, and then it finishes.
 */
package com.ixnofen.ruffpad

import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.ixnofen.ruffpad.view.activity.MainActivity
import com.ixnofen.ruffpad.view.activity.OnBoardingActivity
import com.ixnofen.ruffpad.view.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LaunchTest : AppTest() {

    private fun launch(): SplashActivity {
        // Resolving the launcher intent through the package manager proves that the manifest's
        // launcher entry is SplashActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    @Test
    fun firstLaunchShowsSplashThenOnboarding() {
        val splash = launch()
        assertEquals("RuffPad", splash.findViewById<TextView>(R.id.textView).text)
        // 1900 ms and then another 100 ms bracket the delay: nothing has started at 1.9 s, and
        // navigation has happened by 2.0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        assertFalse(splash.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun finishedOnboardingLaunchesMain() {
        // commit stores the flag synchronously, so the splash reads it as soon as it starts. The
        // file and key here must match the ones the splash reads.
        app.getSharedPreferences("onBoarding", Context.MODE_PRIVATE).edit().putBoolean("Finished", true).commit()
        val splash = launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
