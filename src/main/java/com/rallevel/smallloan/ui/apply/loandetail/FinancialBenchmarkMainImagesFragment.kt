/*
 * Lists a loan's image groups, each shown through its own embedded fragment. newInstance puts the
 * list in the arguments under "bean", and init reads it back and sets up a linear adapter over the
 * MultiTypeView. It then gives the adapter the rows built by loadData. Each row names the fragment
 * class that hosts it and carries its bean under the same "bean" key.
 */
package com.rallevel.smallloan.ui.apply.loandetail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.shizhefei.view.multitype.ItemBinderFactory
import com.shizhefei.view.multitype.MultiTypeAdapter
import com.shizhefei.view.multitype.MultiTypeView
import com.shizhefei.view.multitype.provider.FragmentData
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.loan.client.ui.mine.loandetail.LoanPreRecycleViewFragment
import com.rallevel.loan.client.ui.mine.loandetail.SinglePhotoFragment
import com.rallevel.smallloan.bean.financialbenchmark.ImagesDataBean
import com.rallevel.loan.client.util.requireView

class FinancialBenchmarkMainImagesFragment : BaseFragment() {
    companion object {
        fun newInstance(imagesData: ArrayList<ImagesDataBean>): FinancialBenchmarkMainImagesFragment {
            val fragment = FinancialBenchmarkMainImagesFragment()
            val args = Bundle()
            args.putSerializable("bean", imagesData)
            fragment.arguments = args
            return fragment
        }
    }


    lateinit var mImagesData: ArrayList<ImagesDataBean>


    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_financial_benchmark_main_images, container, false)
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        if (arguments != null) {
            // The list is read in init rather than onCreate, so it must be set before any later
            // step here touches mImagesData.
            mImagesData = arguments!!.getSerializable("bean") as ArrayList<ImagesDataBean>
        }
        requireView().findViewById<MultiTypeView>(R.id.id_stickynavlayout_innerscrollview).layoutManager = LinearLayoutManager(context)
        multiTypeStateAdapter = MultiTypeAdapter(ItemBinderFactory(fragmentManager))
        requireView().findViewById<MultiTypeView>(R.id.id_stickynavlayout_innerscrollview).adapter = multiTypeStateAdapter
        // The cache size equals the number of groups, so with 4 groups up to 4 off-screen item
        // views are kept instead of being rebound.
        requireView().findViewById<MultiTypeView>(R.id.id_stickynavlayout_innerscrollview).setItemViewCacheSize(mImagesData.size)
        multiTypeStateAdapter.notifyDataChanged(loadData(), true)
    }

    lateinit var multiTypeStateAdapter: MultiTypeAdapter<FragmentData>
    private fun loadData(): List<FragmentData> {
        val data = ArrayList<FragmentData>()
        for (imagesDataBean in mImagesData) {
            // Single-photo groups use SinglePhotoFragment and all others use
            // LoanPreRecycleViewFragment; both are tagged with the bean's id.
            val fragmentData: FragmentData = if (imagesDataBean.bIsSingle()) {
                FragmentData(SinglePhotoFragment::class.java, imagesDataBean.id)
            } else {
                FragmentData(LoanPreRecycleViewFragment::class.java, imagesDataBean.id)
            }
            data.add(fragmentData)
            // The row is added to the list before its bean is attached, which works because the
            // list holds the same FragmentData object.
            fragmentData.putSerializable("bean", imagesDataBean)
        }
        return data
    }

}
