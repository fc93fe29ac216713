/*
 * Lists one kind of pass card history in a pull-to-refresh RecyclerView, fetching it in batches of
 * 20 by offset. The kind comes from arguments written by newInstance and selects both the row
 * adapter and the type code sent to the API. Initial load, retry, refresh, load-more and later
 * resumes all go through loadPassCardHistory, where page being zero separates a fresh list from an
 * appended batch.
 */
package com.fennolio.novel.ui.mine_fennolio

import app.novel.account.ConsumptionAdapter
import app.novel.account.ExpireAdapter
import app.novel.account.ReceivedAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.Utils
import com.fennolio.novel.R
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity
import com.fennolio.novel.ui.booksdk.NotFoundPageActivity
import com.fennolio.novel.ui.kotlinsdk.view.BaseFragment
import com.fennolio.novel.ui.mine_fennolio.bean.PassCardHistoryBean
import com.fennolio.novel.ui.mine_fennolio.bean.PassCardHistoryType
import app.databinding.RefreshRecyclerBinding
import lifecycle.LifecycleProvider
import app.util.Navigator
import GarlaRo.ServiceProvider
import schedulers.RxSchedulers

class PassCardHistoryFragment : BaseFragment<RefreshRecyclerBinding>() {
    /**
     * The lazy adapter branches on this, so adapter must not be touched before initView assigns
     * it.
     */
    private lateinit var type: PassCardHistoryType
    /**
     * An offset, not a page number: it grows by pageSize per full batch.
     */
    private var page = 0
    private val pageSize = 20
    private var firstResume = true
    private val adapter by lazy {
        when (type) {
            PassCardHistoryType.RECEIVED -> ReceivedAdapter()
            PassCardHistoryType.CONSUMPTION -> ConsumptionAdapter()
            PassCardHistoryType.EXPIRE -> ExpireAdapter()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.novel_now_fragment_pass_card_history
    }

    override fun initView() {
        // Must run before the recycler setup below first reads the lazy adapter; the key matches
        // newInstance.
        type = arguments?.getSerializable("pass_card_history_type") as PassCardHistoryType

        mBinding.refreshLayout.setOnRefreshListener {
            page = 0
            mBinding.refreshLayout.setEnableLoadMore(true)
            loadPassCardHistory()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            loadPassCardHistory()
        }

        mBinding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(activity)
            adapter = this@PassCardHistoryFragment.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItem(position) as PassCardHistoryBean

            // Online books open the detail screen, others the not-found screen, both with the same
            // id and title extras.
            val isOnline = data.bookIsOnline
            val bd = Bundle()
            bd.putInt("book_id", data.bookId.toInt())
            bd.putString("book_name", data.title)
            if (isOnline) {
                Navigator.startActivityWithExtras(
                    Utils.getApp(),
                    BookInfoUIActivity::class.java,
                    bd
                )
            } else {
                Navigator.startActivityWithExtras(
                    Utils.getApp(),
                    NotFoundPageActivity::class.java,
                    bd
                )
            }
        }
    }

    /**
     * Called before page is advanced, so page == 0 still means a first or refreshed load; for
     * later batches it only ends the load-more spinner.
     */
    private fun updateLoadingView(hasError: Boolean, isEmpty:Boolean = false) {
        if (page == 0) {
            hideLoadingView()
            mBinding.refreshLayout.finishRefresh()

            if (hasError) {
                // Retry reuses offset 0 on this branch, repeating the first load.
                showErrorWithRetry {
                    loadPassCardHistory()
                }
                // Hiding the layout also removes pull-to-refresh; a retry or resume reload with
                // data makes it visible again.
                mBinding.refreshLayout.visibility = View.GONE
            } else if (isEmpty) {
                showEmptyView()
                mBinding.refreshLayout.visibility = View.GONE
            } else {
                mBinding.refreshLayout.visibility = View.VISIBLE
            }
        } else {
            mBinding.refreshLayout.finishLoadMore()
        }
    }

    override fun initData() {
        // Hidden again by updateLoadingView on the first response, success or failure.
        showLoadingView()
        loadPassCardHistory()
    }

    private fun loadPassCardHistory() {
        val service = ServiceProvider.getInstance().api
        // The type goes out as its enum ordinal, so reordering PassCardHistoryType changes the
        // request.
        val me = service.getPassCardFlow(type.ordinal, pageSize, page)
        me.compose(RxSchedulers.applySchedulers())
            .compose(LifecycleProvider.transformer())
            .`as`(RxSchedulers.autoDispose(this))
            .subscribe({ data ->
                updateLoadingView(false, data.size == 0)
                // Captured before page advances; otherwise a full first batch would be appended
                // instead of replacing the list.
                val isFirstBatch = page == 0
                // Example: offset 0 returns 20 rows, page becomes 20; offset 20 returns 7,
                // load-more turns off and page stays 20.
                if (data.size < pageSize) {
                    mBinding.refreshLayout.setEnableLoadMore(false)
                } else {
                    page += pageSize
                }
                if (isFirstBatch) {
                    adapter.setList(data)
                } else {
                    if (data.isNotEmpty()) {
                        adapter.addData(data)
                    }
                }
            }, {
                // page is unchanged on failure, so the next load-more asks for the same offset.
                updateLoadingView(true)
            })
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because initData already loads. Each later resume reloads
        // from offset 0.
        if (!firstResume) {
            page = 0
            mBinding.refreshLayout.setEnableLoadMore(true)
            loadPassCardHistory()
        }
        firstResume = false
    }

    companion object {
        /**
         * Stores the type under the key initView reads; a fragment built without this has no type.
         */
        fun newInstance(type: PassCardHistoryType): PassCardHistoryFragment {
            val fragment = PassCardHistoryFragment()
            val bundle = Bundle()
            bundle.putSerializable("pass_card_history_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
