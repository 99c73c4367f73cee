/*
 * Builds a vertical timeline of application progress steps from a serializable list passed in
 * through the fragment arguments. newInstance stores the list in a Bundle under LIST. init reads
 * it back, reverses it in place, and inflates a row into the ll_progress container for each entry
 * that is not hidden. The row at index 0 is styled by completion, later rows by pass or fail, and
 * the entry at the last index gets a bottom-style layout instead of the normal row. init needs the
 * root view to exist already, because every container lookup goes through requireView().
 */
package com.rallevel.smallloan.ui.apply.loandetail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.smallloan.bean.financialbenchmark.FinancialApplyProgressBean
import java.util.ArrayList
import java.util.Collections
import com.rallevel.loan.client.util.requireView

class FinancialBenchmarkDetailProgressFragment : BaseFragment() {
    /**
     * Starts empty so init still runs without arguments. It is then replaced by the deserialized
     * list and reversed in place, so after init its order is the opposite of what was passed in.
     */
    internal var applyProgressBeans = ArrayList<FinancialApplyProgressBean>()

    override fun init(view: View, savedInstanceState: Bundle?) {
        if (arguments != null) {
            applyProgressBeans = arguments!!.getSerializable(LIST) as ArrayList<FinancialApplyProgressBean>
        }
        // Reversing decides which entry becomes the top row and which uses the bottom layout; for
        // example, input [A, B, C] renders C first and A with the bottom layout.
        Collections.reverse(applyProgressBeans)
        for (i in applyProgressBeans.indices) {
            // Hidden entries are skipped but indices are not renumbered, so the i == 0 and
            // last-index checks below still refer to positions in the full reversed list.
            if (applyProgressBeans[i].hide()) continue
            val bean = applyProgressBeans[i]
            // The container is passed only to supply layout params; attachToRoot is false, so the
            // row is added explicitly at the end of the loop.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_apply_progress_item, requireView().findViewById(R.id.ll_progress), false)
            val tvTime = view.findViewById<TextView>(R.id.tv_time)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            val tvFail = view.findViewById<TextView>(R.id.tv_fail_content)
            val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
            tvTime.text = bean.applyTime
            // The first row is styled by complete(): a done or to-do icon, a dark or light title,
            // and the time hidden when blank. Other rows are styled by noPass() as failure or
            // success and leave the time visibility untouched.
            if (i == 0) {
                ivIcon.setBackgroundResource(if (bean.complete()) R.drawable.icon_complete else R.drawable.icon_todo)
                tvTitle.setTextColor(if (bean.complete()) Color.parseColor("#FF3F455A") else Color.parseColor("#FFCCCCCC"))
                tvTime.visibility = if (bean.applyTime.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                ivIcon.setBackgroundResource(if (bean.noPass()) R.drawable.icon_fail else R.drawable.icon_success)
                tvTitle.setTextColor(if (bean.noPass()) Color.parseColor("#FFFE4C59") else Color.parseColor("#FF3F455A"))
            }
            tvTitle.text = bean.applyPhaseName
            val mark = StringBuilder()
            // The detail text starts hidden and is shown only when a type name or an opinion is
            // present; with both, it reads the type line, a newline, then the remark line.
            tvFail.visibility = View.GONE

            if (!bean.applyTypeName.isNullOrEmpty()) {
                tvFail.visibility = View.VISIBLE
                mark.append("类型：" + bean.applyTypeName)
            }

            if (!bean.applyOpinion.isNullOrEmpty()) {
                tvFail.visibility = View.VISIBLE
                if (mark.isNotEmpty()) mark.append("\n")
                mark.append("备注：" + bean.applyOpinion)
            }
            if (tvFail.visibility == View.VISIBLE)
                tvFail.text = mark

            // 最后一项使用底部样式的布局
            if (i == applyProgressBeans.size - 1) {
                // For this index only bottomView is attached, so the regular row inflated above,
                // and the styling applied to it, is not added to the container.
                val bottomView = LayoutInflater.from(context).inflate(R.layout.layout_apply_progress_bottom_item, requireView().findViewById(R.id.ll_progress), false)
                val tv_time = bottomView.findViewById<TextView>(R.id.tv_time)
                val tv_title = bottomView.findViewById<TextView>(R.id.tv_title)
                if (bean.applyTime.isNullOrEmpty()) {
                    tv_time.visibility = View.GONE
                } else {
                    tv_time.visibility = View.VISIBLE
                    tv_time.text = bean.applyTime
                }
                tv_title.text = bean.applyPhaseName
                // Here the title colour depends only on whether applyTime is blank, not on
                // complete() or noPass().
                tv_title.setTextColor(if (bean.applyTime.isNullOrEmpty()) Color.parseColor("#FFCCCCCC") else Color.parseColor("#FF3F455A"))
                // A single-entry list gets a different icon from the bottom row of a longer list.
                if (applyProgressBeans.size == 1) {
                    bottomView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.icon_todo_fail)
                } else {
                    bottomView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.icon_bottom)
                }
                requireView().findViewById<LinearLayout>(R.id.ll_progress).addView(bottomView)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_progress).addView(view)
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_financial_benchmark_detail_progress, container, false)
    }

    companion object {
        val LIST = "list"

        /**
         * Stores the list in arguments as a Serializable under LIST, the same key init reads it
         * back with.
         */
        fun newInstance(list: ArrayList<FinancialApplyProgressBean>): FinancialBenchmarkDetailProgressFragment {
            val fragment = FinancialBenchmarkDetailProgressFragment()
            val bundle = Bundle()
            bundle.putSerializable(LIST, list)
            fragment.arguments = bundle
            return fragment
        }
    }
}
