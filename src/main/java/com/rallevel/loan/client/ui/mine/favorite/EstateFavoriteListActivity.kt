/*
 * Lists the user's favourited estates and lets each one be opened or unfavourited. Each resume
 * fetches the list from the server and hands it to the inner adapter, or shows the no-data view
 * when nothing comes back. Each row is a swipe layout whose hidden delete button calls
 * deleteFavorite with the row's id and index, and on success the adapter drops that index. Tapping
 * a row opens the estate detail page through WebActivity, at an address made by appending the
 * estate id.
 */
package com.rallevel.loan.client.ui.mine.favorite

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.ifmvo.imageloader.ILFactory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.cenum.FavouriteTypeEnum
import com.rallevel.loan.client.bean.favorite.MyFavouriteDto
import com.rallevel.loan.client.bean.favorite.SearchEstate
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import kotlinx.android.synthetic.main.activity_estate_favorite_list.*

class EstateFavoriteListActivity : BaseActivity() {
    override fun bindLayout() {
        setContentView(R.layout.activity_estate_favorite_list)
    }

    override fun init(savedInstanceState: Bundle?) {
        rvEstateList.layoutManager = LinearLayoutManager(this)
        rvEstateList.adapter = mRecyclerViewAdapter
    }

    // Fetching here rather than in init reloads the list each time the screen comes back to the
    // foreground, so changes made on other screens show up.
    override fun onResume() {
        super.onResume()
        favouriteEstate()
    }

    private fun favouriteEstate() {
        requestFactory.favouriteEstate(SimpleProgressSubscriber(object : OnSimpleResponseListener<List<SearchEstate>> {
            override fun onSuccess(response: List<SearchEstate>?) {
                // A null or empty result shows the no-data view and empties the adapter, so rows
                // of favourites removed elsewhere do not stay behind the error view.
                if (response == null || response.isEmpty()) {
                    mRecyclerViewAdapter.setData(ArrayList())
                    mRecyclerViewAdapter.notifyDataSetChanged()
                    ll_error.visibility = View.VISIBLE
                    ivError.setImageResource(R.mipmap.bg_newhome_default_nodata)
                    tv_error.visibility = View.VISIBLE
                    tv_error.text = "暂无数据"
                } else {
                    ll_error.visibility = View.GONE
                    // The adapter keeps this list object itself, not a copy, and delete later
                    // removes rows from it in place.
                    mRecyclerViewAdapter.setData((response as ArrayList<SearchEstate>))
                    mRecyclerViewAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipeLayout)
        val llDelete: LinearLayout = itemView.findViewById(R.id.llDelete)
        val llItem: LinearLayout = itemView.findViewById(R.id.llItem)
        val tvEstateName: TextView = itemView.findViewById(R.id.tvEstateName)
        val tvHouseType: TextView = itemView.findViewById(R.id.tvHouseType)
        val rvTags: RecyclerView = itemView.findViewById(R.id.rvTags)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val ivEstate: ImageView = itemView.findViewById(R.id.ivEstate)
    }

    // Asks the server to unfavourite the estate with this id, tagged with the estate favourite
    // type. Position is the row's index in the adapter's list, and it is removed only after the
    // request succeeds, so a failed request leaves the row in place and shows the server's
    // message.
    fun deleteFavorite(id: String, position: Int) {
        requestFactory.deleteFavourite(MyFavouriteDto(id, FavouriteTypeEnum.Estate.value), SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
            override fun onSuccess(response: Any?) {
                toast("已取消收藏")
                mRecyclerViewAdapter.delete(position)
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    val mRecyclerViewAdapter = MyRecyclerViewAdapter(this)

    // Holds the rows in mList and binds each one to a swipeable item view. setData swaps the list
    // without notifying, so callers must call notifyDataSetChanged afterwards, as favouriteEstate
    // does.
    inner class MyRecyclerViewAdapter(private val context: Context) : RecyclerSwipeAdapter<MyViewHolder>() {
        override fun getSwipeLayoutResourceId(position: Int): Int {
            return position
        }

        var mList: ArrayList<SearchEstate> = ArrayList<SearchEstate>()

        fun setData(list: ArrayList<SearchEstate>) {
            mList = list
        }

        // Notifying the whole data set, not just the removed item, rebinds every visible row. Each
        // delete button's listener then picks up its new index after the rows below shift up by
        // one.
        fun delete(position: Int) {
            mList.removeAt(position)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(viewHolder: MyViewHolder, position: Int) {
            val searchEstate: SearchEstate = mList[position]
            // LayDown keeps the delete button fixed beneath the row while the surface slides away
            // to reveal it.
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown)
            with(viewHolder) {
                tvEstateName.text = searchEstate.projectName

                // A null price leaves the text empty, not that of the row this view holder showed
                // before.
                tvPrice.text = ""
                searchEstate.singlePrice?.let {
                    // Integer division drops the remainder, so a singlePrice of 1234567 shows as
                    // 12345.
                    tvPrice.text = (searchEstate.singlePrice!!.toLong() / 100).toInt().toString()
                }
                // Builds a text such as "面积 80-120㎡   户型" followed by each entry's des(). With
                // both fields null the text ends up empty, which also clears the text left by a
                // reused row.
                val stringBuffer = StringBuilder()
                with(searchEstate.houseTypeAreaRange) {
                    if (this != null) {
                        stringBuffer.append("面积" + " " + searchEstate.houseTypeAreaRange + "㎡")
                    }
                }
                with(searchEstate.houseTypeAreaList) {
                    if (this != null) {
                        stringBuffer.append("   户型")
                        for (houseTypeArea in this) {
                            stringBuffer.append(" " + houseTypeArea.des())
                        }
                    }
                }
                tvHouseType.text = stringBuffer
                // set adapter; a row without tags shows none, not those of an earlier row
                rvTags.adapter = null
                with(searchEstate.tagsDescs) {
                    if (this != null) {
                        // A fresh tag adapter and layout manager are made on every bind. The
                        // layout manager refuses horizontal scrolling and nested scrolling is off,
                        // so the tag strip stays still inside the swipeable row.
                        val tagAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_favorite_tag) {
                            override fun convert(helper: BaseViewHolder, item: String) {
                                helper.setText(R.id.tvTag, item)
                            }
                        }
                        rvTags.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }
                        }
                        rvTags.adapter = tagAdapter
                        rvTags.isNestedScrollingEnabled = false
                        tagAdapter.setNewData(this)
                    }
                }
                ILFactory.getLoader().load(context, ivEstate, searchEstate.estateTopimgUrl)

                llDelete.setOnClickListener {
                    // The cast holds because the adapter is built with the activity itself as its
                    // context.
                    val activity: EstateFavoriteListActivity = context as EstateFavoriteListActivity
                    activity.deleteFavorite(searchEstate.id.toString(), position)
                }
                llItem.setOnClickListener {
                    // The detail address is the NewHomeDetail constant with the estate id appended
                    // as text.
                    WebActivity.noTitleAction(context, ClientConstants.NewHomeDetail + searchEstate.id)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // attachToRoot is false because the RecyclerView adds the view itself. The parent is
            // still passed so that the item layout's layout parameters take effect.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_favorite_estate, parent, false)
            return MyViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mList.size
        }
    }
}
