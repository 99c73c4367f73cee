/*
 * Binds one NewHomeBean per list row: it chooses an image layout from the number of images, then
 * fills the name, address, area and house-type summary, up to three tags and the unit price.
 * Tapping the row opens a detail web page through ClientConstants.NewHomeDetail with the item id.
 * Tapping an image in the multi-image strip uses the image's estateId instead. Rows are recycled,
 * so each image branch sets the visibility of both image containers.
 */
package com.rallevel.loan.client.ui.main.newhome

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.home.EstateImage
import com.rallevel.loan.client.bean.newhome.home.HouseTypeArea
import com.rallevel.loan.client.bean.newhome.home.NewHomeBean
import com.rallevel.loan.client.ui.base.WebActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 新房adapter
 */
class NewHomeAdapter(
    /**
     * Used only for its layoutInflater when building tag views.
     */
    private val fragment: NewHomeFragment, layoutResId: Int)
    : BaseQuickAdapter<NewHomeBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: NewHomeBean?) {
        val images: List<EstateImage>? = item?.estateImages
        // With no images, the row clears any image loaded into ivBuilding, so the default background
        // shows, and hides the type label and strip.
        // With one image, the row loads it with Glide into ivBuilding and shows its type label.
        // With two or more, the row shows a horizontal strip instead.
        if (images == null || images.isEmpty()) {
            //无图
            helper.setVisible(R.id.rlBuilding, true)
                    .setBackgroundRes(R.id.ivBuilding, R.mipmap.bg_newhome_default_big)
                    .setGone(R.id.tvImgType, false)
                    .setGone(R.id.rvBuilding, false)
            Glide.with(mContext).clear(helper.getView<ImageView>(R.id.ivBuilding))
        } else if (images.size == 1) {
            //一张图
            helper.setVisible(R.id.rlBuilding, true)
                    .setVisible(R.id.tvImgType, true)
                    .setText(R.id.tvImgType, images[0].fileTypeDesc)
                    .setGone(R.id.rvBuilding, false)
            Glide.with(mContext)
                    .load(images[0].fileUrl)
                    .apply(RequestOptions()
                            .placeholder(R.mipmap.bg_newhome_default_big))
                    .into(helper.getView<ImageView>(R.id.ivBuilding))
        } else {
            //多张图
            helper.setVisible(R.id.rvBuilding, true)
                    .setGone(R.id.rlBuilding, false)
            val rv = helper.getView<RecyclerView>(R.id.rvBuilding)
            rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // A new inner adapter is created on every bind. Each cell loads its image, shows its
            // type label and opens the detail page with its own estateId.
            val imgAdapter = object : BaseQuickAdapter<EstateImage, BaseViewHolder>(R.layout.item_newhome_building_img) {
                override fun convert(helper: BaseViewHolder, item: EstateImage?) {
                    Glide.with(mContext)
                            .load(item?.fileUrl)
                            .apply(RequestOptions()
                                    .placeholder(R.mipmap.bg_newhome_default_big))
                            .into(helper.getView<ImageView>(R.id.ivBuilding))
                    helper.setText(R.id.tvImgType, item?.fileTypeDesc)
                    helper.itemView.setOnClickListener {
                        WebActivity.noTitleAction(mContext, "${ClientConstants.NewHomeDetail}${item?.estateId}")
                    }
                }

            }
            imgAdapter.setNewData(images)
            rv.adapter = imgAdapter
        }
        //楼盘
        helper.setText(R.id.tvBuildingName, item?.projectName)
        //地址
        helper.setText(R.id.tvAddress, "" + item?.estateCityDesc + " " + item?.estateDistrictDesc)
        //户型
        val htBuilder: StringBuilder = StringBuilder()
        //面积
        if (!item?.houseTypeAreaRange.isNullOrBlank()) {
            // Summary example: range "80-120" and one entry of type 3 with area 89 give "面积
            // 80-120㎡ | 户型 3居89㎡ ". Each entry ends with a space.
            htBuilder.append("面积 ${item?.houseTypeAreaRange}㎡")
        }
        //户型
        val houseTypeAreas: List<HouseTypeArea>? = item?.houseTypeAreaList
        if (houseTypeAreas != null && houseTypeAreas.isNotEmpty()) {
            htBuilder.append(" | 户型 ")
            for (i in 0 until houseTypeAreas.size) {
                htBuilder.append("${houseTypeAreas[i].houseType}居${houseTypeAreas[i].houseArea}㎡ ")
            }
        }
        helper.setText(R.id.tvHouseType, htBuilder.toString())
        //tags
        val tags: List<String>? = item?.tagsDescs ?: listOf()
        if (tags != null) {
            val tagFlowLayout: TagFlowLayout = helper.getView(R.id.tagFlowLayout)
            // Shows at most the first three tags, using subList when there are more than three.
            tagFlowLayout.adapter = object : TagAdapter<String>(if (tags.size > 3) tags.subList(0, 3) else tags) {
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    val tagView = fragment.layoutInflater.inflate(R.layout.item_newhome_building_tag, tagFlowLayout, false) as TextView
                    tagView.text = t
                    return tagView
                }
            }
        }
        //price
        if (item?.singlePrice.isNullOrBlank()) {
            // A null or blank unit price hides both the price and its unit; otherwise both are made
            // visible and the price text is set.
            helper.setGone(R.id.tvUnit, false)
                    .setGone(R.id.tvPrice, false)
        } else {
            helper.setGone(R.id.tvUnit, true)
                    .setGone(R.id.tvPrice, true)
                    .setText(R.id.tvPrice, item?.singlePrice)
        }

        // The whole row opens the detail page for item.id, which is distinct from the estateId
        // used by the image strip.
        helper.itemView.setOnClickListener {
            WebActivity.noTitleAction(mContext, "${ClientConstants.NewHomeDetail}${item?.id}")
        }
    }
}
