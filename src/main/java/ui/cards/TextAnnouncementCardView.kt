/*
 * Renders Braze text-announcement content cards, the text-only counterpart of the short-news view.
 * createViewHolder inflates the announcement layout into TextAnnouncementViewHolder, whose views
 * are found by id and may each be null. bindViewHolder fills the title and description, adds a
 * tappable link line and sets the accessibility description.
 */
package ui.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.appboy.models.cards.Card
import com.appboy.models.cards.TextAnnouncementCard
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.aldenor.octopus.widget.OctopusText
import js.ButtonColors
import js.ButtonStateColors
import app.resources.layout.InboxLayoutIds
import lz.TextLink

open class TextAnnouncementCardView(context: Context) : BaseContentCardView<TextAnnouncementCard>(context) {

    override fun bindViewHolder(viewHolder: ContentCardViewHolder, card: Card) {
        // Cards of any other type return early and leave the holder unchanged.
        if (card !is TextAnnouncementCard) return
        super.bindViewHolder(viewHolder, card)
        val holder = viewHolder as TextAnnouncementViewHolder
        holder.title?.let { setOptionalTextView(it, card.title) }
        holder.description?.let { setOptionalTextView(it, card.description) }
        // A non-blank domain is shown in preference to the url. If the domain is empty or blank,
        // the url is used, and if both are null the link line stays unset.
        val url = (card.domain?.takeIf { !it.isBlank() }) ?: card.url
        // Tapping the link runs the same handleCardClick path and uri action as the card itself.
        url?.let { holder.getUrlText()?.setLinks(ButtonColors.LINK, listOf(TextLink(it) { handleCardClick(applicationContext, card, getUriActionForCard(card)) })) }
        // Screen readers hear the title and description joined by " . ".
        viewHolder.itemView.contentDescription = "${card.title} . ${card.description}"
    }

    override fun createViewHolder(viewGroup: ViewGroup): ContentCardViewHolder {
        // The view is inflated unattached so the recycler can add it later.
        val inflate = LayoutInflater.from(viewGroup.context).inflate(InboxLayoutIds.textAnnouncementCard, viewGroup, false)
        setViewBackground(inflate)
        return TextAnnouncementViewHolder(inflate)
    }

    inner class TextAnnouncementViewHolder(view: View) : ContentCardViewHolder(view, isUnreadIndicatorEnabled()) {
        val title: TextView? = itemView.findViewById(ButtonStateColors.textAnnouncementTitle)
        val description: TextView? = itemView.findViewById(ButtonStateColors.textAnnouncementDescription)

        private val urlText: OctopusText? = itemView.findViewById(ButtonStateColors.urlText)

        // Expose OctopusText to the outer class.
        fun getUrlText() : OctopusText? = urlText
    }
}
