/*
 * Shows the first intro page. When its visibility callback reports visible, it fades ivText in
 * over two seconds. The show flag limits the fade to once per fragment instance, so coming back to
 * this page leaves the text in place without replaying the fade.
 */
package com.rallevel.loan.client.ui.main.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation

import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_introduce_one.*

class IntroduceOneFragment : BaseFragment() {
    override fun init(view: View?, savedInstanceState: Bundle?) {

    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_introduce_one, container,false)
    }

    // Only the visible case does anything; becoming hidden triggers nothing.
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            animation()
        }
    }

    var show = false

    private fun animation() {
        if (!show) {
            ivText.visibility = View.VISIBLE
            val alphaAnimation = AlphaAnimation(0f, 1f)
            // fillAfter holds the final alpha of 1 after the 2000 ms run, so the text stays fully
            // opaque.
            alphaAnimation.fillAfter = true
            alphaAnimation.duration = 2000
            ivText.startAnimation(alphaAnimation)
            show = true
        }
    }
}
