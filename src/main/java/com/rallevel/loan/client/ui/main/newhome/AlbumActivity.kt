/*
 * Shows an album of grouped images full-screen in a ViewPager, with a horizontal list of group
 * titles kept in step with it. init reads an AlbumBean from the launching intent, joins every
 * group's images into one ordered list and builds one ImageView per image, recording the first
 * pager position of each group as it goes. When a page is selected, the title of the group that
 * owns that page is highlighted and scrolled into view, and tapping a title moves the pager to
 * that group's first image. posTitle is the state the two sides share: the title adapter reads it
 * on each bind to pick the highlight colour.
 */
package com.rallevel.loan.client.ui.main.newhome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaeger.library.StatusBarUtil
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.album.Album
import com.rallevel.loan.client.bean.newhome.album.AlbumBean
import com.rallevel.loan.client.bean.newhome.album.Images
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.widget.StatusbarColorUtils
import kotlinx.android.synthetic.main.activity_newhome_album.*

class AlbumActivity:BaseActivity(){
    companion object {

        const val BEAN = "AlbumBean"

        /**
         * Puts the bean under the BEAN key, and init reads it back with getSerializableExtra under
         * that same key.
         */
        fun action(context: Context, albumBean: AlbumBean) {
            val intent = Intent(context, AlbumActivity::class.java)
            intent.putExtra(BEAN, albumBean)
            context.startActivity(intent)
        }
    }

    // Index of the highlighted group, compared with each title row's layoutPosition in convert.
    private var posTitle = 0
    private var imgList = arrayListOf<Images>()
    lateinit var albumBean:AlbumBean
    private var views = arrayListOf<View>()


    // Serves views that were built beforehand, so no page is ever created here: instantiateItem
    // attaches the view and returns that view as the page key, which is why isViewFromObject can
    // compare by identity, and destroyItem detaches that same view.
    class ShowImagesAdapter(private val views: List<View>):PagerAdapter(){
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view==`object`
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(views[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }
    }

    override fun init(savedInstanceStat: Bundle?) {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black))
        StatusbarColorUtils.setStatusBarDarkIcon(this, ContextCompat.getColor(this, R.color.white))
        // If the extra is absent, getSerializableExtra returns null and this cast to a non-null
        // type throws.
        albumBean = intent.getSerializableExtra(BEAN) as AlbumBean
        // These two indexes pick the first page shown: with groups of 2 and 3 images, outIndex 1
        // and innerIndex 1 give page groupStart[1] + 1 = 3.
        val outIndex = albumBean.outIndex
        val innerIndex = albumBean.innerIndex

        var itemCount = 0
        val list = albumBean.array!!
        // groupStart[1]=2;groupStart[2]=3
        val groupStart = mutableMapOf<Int, Int>(0 to 0)

        // imgs
        for (i in 0 until list.size) {
            imgList.addAll(list[i].images!!)
            itemCount += list[i].images!!.size
            // groupStart maps a group index to the count of images in all earlier groups, so
            // groupStart[i] is the first pager position of group i. Example: groups of 2 and 3
            // images give groupStart = {0:0, 1:2, 2:5}.
            groupStart[i+1] = itemCount
        }

        for (i in 0 until imgList.size){
            val imgView = ImageView(mContext)
            imgView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            Glide.with(mContext).load(imgList[i].imageUrl).apply(RequestOptions().placeholder(R.mipmap.bg_newhome_default_big)).into(imgView)
            views.add(imgView)
        }

        val imgAdapter = ShowImagesAdapter(views)
        vpAlbum.adapter = imgAdapter
        // imgs end

        vpAlbum.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(pos: Int) {
                // groupStart holds list.size + 1 entries, so i runs from 1 to list.size. With
                // {0:0, 1:2, 2:5} and pos 3, i = 1 fails (2 > 3 is false) and i = 2 matches, so
                // group 1 is highlighted.
                for (i in 1 until groupStart.size){
                    // A page belongs to group i-1 when it falls in [groupStart[i-1], groupStart[i]).
                    // An empty group gives an empty range and is never matched.
                    if (groupStart[i-1]!!<= pos && groupStart[i]!!>pos){
                        posTitle = i-1
                        // Rebinds every title so the previously highlighted row goes back to gray.
                        titleAdapter.notifyDataSetChanged()
                        rvTitle.smoothScrollToPosition(i-1)
                        break
                    }
                }
            }
        })

        // title
        rvTitle.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        titleAdapter.setNewData(list)
        rvTitle.adapter = titleAdapter
        titleAdapter.setOnItemClickListener { adapter, _, position ->
            posTitle = position
            adapter.notifyDataSetChanged()
            // Jumps to the clicked group's first image, whose start is taken from the same
            // groupStart map.
            vpAlbum.setCurrentItem(groupStart[position]!!)
        }
        ivBack.setOnClickListener {
            finish()
        }
        // title end

        vpAlbum.setCurrentItem(groupStart[outIndex]!!+ innerIndex)
    }

    // Initialised when the activity is constructed, so it already exists when init attaches it.
    // Each row shows the group description followed by its image count in brackets, white when it
    // is the selected row and grayB5 otherwise.
    var titleAdapter = object : BaseQuickAdapter<Album, BaseViewHolder>(R.layout.item_newhome_ablum) {
        override fun convert(helper: BaseViewHolder, item: Album?) {
            helper.setText(R.id.tvTitle, "${item?.photoTypeDesc}(${item?.images!!.size})")
                    .setTextColor(R.id.tvTitle,
                            ContextCompat.getColor(mContext
                                    , if (posTitle == helper.layoutPosition) R.color.white else R.color.grayB5))
        }
    }
    // vpAlbum, rvTitle and ivBack in init are the synthetic references to views in this layout.
    override fun bindLayout() {
        setContentView(R.layout.activity_newhome_album)
    }
}
