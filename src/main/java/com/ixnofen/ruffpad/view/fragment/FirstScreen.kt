package com.ixnofen.ruffpad.view.fragment

import androidx.fragment.app.Fragment
import com.ixnofen.ruffpad.R

/**
 * The first onboarding page. The texts below the pager belong to OnBoardingActivity.
 */
class FirstScreen : Fragment(R.layout.fragment_first_screen)
