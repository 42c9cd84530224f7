/*
 * Shows the user's orders as a paged list inside a pull-to-refresh layout. initData builds the
 * list and adapter, registers this activity as the refresh and load-more listener, then requests
 * page 1 from the presenter. Pull-to-refresh resets currentPage to 1, and load-more advances it by
 * one. Each request is answered through showMyOrder, which clears the list on page 1, appends the
 * page's data and decides whether more pages remain.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityMyOrderBinding
import com.velmeren.networkshcool.baselibrary.entity.MyOrderDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MyOrderEntity
import com.velmeren.networkshcool.baselibrary.presenters.MyPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MyOrderAdapter
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.MyView

class MyOrderActivity : BaseMvpVBActivity<ActivityMyOrderBinding, MyPresenter>(), MyView, OnLoadMoreListener,
    OnRefreshLoadMoreListener {
    /**
     * Created on first use, so the first request in initData creates it.
     */
    private val mPresenter by lazy { MyPresenter(this, this) }
    private lateinit var orderList: MutableList<MyOrderDetailEntity>
    /**
     * Page number (starting at 1) of the latest request; showMyOrder reads it to tell a first page
     * from an appended one.
     */
    private var currentPage = 1
    /**
     * Order count taken only from a first-page response; later pages reuse it.
     */
    private var total = 0
    private lateinit var adapter: MyOrderAdapter

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        binding.mkIvBack.setOnClickListener { finish() }
    }

    override fun initListener() {

    }

    override fun showMyOrder(myOrderEntity: MyOrderEntity) {
        binding.srlMyOrder.finishRefresh()
        binding.srlMyOrder.finishLoadMore()
        // Only a first page resets the count and empties the list, so a refresh replaces the rows
        // instead of adding to them.
        if (currentPage == 1) {
            total = myOrderEntity.total
            orderList.clear()
        }
        if (total == 0) {
            binding.mkTvEmpty.visibility = View.VISIBLE
            binding.srlMyOrder.visibility = View.GONE
        } else {
            // Pages hold 10 orders each
            if (currentPage * 10 >= total || currentPage == myOrderEntity.last_page) {
                binding.srlMyOrder.setNoMoreData(true)
                binding.srlMyOrder.setEnableLoadMoreWhenContentNotFull(true)
            }
            orderList.addAll(myOrderEntity.data)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        orderList = ArrayList()
        adapter = MyOrderAdapter(this, orderList, R.layout.item_my_order)
        binding.mkRvOrder.layoutManager = LinearLayoutManager(this)
        binding.mkRvOrder.adapter = adapter
        binding.mkRvOrder.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds an 8dp gap below every row.
                outRect.bottom = ScreenUtils.getInstance().dp2px(this@MyOrderActivity, 8F)
            }
        })
        binding.srlMyOrder.setOnRefreshLoadMoreListener(this)
        // Sent only after the list, adapter and listener are set up, because showMyOrder uses
        // orderList and adapter.
        mPresenter.getUserOrder(currentPage)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Turns load-more back on before reloading from page 1.
        binding.srlMyOrder.setEnableLoadMore(true)
        currentPage = 1
        mPresenter.getUserOrder(currentPage)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        this.currentPage = currentPage + 1
        mPresenter.getUserOrder(currentPage)
    }
}
