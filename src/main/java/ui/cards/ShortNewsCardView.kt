/*
 * Renders Braze short-news content cards. createViewHolder inflates the layout and wraps it in
 * ShortNewsViewHolder, and bindViewHolder then fills the title, description, link line and image
 * from the card. The holder looks up each view once by id and any of them may be null, so binding
 * skips whatever the layout does not provide. Tapping the link line triggers the card's own click
 * action.
 */
package ui.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.appboy.models.cards.Card
import com.appboy.models.cards.ShortNewsCard
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.aldenor.octopus.widget.OctopusText
import js.ButtonColors
import js.ButtonStateColors
import app.resources.layout.InboxLayoutIds
import lz.TextLink

open class ShortNewsCardView(context: Context) : BaseContentCardView<ShortNewsCard>(context) {

    override fun bindViewHolder(viewHolder: ContentCardViewHolder, card: Card) {
        // Any other card type returns early and leaves the holder untouched.
        if (card !is ShortNewsCard) return
        super.bindViewHolder(viewHolder, card)
        val holder = viewHolder as ShortNewsViewHolder
        holder.title?.let { setOptionalTextView(it, card.title) }
        holder.description?.let { setOptionalTextView(it, card.description) }
        // A non-blank domain wins, and otherwise the full url is shown. For example, domain " "
        // with url set shows the url, and if both are null no link is added.
        val url = (card.domain?.takeIf { !it.isBlank() }) ?: card.url
        // The link's tap handler reuses handleCardClick with the card's uri action, so the link
        // and the card lead to the same target.
        url?.let { holder.getUrlText()?.setLinks(ButtonColors.LINK, listOf(TextLink(it) { handleCardClick(applicationContext, card, getUriActionForCard(card)) })) }
        setOptionalCardImage(holder.imageView, 1.0f, card.imageUrl, card)
        safeSetClipToOutline(holder.imageView)
        viewHolder.itemView.contentDescription = "${card.title} . ${card.description}"
    }

    override fun createViewHolder(viewGroup: ViewGroup): ContentCardViewHolder {
        // attachToRoot is false, so the parent's layout params apply but the recycler, not this
        // call, adds the view.
        val inflate = LayoutInflater.from(viewGroup.context).inflate(InboxLayoutIds.shortNewsCard, viewGroup, false)
        setViewBackground(inflate)
        return ShortNewsViewHolder(inflate)
    }

    /**
     * The unread indicator setting is read once, when the holder is created.
     */
    inner class ShortNewsViewHolder(view: View) : ContentCardViewHolder(view, isUnreadIndicatorEnabled()) {
        val title: TextView? = itemView.findViewById(ButtonStateColors.shortNewsTitle)
        val description: TextView? = itemView.findViewById(ButtonStateColors.shortNewsDescription)
        val imageView: ImageView? = itemView.findViewById(ButtonStateColors.shortNewsImage)
        private val urlText: OctopusText? = itemView.findViewById(ButtonStateColors.urlText)

        // Expose OctopusText to the outer class.
        fun getUrlText() : OctopusText? = urlText
    }

    companion object
}
