/*
 * Three-level product category browser. fetchData loads the category tree, the left list shows
 * top-level categories, choosing one swaps the right list to its second-level groups, and each
 * group row builds its own three-column grid of third-level items. Tapping a third-level item, the
 * search bar or the cart button opens a web page whose address is formatted from string resources
 * and ClientConstants.NetUrl; the cart requires login first. mSelectPosition and
 * mProductClassBeanList are shared between the fetch callback and the top-level click handler. The
 * progress bar and retry button toggle around each request.
 */
package com.rallevel.loan.client.ui.classification;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ifmvo.imageloader.ILFactory;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.CategoryDetailBean;
import com.rallevel.loan.client.bean.ProductClassBean;
import com.rallevel.loan.client.bean.SecondCats;
import com.rallevel.loan.client.interf.ILoginCallback;
import com.rallevel.loan.client.ui.base.BaseFragment;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BaseFragment {


    @BindView(R.id.rvProductLevelOne)
    RecyclerView rvProductLevelOne;
    @BindView(R.id.rvProductLevelTwo)
    RecyclerView rvProductLevelTwo;
    @BindView(R.id.stvSearch)
    SuperTextView stvSearch;
    @BindView(R.id.topView)
    View topView;
    @BindView(R.id.btnAgain)
    View btnAgain;
    @BindView(R.id.pbHint)
    ProgressBar pbHint;
    @BindView(R.id.rlError)
    RelativeLayout rlError;
    @BindView(R.id.llContent)
    LinearLayout llContent;

    /**
     * Holds the last successful response so the top-level click handler can look up a second-level
     * list by position; it must stay the same list that the top-level adapter shows.
     */
    List<ProductClassBean> mProductClassBeanList = new ArrayList<>();
    protected  BaseQuickAdapter<ProductClassBean, BaseViewHolder> topLevelAdapter;
    BaseQuickAdapter<SecondCats, BaseViewHolder> secondLevelAdapter;

    /**
     * Index of the highlighted top-level row, read by convert for every row.
     */
    int mSelectPosition = 0;

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A type of "activity" shows topView and hides the back arrow, and any other type shows
        // the back arrow instead. Without arguments both keep their layout visibility.
        if (bundle != null){
            String type = bundle.getString("type");
            if (TextUtils.equals(type,"activity")){
                topView.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
            } else {
                topView.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
            }
        }
        // getActivity can be null once the fragment is detached, and the click is ignored then.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });
        // Adapters are created before the request starts, because onSuccess writes into both.
        initListView();
        fetchData();
    }

    private void initListView() {
        rvProductLevelOne.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        topLevelAdapter = new BaseQuickAdapter<ProductClassBean, BaseViewHolder>(R.layout.layout_level_one) {
            @Override
            protected void convert(BaseViewHolder helper, ProductClassBean item) {
                // Each row compares its adapter position with mSelectPosition to choose the
                // marker, text colour and background, so only one row is styled as selected.
                helper.setText(R.id.tvFirstLevelName, item.getCategoryName())
                        .setVisible(R.id.viewColor, helper.getAdapterPosition() == mSelectPosition)
                        .setTextColor(R.id.tvFirstLevelName, mSelectPosition == helper.getAdapterPosition() ? Color.parseColor("#CAA773") : Color.parseColor("#ff333333"))
                        .setBackgroundColor(R.id.llBackground, mSelectPosition == helper.getAdapterPosition() ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#FFF7F7F7"));
            }
        };
        topLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Updates the selection, swaps in that category's second-level list, rebinds all
                // top-level rows so the highlight moves, and scrolls the right list back to its
                // top.
                mSelectPosition = position;
                if (secondLevelAdapter != null){
                    secondLevelAdapter.setNewData(mProductClassBeanList.get(position).getSecondCats());
                }
                topLevelAdapter.notifyDataSetChanged();
                rvProductLevelTwo.smoothScrollToPosition(0);
            }
        });
        rvProductLevelOne.setAdapter(topLevelAdapter);

        rvProductLevelTwo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        secondLevelAdapter = new BaseQuickAdapter<SecondCats, BaseViewHolder>(R.layout.layout_level_two) {
            @Override
            protected void convert(BaseViewHolder helper, SecondCats item) {
                helper.setText(R.id.tvSecondLevelName,item.getCategoryName());
                // Every bind of a second-level row gives its nested grid a fresh layout manager
                // and adapter, so a recycled row never keeps the previous group's items.
                RecyclerView recyclerView = helper.getView(R.id.rvThree);
                initThreeLevel(recyclerView,item.getThirdCat());
            }
        };
        rvProductLevelTwo.setAdapter(secondLevelAdapter);


        stvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        WebActivity.noTitleAction(mContext, getString(R.string.GoodsSearch, ClientConstants.NetUrl));
    }

    private void initThreeLevel(RecyclerView recyclerView, List<CategoryDetailBean> list) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        BaseQuickAdapter<CategoryDetailBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<CategoryDetailBean, BaseViewHolder>(R.layout.layout_level_three) {

            @Override
            protected void convert(BaseViewHolder helper, CategoryDetailBean item) {
                helper.setText(R.id.tvFirstLevelName,item.getCategoryName());
                ImageView iv = helper.getView(R.id.ivPicture);
                ILFactory.getLoader().load(mContext, iv, item.getPicture());
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's id becomes a parameter of the goods-list URL.
                CategoryDetailBean item = (CategoryDetailBean) adapter.getItem(position);
                WebActivity.noTitleAction(mContext, getString(R.string.GoodsList, ClientConstants.NetUrl, item.getId()));
            }
        });
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(list);
    }

    private void fetchData() {
        // Hides the retry button and shows the progress bar before each attempt, including retries
        // from btnAgain.
        startFetchLogic();
        requestFactory.productClass(new SimpleProgressSubscriber<List<ProductClassBean>>(new OnSimpleResponseListener<List<ProductClassBean>>() {
            @Override
            public void onSuccess(List<ProductClassBean> response) {
                // A null body is treated as a failure. An empty list still shows the content area
                // but leaves the second-level list unchanged.
                if (response != null){
                    llContent.setVisibility(View.VISIBLE);
                    mProductClassBeanList = response;
                    topLevelAdapter.setNewData(response);
                    if (response.size() > 0){
                        // Starts with the first category's groups, which matches the default
                        // mSelectPosition of 0.
                        secondLevelAdapter.setNewData(response.get(0).getSecondCats());
                    }
                } else {
                    fetchFailLogic();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Shows the retry button and the server's message; the list content is left as it
                // was.
                fetchFailLogic();
                toast(message);
            }
        }, mContext, false));
    }

    private void fetchFailLogic() {
        pbHint.setVisibility(View.GONE);
        btnAgain.setVisibility(View.VISIBLE);
    }

    private void startFetchLogic() {
        btnAgain.setVisibility(View.GONE);
        pbHint.setVisibility(View.VISIBLE);
    }


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class,container,false);
    }

    @OnClick(R.id.iv_shopping_cart)
    public void onViewClicked() {
        isLogin(new ILoginCallback() {
            @Override
            public void success() {
                // Runs only from the login success callback, and the URL includes the city code
                // read from the string cache.
                WebActivity.noTitleAction(mContext, getString(R.string.ShoppingCart, ClientConstants.NetUrl, getStringCache("CityCode")));
            }
        });
    }

    @BindView(R.id.iv_shopping_cart)
    ImageView ivShoppingCart;

    /**
     * Assigned by ClassFragment_ViewBinding like the fields above; it stays package-private so
     * that class can write it.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @OnClick(R.id.btnAgain)
    public void onAgainViewClicked() {
        fetchData();
    }
}
