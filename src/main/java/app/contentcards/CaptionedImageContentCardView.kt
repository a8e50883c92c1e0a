/*
 * Renders captioned-image content cards as list rows. createViewHolder inflates the card layout
 * and wraps its child views in a CaptionedImageViewHolder, and bindViewHolder fills those views
 * from a CaptionedImageCard. Binding first runs the base class binding, then sets the title and
 * description, builds one tappable link whose text is the card's domain or url, sets the image and
 * writes an accessibility label. Title, description and link text are skipped when the layout
 * lacks their view.
 */
package app.contentcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.aldenor.octopus.common.text.TextLink
import app.resources.layout.CardLayouts
import app.resources.layout.InboxLayoutIds
import app.resources.layout.TitleStringIds
import com.appboy.models.cards.CaptionedImageCard
import com.appboy.models.cards.Card
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.aldenor.octopus.widget.OctopusText

/**
 * Displays content cards of the CaptionedImage type: title, description, image and a link text.
 * Clicking the link text opens the card's uri.
 */
internal open class CaptionedImageContentCardView(context: Context) : BaseContentCardView<CaptionedImageCard>(context) {
    override fun createViewHolder(viewGroup: ViewGroup): ContentCardViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(CardLayouts.captionedImage, viewGroup, false)
        setViewBackground(view)
        return CaptionedImageViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: ContentCardViewHolder, card: Card) {
        // Cards of any other type leave the holder unbound. This check also smart-casts card, so
        // its captioned-image fields can be read below.
        if (card !is CaptionedImageCard) {
            return
        }

        super.bindViewHolder(viewHolder, card)

        // The cast holds only when this holder came from createViewHolder above; CardViewFactory
        // pairs each holder with its renderer by card type.
        val captionedImageViewHolder = viewHolder as CaptionedImageViewHolder
        captionedImageViewHolder.title?.let {
            setOptionalTextView(it, card.title)
        }
        captionedImageViewHolder.description?.let {
            setOptionalTextView(it, card.description)
        }

        // A null, empty or whitespace-only domain falls back to url. For example, a domain of "  "
        // shows the url, and if both are null no link is set.
        val linkText = if (card.domain.isNullOrBlank()) card.url else card.domain
        linkText?.let {
            captionedImageViewHolder.text?.setLinkedText(
                TitleStringIds.titleText,
                listOf(
                    TextLink(it) {
                        // The uri action is resolved when the link is tapped, not when the row is
                        // bound.
                        val uriAction = getUriActionForCard(card)
                        handleCardClick(applicationContext, card, uriAction)
                    }
                )
            )
        }

        setOptionalCardImage(captionedImageViewHolder.imageView, card.aspectRatio, card.imageUrl, card)
        // Screen readers announce the title and description joined by a separator, in place of
        // each child view.
        val viewLabel = card.title + " .  " + card.description
        viewHolder.itemView.contentDescription = viewLabel
    }

    /**
     * This is an inner class so that its constructor can read the enclosing view's
     * isUnreadIndicatorEnabled setting.
     */
    inner class CaptionedImageViewHolder(view: View) : ContentCardViewHolder(view, isUnreadIndicatorEnabled()) {
        val title: TextView? = view.findViewById(InboxLayoutIds.title)
        val description: TextView? = view.findViewById(InboxLayoutIds.detail)
        val imageView: ImageView? = view.findViewById(InboxLayoutIds.cardImage)
        val text: OctopusText? = view.findViewById(InboxLayoutIds.detailText)
    }
}
