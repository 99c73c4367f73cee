/*
 * Shows a full-screen, three-page intro in a ViewPager, with three indicator images tracking the
 * current page. IntroduceAdapter builds one fragment per page. The page-change listener passes
 * each selected position to selectIndex, which repaints the indicators. Location permissions are
 * requested when the screen starts, and the back key is swallowed.
 */
package com.rallevel.loan.client.ui.main.introduce

import android.Manifest
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.tbruyelle.rxpermissions2.RxPermissions
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_introduce.*

class IntroduceActivity : BaseActivity() {

    override fun bindLayout() {
        setContentView(R.layout.activity_introduce)
    }

    override fun init(savedInstanceState: Bundle?) {
        vp_introduce.adapter = IntroduceAdapter(supportFragmentManager)
        // There are only three pages, so a limit of 3 keeps every page's view attached; no page is
        // torn down and rebuilt while swiping.
        vp_introduce.offscreenPageLimit = 3
        vp_introduce.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectIndex(position)
            }

        })
        // Asks for both location permissions when the intro starts. subscribe with no handlers
        // only starts the request, and the user's answer is not acted on here.
        RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe()
    }

    // Resets all three indicators to unselected, then marks the one for index. For example, index
    // 1 leaves only ivTwo selected. An index outside 0..2 leaves all three unselected.
    fun selectIndex(index: Int) {
        ivOne.setImageResource(R.mipmap.indictor_unselected)
        ivTwo.setImageResource(R.mipmap.indictor_unselected)
        ivThree.setImageResource(R.mipmap.indictor_unselected)
        when (index) {
            0 -> ivOne.setImageResource(R.mipmap.indictor_selected)
            1 -> ivTwo.setImageResource(R.mipmap.indictor_selected)
            2 -> ivThree.setImageResource(R.mipmap.indictor_selected)
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    // The empty body never calls super, so the back key does not finish this activity.
    override fun onBackPressed() {
    }

    class IntroduceAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        /**
         * Any position other than 0 or 1 falls through to the third page, which matches getCount
         * of 3.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                IntroduceOneFragment()
            } else if (position == 1) {
                IntroduceTwoFragment()
            } else {
                IntroduceThreeFragment()
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }
}
