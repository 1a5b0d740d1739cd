package com.ixnofen.ruffpad.view.fragment

import androidx.fragment.app.Fragment
import com.ixnofen.ruffpad.R

/**
 * The second onboarding page. The texts below the pager belong to OnBoardingActivity.
 */
class SecondScreen : Fragment(R.layout.fragment_second_screen)
