/*
 * Inflates the top banner layout and starts the home_top_bg animation on its ivBg image. A linear
 * interpolator makes the animation run at a constant rate.
 */
package com.rallevel.loan.client.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment

class TopBannerFragment : BaseFragment() {
    override fun init(view: View?, savedInstanceState: Bundle?) {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.home_top_bg)
        animation.interpolator = LinearInterpolator()
        // this.view is asserted non-null, so init depends on the view that createView returned
        // already being set on the fragment.
        this.view!!.findViewById<ImageView>(R.id.ivBg).startAnimation(animation)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_top_banner, container, false)
    }
}
