/*
 * Walks the two-page onboarding screen. Next turns the ViewPager2 to the second page, whose button
 * reads Get started and which hides Skip. Get started, or Skip from the first page, sets Finished
 * in the onBoarding preferences, starts MainActivity and, as the first test also shows, finishes
 * the screen.
 */
package com.ixnofen.ruffpad

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.ixnofen.ruffpad.view.activity.MainActivity
import com.ixnofen.ruffpad.view.activity.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OnBoardingTest : AppTest() {

    private val finished
        get() = app.getSharedPreferences("onBoarding", Context.MODE_PRIVATE).getBoolean("Finished", false)

    /**
     * Lists the class names of the attached fragments; the pages attach only as the pager binds
     * them, which is why the first test waits before reading this.
     */
    private fun FragmentActivity.pages() = supportFragmentManager.fragments.map { it.javaClass.simpleName }

    private fun OnBoardingActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun nextTurnsThePageAndGetStartedOpensMain() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        idleUntil { activity.pages().isNotEmpty() }
        assertEquals(listOf("FirstScreen"), activity.pages())
        assertEquals("Next", activity.text(R.id.button))

        activity.findViewById<View>(R.id.button).performClick()
        idleUntil { activity.pages().contains("SecondScreen") }
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals("Doodling is about creating fun ideas", activity.text(R.id.tvHeader))
        assertTrue(activity.text(R.id.tvSubHeader).startsWith("Take a snap"))
        assertEquals("Get started", activity.text(R.id.button))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvSkip).visibility)
        // The flag stays false until the last page's button is pressed; turning the page alone
        // does not set it.
        assertFalse(finished)

        activity.findViewById<View>(R.id.button).performClick()
        assertTrue(finished)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipFinishesOnboarding() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Skip is pressed on the first page at once, with no wait for the pager's fragments.
        activity.findViewById<View>(R.id.tvSkip).performClick()
        assertTrue(finished)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
