/*
 * Shows the second intro page. When its visibility callback reports visible, it fades ivText in
 * from transparent to opaque over two seconds. The show flag stops the fade from replaying on
 * later visits to the page.
 */
package com.rallevel.loan.client.ui.main.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation

import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_introduce_two.*

/**
 * 描述：引导页第二个fragment
 */
class IntroduceTwoFragment : BaseFragment() {
    override fun init(view: View?, savedInstanceState: Bundle?) {

    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            animation()
        }
    }

    // This flag lives in the fragment instance, so the fade runs again only if the adapter creates
    // a new fragment.
    var show = false

    private fun animation() {
        if (!show) {
            ivText.visibility = View.VISIBLE
            val alphaAnimation = AlphaAnimation(0f, 1f)
            // Keeps ivText at full opacity once the fade ends instead of snapping back.
            alphaAnimation.fillAfter = true
            alphaAnimation.duration = 2000
            ivText.startAnimation(alphaAnimation)
            show = true
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_introduce_two, container, false)
    }
}
