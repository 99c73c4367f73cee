/*
 * Shows the user's favourited house types in a swipeable list and reloads them from the server
 * each time the screen resumes. The activity owns one adapter. favouriteHouseType either fills it
 * or shows the no-data view. Each row's delete button calls back into the activity's
 * deleteFavorite, which removes that row by position once the server confirms. Tapping a row or
 * its building name opens a WebActivity page for the house type or the estate. setData only swaps
 * the list, so every caller must call notifyDataSetChanged after it.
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
import com.rallevel.loan.client.bean.favorite.EstateHouseTypeDTO
import com.rallevel.loan.client.bean.favorite.MyFavouriteDto
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import kotlinx.android.synthetic.main.activity_house_type_favorite_list.*

class HouseTypeFavoriteListActivity : BaseActivity() {
    // The adapter gets this activity as its context, and onBindViewHolder casts that context back
    // to HouseTypeFavoriteListActivity to reach deleteFavorite, so the adapter only works inside
    // this activity.
    val mRecyclerViewAdapter = MyRecyclerViewAdapter(this)

    override fun bindLayout() {
        setContentView(R.layout.activity_house_type_favorite_list)
    }

    override fun init(savedInstanceState: Bundle?) {
        rvHouseTypeList.layoutManager =
            LinearLayoutManager(this)

        rvHouseTypeList.adapter = mRecyclerViewAdapter
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume, not once in init, re-reads the list from the server each time
        // the screen returns to the foreground, for example after a WebActivity page is closed.
        favouriteHouseType()
    }

    private fun favouriteHouseType() {
        requestFactory.favouriteHouseType(
            SimpleProgressSubscriber(object :
                OnSimpleResponseListener<List<EstateHouseTypeDTO>> {
                override fun onSuccess(response: List<EstateHouseTypeDTO>?) {
                    // Both null and an empty list show the no-data view and empty the adapter.
                    if (response != null && response.isNotEmpty()) {
                        ll_error.visibility = View.GONE
                        // setData keeps this list object itself, so later delete calls remove
                        // items from the same list the server response produced.
                        mRecyclerViewAdapter.setData(response as ArrayList<EstateHouseTypeDTO>)
                        mRecyclerViewAdapter.notifyDataSetChanged()
                    } else {
                        mRecyclerViewAdapter.setData(ArrayList())
                        mRecyclerViewAdapter.notifyDataSetChanged()
                        ll_error.visibility = View.VISIBLE
                        ivError.setImageResource(R.mipmap.bg_newhome_default_nodata)
                        tv_error.visibility = View.VISIBLE
                        tv_error.text = "暂无数据"
                    }
                }

                override fun onError(code: Int, message: String?) {
                    toast(message)
                }
            }, mContext, true)
        )
    }

    // Sends the id together with the HouseType favourite type. The row at position is removed only
    // on success; on error the list is left as it is and only the message is shown.
    fun deleteFavorite(id: String, position: Int) {
        requestFactory.deleteFavourite(
            MyFavouriteDto(
                id,
                FavouriteTypeEnum.HouseType.value
            ), SimpleProgressSubscriber(object :
                OnSimpleResponseListener<Any> {
                override fun onSuccess(response: Any?) {
                    toast("已取消收藏")
                    mRecyclerViewAdapter.delete(position)
                }

                override fun onError(code: Int, message: String?) {
                    toast(message)
                }
            }, mContext, true)
        )
    }

    // All child views are looked up once when the holder is created, so binding a recycled row
    // does not search the view tree again.
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val swipeLayout: SwipeLayout
        val llDelete: LinearLayout
        val llItem: LinearLayout
        val tvBuildingName: TextView
        val tvEstateName: TextView
        val tvDes: TextView
        val rvTags: RecyclerView
        val tvPrice: TextView
        val ivHouseType: ImageView

        init {
            swipeLayout = itemView.findViewById(R.id.swipeLayout)
            llDelete = itemView.findViewById(R.id.llDelete)
            llItem = itemView.findViewById(R.id.llItem)
            tvBuildingName = itemView.findViewById(R.id.tvBuildingName)
            tvEstateName = itemView.findViewById(R.id.tvEstateName)
            tvDes = itemView.findViewById(R.id.tvDes)
            rvTags = itemView.findViewById(R.id.rvTags)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            ivHouseType = itemView.findViewById(R.id.ivHouseType)
        }
    }

    class MyRecyclerViewAdapter(private val context: Context) :
        RecyclerSwipeAdapter<MyViewHolder>() {

        var mList = ArrayList<EstateHouseTypeDTO>()

        /**
         * Only the reference is replaced and nothing is notified, so the RecyclerView keeps
         * showing the old rows until the caller calls notifyDataSetChanged.
         */
        fun setData(list: ArrayList<EstateHouseTypeDTO>) {
            mList = list
        }

        /**
         * notifyDataSetChanged rebinds every visible row, so each delete listener captures its new
         * position. With notifyItemRemoved, rows below the removed one would not rebind and would
         * keep stale positions, deleting the wrong item on the next tap.
         */
        fun delete(position: Int) {
            mList.removeAt(position)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(viewHolder: MyViewHolder, position: Int) {
            val estateHouseTypeDTO = mList[position]
            viewHolder.apply {
                // LayDown keeps the delete view fixed underneath while the item surface slides
                // away from it.
                swipeLayout.showMode = SwipeLayout.ShowMode.LayDown
                tvBuildingName.text = estateHouseTypeDTO.estateName
                tvEstateName.text = estateHouseTypeDTO.estateName +"-"+ estateHouseTypeDTO.houseTypeName
                // The price is cleared first because a recycled view may still hold the previous
                // row's price; a null singlePrice leaves it blank.
                tvPrice.text = ""
                estateHouseTypeDTO.singlePrice?.let {
                    tvPrice.text = it
                }
                // The description is built from the optional area and facing parts. When both
                // acreage and faceWhereValue are null, tvDes is set to empty text.
                val sb: StringBuilder = StringBuilder()
                estateHouseTypeDTO.acreage?.let {
                    sb.append("建面 "+it+"m²")
                }
                estateHouseTypeDTO.faceWhereValue?.let {
                    // facing starts with three spaces so the facing text sits apart from the area.
                    // With acreage 89 and ["南","北"] the row reads "建面 89m²   南/北朝向". With an empty
                    // list, facing is still "   ", so one space is cut off and only "朝向" is added.
                    val facing: StringBuilder = StringBuilder("   ")
                    for (face in it) {
                        facing.append(face).append("/")
                    }
                    if (facing.isNotEmpty()) {
                        sb.append(facing.substring(0, facing.length - 1))
                    }
                    sb.append("朝向")
                }
                tvDes.setText(sb)

                // A new tag adapter and layout manager are built on every bind. Rows without tags
                // show none, not those of the row the recycled view had before.
                rvTags.adapter = null
                estateHouseTypeDTO.tagList?.let {
                    val adapter = object :
                        BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_favorite_tag) {
                        override fun convert(helper: BaseViewHolder, item: String) {
                            helper.setText(R.id.tvTag, item)
                        }
                    }
                    rvTags.layoutManager = object : LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    ) {
                        // Returning false stops the tag row from scrolling sideways inside the
                        // list item, so horizontal drags reach the SwipeLayout.
                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }
                    }
                    rvTags.adapter = adapter
                    rvTags.isNestedScrollingEnabled = false
                    // Only each tag's tagValue string is shown; the tag adapter receives these
                    // strings through setNewData.
                    val tags : ArrayList<String> = ArrayList()
                    for (tagValue in it) {
                        tags.add(tagValue.tagValue)
                    }
                    adapter.setNewData(tags)

                }
                // The image is requested on every bind, so a recycled ImageView gets this row's
                // picture.
                ILFactory.getLoader().load(context,ivHouseType,estateHouseTypeDTO.imgUrl)

                // The listener captures the id and the position from this bind; delete's full
                // rebind refreshes the position after each removal.
                llDelete.setOnClickListener() {
                    (context as HouseTypeFavoriteListActivity).deleteFavorite(
                        estateHouseTypeDTO.id.toString(),
                        position
                    )
                }
                // The house-type id is appended to the detail base address; the building name
                // below uses estateId instead, so the two taps open different pages.
                llItem.setOnClickListener() {
                    WebActivity.noTitleAction(
                        context,
                        ClientConstants.NewHomeHTDetail + estateHouseTypeDTO.id
                    )
                }
                tvBuildingName.setOnClickListener() {
                    WebActivity.noTitleAction(
                        context,
                        ClientConstants.NewHomeDetail + estateHouseTypeDTO.estateId
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_favorite_house_type, parent, false)
            return MyViewHolder(view)
        }

        /**
         * The count follows mList directly, so it changes as soon as setData or delete swaps or
         * shrinks the list.
         */
        override fun getItemCount(): Int {
            return mList.size
        }

        override fun getSwipeLayoutResourceId(position: Int): Int {
            return position
        }
    }
}
