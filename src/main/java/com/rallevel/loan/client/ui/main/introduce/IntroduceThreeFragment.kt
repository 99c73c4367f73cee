/*
 * Shows the last intro page. Its start button opens MainActivity and closes the hosting intro
 * activity. Each time the page is reported visible, it fades ivText in over two seconds, but only
 * the first time per fragment instance, because the show flag guards the fade.
 */
package com.rallevel.loan.client.ui.main.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation

import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.loan.client.ui.main.MainActivity
import kotlinx.android.synthetic.main.fragment_introduce_three.*

/**
 * 描述：引导页第三个fragment
 */
class IntroduceThreeFragment : BaseFragment() {

    override fun init(view: View?, savedInstanceState: Bundle?) {
        // This is the way forward out of the intro. Because the back key is swallowed by the host,
        // tapping this button finishes the hosting activity.
        ivStart.setOnClickListener {
            MainActivity.action(mContext)
            // activity!! throws if the fragment is no longer attached when the click arrives.
            activity!!.finish()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_introduce_three, container, false)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            animation()
        }
    }

    // Set to true after the first fade, so later visibility changes do not restart the animation.
    var show = false

    private fun animation() {
        if (!show) {
            ivText.visibility = View.VISIBLE
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.fillAfter = true
            alphaAnimation.duration = 2000
            ivText.startAnimation(alphaAnimation)
            show = true
        }
    }
}
