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
        tv_title.text = mParam1
        tv_content.text = mParam3
        // Throws if the fragment was created without arguments, since mParam2 then stays null.
        iv_introduce.setImageResource(mParam2!!)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_introduce, container,false)
    }

    private var mParam1: String? = null
    private var mParam2: Int? = null
    private var mParam3: String? = null

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val ARG_PARAM3 = "param3"

        /**
         * Text and image are read back in onCreate; param2 must be a drawable resource id because
         * init passes it to setImageResource.
         */
        fun newInstance(param1: String,param3:String, param2: Int) =
                IntroduceFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putInt(ARG_PARAM2, param2)
                        putString(ARG_PARAM3,param3)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments survive recreation, so the fields are rebuilt from them rather than kept as
        // state.
        arguments?.let {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            // getInt returns 0 when the key is absent, so mParam2 is only null when there are no
            // arguments at all.
            mParam2 = arguments!!.getInt(ARG_PARAM2)
            mParam3 = arguments!!.getString(ARG_PARAM3)
        }
    }
}
