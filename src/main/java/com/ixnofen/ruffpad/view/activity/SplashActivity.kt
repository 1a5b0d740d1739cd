/*
 * Shows the splash layout for two seconds, then opens MainActivity if the "Finished" onboarding
 * flag is set and OnBoardingActivity otherwise, and finishes itself.
 */
package com.ixnofen.ruffpad.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.ixnofen.ruffpad.databinding.ActivitySplashBinding

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Bound to the looper of the thread that constructs the activity; the !! throws if that thread
     * has none.
     */
    private val hideHandler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val onBoarding = getSharedPreferences("onBoarding", MODE_PRIVATE)

        hideHandler.postDelayed({
            if (onBoarding.getBoolean("Finished", false)) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                startActivity(Intent(this, OnBoardingActivity::class.java))
            }
            // Finishing keeps Back from returning to the splash.
            finish()
        }, 2000L)
    }

    // A splash that is left before the 2 s have passed opens nothing.
    override fun onDestroy() {
        // A null token clears every pending callback and message on this handler.
        hideHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
