/*
 * Hosts one ClassFragment in the flClass container. init builds the fragment, gives it a "type"
 * argument set to "fragment", and adds it in a committed transaction.
 */
package com.rallevel.loan.client.ui.classification

import android.os.Bundle
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseActivity

class ClassActivity : BaseActivity() {
    override fun bindLayout() {
        setContentView(R.layout.activity_class)
    }

    override fun init(savedInstanceState: Bundle?) {
        val classFragment = ClassFragment()
        val bundle = Bundle()
        bundle.putString("type", "fragment")
        classFragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.flClass, classFragment).commit()
    }
}
