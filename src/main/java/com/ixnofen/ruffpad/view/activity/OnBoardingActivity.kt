/*
 * Runs a two-page onboarding flow. A ViewPager shows FirstScreen and SecondScreen, and a TabLayout
 * is kept in step with it. Each time a tab is selected, the header, subheader, button label and
 * Skip visibility are rewritten. Both Skip and the button on the last page store the "Finished"
 * flag in the "onBoarding" preferences, open MainActivity and finish this activity, so
 * SplashActivity routes straight to MainActivity afterwards.
 */
package com.ixnofen.ruffpad.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixnofen.ruffpad.databinding.ActivityOnBoradingBinding
import com.ixnofen.ruffpad.view.adapter.ViewPagerAdapter
import com.ixnofen.ruffpad.view.fragment.FirstScreen
import com.ixnofen.ruffpad.view.fragment.SecondScreen
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class OnBoardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoradingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnBoradingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Skip ends onboarding from any page, and finishing removes this activity so Back from
        // MainActivity does not return here.
        binding.tvSkip.setOnClickListener {
            // The inner apply is Kotlin's scope function, and the trailing apply() is the
            // editor's, which saves the flag asynchronously.
            getSharedPreferences("onBoarding", MODE_PRIVATE).edit().apply {
                putBoolean("Finished", true)
            }.apply()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        //initializing lists of fragments
        val fragments = arrayListOf<Fragment>(
            FirstScreen(),
            SecondScreen()
        )

        //creating adapter for view Pager
        val adapter = ViewPagerAdapter(fragments, supportFragmentManager, lifecycle)

        //connecting adapter with view Pager
        binding.viewPager.adapter = adapter

        // The empty lambda leaves the tabs without text or icons. The mediator still creates one
        // tab per page and syncs selection with the pager, which is what triggers the listener
        // below.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The pager's page index picks the texts, not the tab argument. Page 0 gets the
                // first copy with Skip visible, and any other page gets the second copy with Skip
                // gone.
                if (binding.viewPager.currentItem == 0) {
                    binding.tvHeader.text = "Save your creativity at one place"
                    binding.tvSubHeader.text =
                        "get your all artworks saved at one platform,and capture all moments"
                    binding.button.text = "Next"
                    binding.tvSkip.visibility = (View.VISIBLE)
                } else {
                    binding.tvSkip.visibility = (View.GONE)
                    binding.tvHeader.text = "Doodling is about creating fun ideas"
                    binding.tvSubHeader.text =
                        "Take a snap and save the idea on your smartphone. Share the idea with your friends on your social media."
                    binding.button.text = "Get started"
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.button.setOnClickListener {
            when {
                // From page 0 the button only moves to page 1. On page 1 it finishes onboarding
                // the same way Skip does.
                binding.viewPager.currentItem == 0 -> {
                    binding.viewPager.currentItem = 1
                }
                binding.viewPager.currentItem == 1 -> {
                    getSharedPreferences("onBoarding", MODE_PRIVATE).edit().apply {
                        putBoolean("Finished", true)
                    }.apply()
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
        }
    }
}
