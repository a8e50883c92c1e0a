/*
 * Shows a shop screen as a RecyclerView list of ShopItem entries, choosing one of nine row layouts
 * from each item's type number. onCreateViewHolder maps that number to an ItemViewHolder subclass,
 * and onBindViewHolder hands the item to that holder's bind, which casts it to the ShopItem
 * subtype it expects. Pass cards are drawn by bindPassCard, either from views a holder cached once
 * or from views looked up in cards inflated on the fly by the header rows. The animated banner row
 * cycles its pages with a timer job and a progress animator, both kept on the adapter so that only
 * one of each runs at a time; cancelAutoScroll stops them.
 */
package shop.list

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.aldenor.octopus.widget.OctopusBadgeText
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.ui.util.InvalidViewTypeException
import tokens.ButtonTokens
import kotlinx.coroutines.Job
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import ui.InfoAdapter
import app.pricing.parse.delayOnLifecycle
import app.pricing.parse.inflateView

class ShopListAdapter : RecyclerView.Adapter<ShopListAdapter.ItemViewHolder>() {

    /**
     * Current rows in display order; positions used by getItemViewType and onBindViewHolder index
     * into this list, which setItems replaces as a whole.
     */
    private var items: List<ShopItem> = emptyList()
    /**
     * Pending move to the next banner page. It is held by the adapter rather than a holder, so a
     * new page selection in any banner cancels the previous one.
     */
    private var autoScrollJob: Job? = null
    /**
     * Progress fill animation for the current banner page, shared across banner holders in the
     * same way as autoScrollJob.
     */
    private var progressAnimator: ObjectAnimator? = null

    override fun getItemCount() = this.items.size
    /**
     * The returned number must be one that onCreateViewHolder handles, or creating the holder
     * throws.
     */
    override fun getItemViewType(position: Int): Int = this.items[position].type

    // View types as returned by ShopItem.type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The view type numbers must match the values ShopItem.type returns; an unlisted
        // number throws InvalidViewTypeException.
        return when (viewType) {
            // Handled numbers are 1 to 8 and 10; 9, 0 or any other value reaches the else branch.
            4 -> ActionViewHolder(parent.inflateView(LayoutIds.activeSubscription))
            8 -> BannerViewHolder(parent.inflateView(LayoutIds.animatedHeader))
            7 -> TextViewHolder(parent.inflateView(LayoutIds.textHeader))
            2 -> PromotedListViewHolder(parent.inflateView(LayoutIds.specialOfferHeader))
            1 -> PromotedArticleViewHolder(parent.inflateView(LayoutIds.highlightedPageHeader))
            3 -> TopupViewHolder(parent.inflateView(LayoutIds.topUpHeader))
            10 -> ButtonViewHolder(parent.inflateView(LayoutIds.passLifecycle))
            5 -> PassCardViewHolder(parent.inflateView(LayoutIds.passItem))
            6 -> ActionsViewHolder(parent.inflateView(LayoutIds.multipleChoicePass))
            else -> throw InvalidViewTypeException("Invalid view type $viewType")
        }
    }

    /**
     * The holder was created for this position's type, so each bind casts the item to the single
     * subtype its layout was built for.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(this.items[position])

    /**
     * Compares the old and new lists with ItemDiffCallback, sends the resulting insert, remove,
     * move and change events to this adapter, and then stores the new list.
     */
    fun setItems(value: List<ShopItem>) {
        val diffCallback = ItemDiffCallback(this.items, value)
        // The diff runs synchronously on the calling thread over both whole lists.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
        this.items = value
    }

    /**
     * Stops the banner's pending page move and its progress fill and clears both fields; when
     * either is already null it is skipped. Nothing restarts cycling until a banner page is
     * selected again.
     */
    fun cancelAutoScroll() {
        this.autoScrollJob?.cancel()
        this.progressAnimator?.cancel()
        this.autoScrollJob = null
        this.progressAnimator = null
    }

    /**
     * Looks up the views of a card inflated from the passItem layout and forwards them to
     * bindPassCard. The header holders use it for cards they create on each bind, while
     * PassCardViewHolder passes views it looked up once.
     */
    private fun bindPromotedViewItem(item: ShopItem, root: View) {
        val cardView = root.findViewById<CardView>(ViewIds.card)
        val titleView = root.findViewById<OctopusText>(ViewIds.title)
        val descriptionView = root.findViewById<OctopusText>(ViewIds.description)
        val priceView = root.findViewById<TextView>(ViewIds.price)
        val firstBadgeTextView = root.findViewById<OctopusBadgeText>(ViewIds.firstBadge)
        val secondBadgeTextView = root.findViewById<OctopusBadgeText>(ViewIds.secondBadge)
        val originalPriceView = root.findViewById<OctopusText>(ViewIds.originalPrice)
        val discountView = root.findViewById<TextView>(ViewIds.discount)
        val tenderBannerLayout = root.findViewById<ConstraintLayout>(ViewIds.tenderLayout)
        val tenderIconView = root.findViewById<ImageView>(ViewIds.tenderLogo)
        val tenderTextView = root.findViewById<OctopusText>(ViewIds.tenderText)

        this.bindPassCard(
            item = item,
            cardView = cardView,
            titleView = titleView,
            descriptionView = descriptionView,
            priceView = priceView,
            firstBadgeTextView = firstBadgeTextView,
            secondBadgeTextView = secondBadgeTextView,
            originalPriceView = originalPriceView,
            discountView = discountView,
            tenderBannerLayout = tenderBannerLayout,
            tenderIconView = tenderIconView,
            tenderTextView = tenderTextView
        )
    }

    /**
     * The long parameter list lets one binding routine serve both cached views and views found per
     * call.
     */
    @Suppress("LongParameterList")
    private fun bindPassCard(
        item: ShopItem,
        cardView: CardView,
        titleView: OctopusText,
        descriptionView: OctopusText,
        priceView: TextView,
        firstBadgeTextView: OctopusBadgeText,
        secondBadgeTextView: OctopusBadgeText,
        originalPriceView: OctopusText,
        discountView: TextView,
        tenderBannerLayout: ConstraintLayout,
        tenderIconView: ImageView,
        tenderTextView: OctopusText,
    ) {
        // Every caller must pass a ShopItem.Pass; any other subtype fails here with
        // ClassCastException.
        val pass = item as ShopItem.Pass
        // Rebinding a recycled card replaces the listener, so a click always reaches the pass that
        // was bound last.
        cardView.setOnClickListener { pass.onClick() }

        titleView.text = pass.title
        descriptionView.text = pass.description
        priceView.text = pass.price

        // Each badge is hidden when its tag is null, so a recycled card never keeps the previous
        // pass's badge.
        if (pass.firstTag != null) {
            firstBadgeTextView.text = pass.firstTag.title
            firstBadgeTextView.badgeTextType = pass.firstTag.badgeTextType
            firstBadgeTextView.isVisible = true
        } else {
            firstBadgeTextView.isVisible = false
        }
        if (pass.secondTag != null) {
            secondBadgeTextView.text = pass.secondTag.title
            secondBadgeTextView.badgeTextType = pass.secondTag.badgeTextType
            secondBadgeTextView.isVisible = true
        } else {
            secondBadgeTextView.isVisible = false
        }

        if (pass.isOriginalPriceVisible) {
            originalPriceView.isVisible = true
            originalPriceView.text = pass.originalPrice
            // The strike-through flag is ORed into the existing paint flags, so other flags
            // already set on the view stay in place.
            originalPriceView.paintFlags = originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            originalPriceView.isVisible = false
        }

        // The discount label shows the percentage text only when the pass is marked discounted;
        // otherwise the view is hidden.
        if (pass.isDiscounted) {
            discountView.isVisible = true
            discountView.text = pass.promotionDiscountPercentage
        } else {
            discountView.isVisible = false
        }

        if (pass.tenderBanner != null) {
            // The banner is held in a local val so the click lambda captures this exact object;
            // its onClick may be null, in which case a tap does nothing.
            val action = pass.tenderBanner

            tenderBannerLayout.isVisible = true
            tenderBannerLayout.setOnClickListener { action.onClick?.invoke() }

            // The icon is resolved from its resource id with the view's own context on every bind.
            tenderIconView.setImageDrawable(ContextCompat.getDrawable(tenderIconView.context, action.iconResId))
            tenderTextView.text = action.text
        } else {
            tenderBannerLayout.isVisible = false
        }
    }

    /**
     * Fills one package card (its click, minutes, price and optional badge) inside a
     * multiple-choice row; ActionsViewHolder calls it once per package card.
     */
    private fun bindActionItem(
        action: ShopItem.MultipleChoicePass.SingleChoicePass,
        root: View
    ) {
        val cardView = root.findViewById<CardView>(ViewIds.actionCard)
        cardView.setOnClickListener { action.onClick() }

        val minutesTextView = root.findViewById<OctopusText>(ViewIds.actionMinutes)
        minutesTextView.text = action.minutes

        val priceTextView = root.findViewById<TextView>(ViewIds.actionPrice)
        priceTextView.text = action.priceLabel

        // The badge is shown only when both the tag and its title are non-null; a tag with a null
        // title hides the badge.
        val badge = action.passTag?.title
        val badgeTextView = root.findViewById<OctopusBadgeText>(ViewIds.actionBadge)
        if (badge != null) {
            badgeTextView.isVisible = true
            badgeTextView.text = badge
            // A non-null title means passTag was non-null, so this non-null assertion holds here.
            badgeTextView.badgeTextType = action.passTag!!.badgeTextType
        } else {
            badgeTextView.isVisible = false
        }
    }

    /**
     * Row for an active subscription whose bind only wires a click on the label; no text is set
     * from the item.
     */
    inner class ActionViewHolder(
        root: View
    ) : ItemViewHolder(root) {

        private val label: TextView = root.findViewById(ViewIds.subscriptionLabel)

        override fun bind(item: ShopItem) {
            // The cast happens inside the listener, so an item of another subtype fails only when
            // the label is tapped.
            this.label.setOnClickListener { (item as ShopItem.ActiveSubscription).onClick() }
        }
    }

    /**
     * Standalone pass card row; its views are looked up once when the holder is created and reused
     * on every bind.
     */
    inner class PassCardViewHolder(
        root: View
    ) : ItemViewHolder(root) {
        private val cardView = root.findViewById<CardView>(ViewIds.card)
        private val titleView = root.findViewById<OctopusText>(ViewIds.title)
        private val descriptionView = root.findViewById<OctopusText>(ViewIds.description)
        private val priceView = root.findViewById<TextView>(ViewIds.price)
        private val firstBadgeTextView = root.findViewById<OctopusBadgeText>(ViewIds.firstBadge)
        private val secondBadgeTextView = root.findViewById<OctopusBadgeText>(ViewIds.secondBadge)

        private val originalPriceView = root.findViewById<OctopusText>(ViewIds.originalPrice)
        private val discountView = root.findViewById<TextView>(ViewIds.discount)

        private val tenderBannerLayout = root.findViewById<ConstraintLayout>(ViewIds.tenderLayout)
        private val tenderIconView = root.findViewById<ImageView>(ViewIds.tenderLogo)
        private val tenderTextView = root.findViewById<OctopusText>(ViewIds.tenderText)

        /**
         * Binding is delegated to the adapter's shared pass-card routine with the cached views.
         */
        override fun bind(item: ShopItem) = this@ShopListAdapter.bindPassCard(
            item = item,
            cardView = this.cardView,
            titleView = this.titleView,
            descriptionView = this.descriptionView,
            priceView = this.priceView,
            firstBadgeTextView = this.firstBadgeTextView,
            secondBadgeTextView = this.secondBadgeTextView,
            originalPriceView = this.originalPriceView,
            discountView = this.discountView,
            tenderBannerLayout = this.tenderBannerLayout,
            tenderIconView = this.tenderIconView,
            tenderTextView = this.tenderTextView
        )
    }

    /**
     * Banner row whose ViewPager2 is paged by taps and by a timer, while a progress bar fills
     * across all pages.
     */
    inner class BannerViewHolder(
        root: View
    ) : ItemViewHolder(root) {

        private val progressBar = root.findViewById<ProgressBar>(ViewIds.bannerProgress)

        /**
         * Each banner holder owns its pager adapter and reloads it with the item's pages on every
         * bind.
         */
        private val pagerAdapter = InfoAdapter()
        private val pager = root.findViewById<ViewPager2>(ViewIds.bannerPager)
        /**
         * The callback registered last; keeping it lets a rebind unregister the old one before
         * adding a new one, so callbacks do not pile up on the pager.
         */
        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        override fun bind(item: ShopItem) {
            val animatedHeader = item as ShopItem.AnimatedHeader

            this.pagerAdapter.setItems(animatedHeader.pages)
            this.pager.adapter = this.pagerAdapter
            // Swiping is off, so pages change only through the touch listener below or the timed
            // move.
            this.pager.isUserInputEnabled = false

            // A tap on the left half shows the previous page, elsewhere the next one (wrapping to the first)
            this.pager.setOnTouchListener(object : View.OnTouchListener {

                // Position of the last ACTION_DOWN; the side of the tap is judged by where the
                // finger went down, not where it lifted.
                private var startX = 0F

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    val pager = this@BannerViewHolder.pager
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> this.startX = event.x
                        MotionEvent.ACTION_UP -> {
                            val position = pager.currentItem
                            // With a pager 1000 px wide, a touch starting at x = 300 goes back one
                            // page. On page 0 it stays put, since going back does not wrap.
                            if (this.startX < pager.width * 0.5) {
                                if (position != 0) {
                                    pager.setCurrentItem(position - 1, false)
                                }
                            } else {
                                // With 4 pages, a tap on page 3 goes to 0 and a tap on page 1 goes
                                // to 2.
                                val lastPos = when (position) {
                                    animatedHeader.pages.size - 1 -> 0
                                    else -> position + 1
                                }
                                pager.setCurrentItem(lastPos, false)
                            }
                            // The ACTION_UP click is reported through performClick, since the
                            // listener itself consumes the gesture.
                            pager.performClick()
                        }
                    }
                    // Every event is consumed, including moves and cancels, so the pager sees no
                    // touches itself.
                    return true
                }
            })

            // Drops the callback from a previous bind before a new one is created for this item's
            // pages.
            this.pageChangeCallback?.let { this.pager.unregisterOnPageChangeCallback(it) }
            this.pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

                // Fills the progress bar up to the selected page and moves on to the next page after the dwell time
                override fun onPageSelected(position: Int) {
                    val dwellTime = 8_000L
                    // Integer division. With a max of 100 and 3 pages, each page is 33, page 1
                    // fills from 33 to 66, and the last page ends at 99 rather than 100.
                    val oneProgress = this@BannerViewHolder.progressBar.max / animatedHeader.pages.size
                    val endProgress = (position + 1) * oneProgress
                    // Cancels the job and animator left by the previous selection, whichever
                    // banner holder started them.
                    this@ShopListAdapter.autoScrollJob?.cancel()
                    this@ShopListAdapter.progressAnimator?.cancel()

                    // The bar is first set to the start of this page's slice, so going back a page
                    // drops the fill at once before animating.
                    this@BannerViewHolder.progressBar.progress = position * oneProgress
                    this@ShopListAdapter.progressAnimator = ObjectAnimator.ofInt(
                        this@BannerViewHolder.progressBar,
                        "progress",
                        this@BannerViewHolder.progressBar.progress,
                        endProgress
                    ).apply {
                        duration = dwellTime
                        // Auto-cancel makes starting this animator cancel any other running
                        // ObjectAnimator with the same target and property.
                        setAutoCancel(true)
                        interpolator = LinearInterpolator()
                        start()
                    }
                    // No move is scheduled from the last page, so timed cycling stops there until
                    // a tap wraps to page 0.
                    if (position < animatedHeader.pages.size - 1) {
                        // The delay is tied to the pager's lifecycle through delayOnLifecycle.
                        // Clearing the field before the move keeps the job that the following
                        // onPageSelected stores.
                        this@ShopListAdapter.autoScrollJob = this@BannerViewHolder.pager.delayOnLifecycle(
                            delayMillis = dwellTime,
                            block = {
                                this@ShopListAdapter.autoScrollJob = null
                                this@BannerViewHolder.pager.setCurrentItem(position + 1, false)
                            },
                        )
                    }
                }
            }
            // Registering the callback makes it run on later page selections, and each one
            // restarts the fill and the timer for the selected page.
            this.pageChangeCallback?.let { this.pager.registerOnPageChangeCallback(it) }
        }
    }

    /**
     * Row offering up to three package choices; its views are found again on each bind rather than
     * cached.
     */
    inner class ActionsViewHolder(
        private val root: View
    ) : ItemViewHolder(root) {

        override fun bind(item: ShopItem) {
            val actions = item as ShopItem.MultipleChoicePass

            val actionsTitle = root.findViewById<OctopusText>(ViewIds.multipleChoiceTitle)
            actionsTitle.text = actions.title

            val unlimitedUnlocks = root.findViewById<OctopusText>(ViewIds.unlimitedUnlocks)
            unlimitedUnlocks.isVisible = actions.isUnlimitedUnlocks

            val renewLabel = root.findViewById<OctopusText>(ViewIds.renewLabel)
            // The renew label is set and shown only when flagged visible, and hidden otherwise.
            if (actions.isRenewLabelVisible) {
                renewLabel.isVisible = true
                renewLabel.text = actions.renewLabel
            } else {
                renewLabel.isVisible = false
            }

            // The small and medium packages are always bound, each into its own included card
            // view.
            val firstActionCard = root.findViewById<View>(ViewIds.smallPackage)
            this@ShopListAdapter.bindActionItem(
                action = actions.smallPackage,
                root = firstActionCard
            )

            val secondActionCard = root.findViewById<View>(ViewIds.mediumPackage)
            this@ShopListAdapter.bindActionItem(
                action = actions.mediumPackage,
                root = secondActionCard
            )

            // The large package is optional. When it is absent, the third card is hidden and not
            // bound.
            val thirdActionCard = root.findViewById<View>(ViewIds.largePackage)
            thirdActionCard.isVisible = actions.largePackage != null
            if (actions.largePackage != null) {
                this@ShopListAdapter.bindActionItem(
                    action = actions.largePackage,
                    root = thirdActionCard
                )
            }
        }
    }

    /**
     * Header row with a title, an optional days-remaining badge and one promoted pass card built
     * inside its container.
     */
    inner class PromotedArticleViewHolder(
        private val root: View,
    ) : ItemViewHolder(root) {
        private val container: LinearLayout = root.findViewById(ViewIds.container)
        private val titleView = root.findViewById<TextView>(ViewIds.title)
        private val subtitleView = root.findViewById<TextView>(ViewIds.description)
        private val badgeView =  root.findViewById<OctopusBadgeText>(ViewIds.headerBadge)
        /**
         * The layout's title size in pixels, captured at construction before any bind changes it,
         * so rows without a badge can restore it.
         */
        private val defaultTitleSize = titleView.textSize
        override fun bind(item: ShopItem) {
            // Cards from an earlier bind are removed first; without this a recycled row would
            // stack a new card under the old one.
            container.removeAllViews()
            val highlightedPageHeader = item as ShopItem.HighlightedPageHeader

            titleView.text = highlightedPageHeader.title
            subtitleView.text = highlightedPageHeader.description

            if (highlightedPageHeader.daysRemainingText != null) {
                // With a days-remaining text the title is set to 22 sp; otherwise the saved pixel
                // size is put back with COMPLEX_UNIT_PX.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                badgeView.text = highlightedPageHeader.daysRemainingText
                badgeView.isVisible = true
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize)
                badgeView.isVisible = false
            }
            val promotedItem = highlightedPageHeader.promotedItem

            // Only a Pass can be drawn as a promoted card; any other subtype throws
            // InvalidViewTypeException.
            if (promotedItem !is ShopItem.Pass) {
                throw InvalidViewTypeException("Tried to inflate an invalid promoted article type.")
            }
            // Inflating against the container with attachToRoot false still gives it parent-typed
            // layout params; the card is added by hand after binding.
            val inflatedView = LayoutInflater.from(root.context).inflate(
                LayoutIds.passItem, container, false
            ).apply {
                this@ShopListAdapter.bindPromotedViewItem(promotedItem, this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams = params
            }
            this.container.addView(inflatedView)
        }
    }

    /**
     * Header row listing several promoted pass cards stacked in its container under a title and
     * description.
     */
    inner class PromotedListViewHolder(
        private val root: View,
    ) : ItemViewHolder(root) {
        private val container: LinearLayout = root.findViewById(ViewIds.container)
        private val titleView = root.findViewById<OctopusText>(ViewIds.title)
        private val subtitleView = root.findViewById<TextView>(ViewIds.description)
        override fun bind(item: ShopItem) {
            container.removeAllViews()
            val list = item as ShopItem.SpecialOfferAndFirstMonthDiscountPageHeader

            titleView.text = list.title
            subtitleView.text = list.description
            // Each promoted item becomes a new card; an empty list leaves the container empty, and
            // a non-Pass item throws after the cards before it were added.
            list.promotedItems.forEach {
                if (it !is ShopItem.Pass) {
                    throw InvalidViewTypeException("Tried to inflate an invalid promoted article type.")
                }
                val inflatedView = LayoutInflater.from(root.context).inflate(
                    LayoutIds.passItem, container, false
                ).apply {
                    this@ShopListAdapter.bindPromotedViewItem(it, this)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = container.context.resources.getDimension(ButtonTokens.promotedItemSpacing).toInt() }
                    layoutParams = params
                }
                this.container.addView(inflatedView)

            }
        }
    }

    /**
     * Row stacking top-up pass cards without a title, in the same way as the promoted list but
     * with its own spacing resource.
     */
    inner class TopupViewHolder(
        private val root: View,
    ) : ItemViewHolder(root) {
        private val container: LinearLayout = root.findViewById(ViewIds.container)
        override fun bind(item: ShopItem) {
            container.removeAllViews()
            val topupItems = item as ShopItem.TopUpHeader
            topupItems.items.forEach {
                if (it !is ShopItem.Pass) {
                    throw InvalidViewTypeException("Tried to inflate an invalid topup article type.")
                }
                val inflatedView = LayoutInflater.from(root.context).inflate(
                    LayoutIds.passItem, container, false
                ).apply {
                    this@ShopListAdapter.bindPromotedViewItem(it, this)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = container.context.resources.getDimension(ButtonTokens.topUpItemSpacing).toInt() }
                    layoutParams = params
                }
                this.container.addView(inflatedView)
            }
        }
    }

    /**
     * Plain text header row; bind only copies the item's text into the cached view.
     */
    inner class TextViewHolder(
        root: View
    ) : ItemViewHolder(root) {
        private val textView: OctopusText = root.findViewById(ViewIds.headerText)

        override fun bind(item: ShopItem) {
            val content = item as ShopItem.TextHeader
            val text = content.text
            this.textView.text = text
        }
    }

    /**
     * Button row for the pass lifecycle item; the cast to PassLifecycle runs only when the button
     * is tapped.
     */
    inner class ButtonViewHolder(
        root: View
    ) : ItemViewHolder(root) {
        private val button: OctopusButtonPrimary = root.findViewById(ViewIds.button)
        override fun bind(item: ShopItem) {
            this.button.setOnClickListener { (item as ShopItem.PassLifecycle).onClick() }
        }
    }

    /**
     * Inner so that subclasses can reach the adapter's shared fields and binding helpers; each
     * subclass implements bind for one ShopItem subtype.
     */
    abstract inner class ItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        abstract fun bind(item: ShopItem)
    }

    /**
     * Diff callback that uses ShopItem equality both for identity and for contents.
     */
    class ItemDiffCallback(
        private val oldItems: List<ShopItem>,
        private val newItems: List<ShopItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = this.oldItems.size
        override fun getNewListSize(): Int = this.newItems.size

        /**
         * Two entries count as the same item only when they are equal, so an edited item is
         * reported as a removal plus an insertion rather than a change.
         */
        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean =
            this.oldItems[oldItemPosition] == this.newItems[newItemPosition]

        /**
         * Only reached for pairs already found equal, so this always returns true.
         */
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean =
            this.oldItems[oldItemPosition] == this.newItems[newItemPosition]
    }
}
