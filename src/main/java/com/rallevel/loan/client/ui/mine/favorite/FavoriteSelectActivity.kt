/*
 * Shows a choice of favourite lists: one entry opens the estate favourites screen and the other
 * opens the house type favourites screen, each started as a new activity on top of this one.
 */
package com.rallevel.loan.client.ui.mine.favorite

import android.content.Intent
import android.os.Bundle

import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseActivity

import kotlinx.android.synthetic.main.activity_favorite_select.*

class FavoriteSelectActivity : BaseActivity() {
    override fun bindLayout() {
        setContentView(R.layout.activity_favorite_select)
    }

    override fun init(savedInstanceState: Bundle?) {
        stvEstate.setOnClickListener {
            startActivity(Intent(mContext, EstateFavoriteListActivity::class.java))
        }
        stvHouseType.setOnClickListener {
            startActivity(Intent(mContext, HouseTypeFavoriteListActivity::class.java))
        }
    }
}
