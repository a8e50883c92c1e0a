/*
 * Hosts the scrollable shop package list by binding a view model from Koin and feeding the view
 * model's item stream into a ShopListAdapter. Its error stream becomes a dialog that finishes the
 * activity, and its navigation stream leads to an article, the subscription details activity or an
 * activity refresh. The header title appears only after the list scrolls past a fixed offset
 * measured in onCreateView. Subscriptions are made in onViewCreated and handed to the view model's
 * disposeOnDestroy.
 */
package com.aldenor.app.ui.shop.packages.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentPackagesListBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import app.result.toPx
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.base.SpacingItemDecoration
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.DialogUtils
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.getKoin

class PackagesListFragment : BaseFragment() {
    companion object {}

    override val viewModel by lazy { getKoin().get<PackagesListViewModel>() }

    /**
     * Created with the fragment and reused across view recreations; setupRecyclerView attaches it
     * to each new RecyclerView.
     */
    private val shopListAdapter = ShopListAdapter()
    /**
     * Pixel threshold for showing the title, set in onCreateView before the scroll listener can
     * read it.
     */
    private var titleOffset = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Converts 70 to pixels for the current context; if that gives 210, a scroll offset of 209
        // keeps the title hidden and 210 shows it.
        this.titleOffset = inflater.context.toPx(70)

        val view = FragmentPackagesListBinding.inflate(inflater, container, false)

        view.vm = this.viewModel

        this.setupRecyclerView(view)

        return view.root
    }

    private fun setupRecyclerView(binding: FragmentPackagesListBinding) {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = this.shopListAdapter
        recyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)

        val spacing = recyclerView.resources.getDimension(R.dimen.spacing_xxl).toInt()
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing))

        // Shows the title once the list has scrolled past the header offset
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Total distance scrolled from the top, so visibility depends on the list's
                // position rather than on this step's dy.
                val offset = recyclerView.computeVerticalScrollOffset()
                binding.titleText.visibility = if (offset >= titleOffset) View.VISIBLE else View.GONE
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.viewModel.items
            .subscribe({
                this.shopListAdapter.setItems(it)
            }, ErrorConsumer)
            .also { this.viewModel.disposeOnDestroy(it) }

        this.viewModel.showErrorEvent
            .subscribe({
                DialogUtils.show(
                    this,
                    title = R.string.shop_packages_title,
                    message = R.string.shop_list_error_message,
                    positiveButton = R.string.ok_cta
                ) {
                    // Safe call: if the fragment is no longer attached, activity is null and
                    // nothing is finished.
                    activity?.finish()
                }
            }, ErrorConsumer)
            .also { this.viewModel.disposeOnDestroy(it) }

        this.viewModel.navigator
            .subscribe({
                when (it) {
                is AppNavigationEvent.ArticleEvent -> {
                    NavigationUtils.navigate(this, PackagesListFragmentDirections.openArticleFragment(it.articleId))
                }
                is AppNavigationEvent.OpenChatEvent -> {
                    NavigationUtils.navigate(this, PackagesListFragmentDirections.openSubscriptionDetailsActivity())
                }
                is AppNavigationEvent.RefreshEvent -> {
                    ActivityUtils.refresh(requireActivity())
                }
            }
            }, ErrorConsumer)
            .also { this.viewModel.disposeOnDestroy(it) }
    }
}
