/*
 * Feeds the pager one OnboardingFragment per OnboardingData entry, passing the entry and its
 * index. FragmentStateAdapter manages creating those fragments and saving their state, and the
 * page count follows the list size.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingAdapter(
    fragmentActivity: FragmentActivity,
    private val onboardingData: List<OnboardingData>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = onboardingData.size

    override fun createFragment(position: Int): Fragment {
        return OnboardingFragment.newInstance(onboardingData[position], position)
    }
}
