package com.rallevel.loan.client.ui.main.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_introduce.*

class IntroduceFragment : BaseFragment() {
    override fun init(view: View?, savedInstanceState: Bundle?) {
        tv_title.text = mTitle
        tv_content.text = mContent
        // Throws if the fragment was created without arguments, since mImageRes then stays null.
        iv_introduce.setImageResource(mImageRes!!)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_introduce, container,false)
    }

    private var mTitle: String? = null
    private var mImageRes: Int? = null
    private var mContent: String? = null

    companion object {
        private val ARG_TITLE = "param1"
        private val ARG_IMAGE_RES = "param2"
        private val ARG_CONTENT = "param3"

        /**
         * Text and image are read back in onCreate; imageRes must be a drawable resource id because
         * init passes it to setImageResource.
         */
        fun newInstance(title: String,content:String, imageRes: Int) =
                IntroduceFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_TITLE, title)
                        putInt(ARG_IMAGE_RES, imageRes)
                        putString(ARG_CONTENT,content)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments survive recreation, so the fields are rebuilt from them rather than kept as
        // state.
        arguments?.let {
            mTitle = arguments!!.getString(ARG_TITLE)
            // getInt returns 0 when the key is absent, so mImageRes is only null when there are no
            // arguments at all.
            mImageRes = arguments!!.getInt(ARG_IMAGE_RES)
            mContent = arguments!!.getString(ARG_CONTENT)
        }
    }
}
