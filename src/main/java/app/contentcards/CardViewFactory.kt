/*
 * Routes the Content Cards adapter callbacks to one view renderer per card type. getItemViewType
 * turns a card's type into its integer value. onCreateViewHolder maps that integer back with
 * CardType.fromValue and asks the matching renderer for a holder. onBindViewHolder looks up the
 * renderer again from the card's own type and binds the card. getViewForType creates renderers
 * lazily and caches them in viewsByType, so each type reuses the instance built with the context
 * of its first request.
 */
package app.contentcards

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import com.appboy.enums.CardType
import com.appboy.models.cards.Card
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler
import com.braze.ui.contentcards.view.BannerImageContentCardView
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.braze.ui.contentcards.view.DefaultContentCardView
import ui.cards.ShortNewsCardView
import ui.cards.TextAnnouncementCardView

/**
 * An IContentCardsViewBindingHandler that provides views for the different types of Content Cards.
 */
class CardViewFactory : IContentCardsViewBindingHandler {

    /**
     * Caches one renderer per card type. Only getViewForType fills it, and nothing ever removes
     * entries.
     */
    private val viewsByType = linkedMapOf<CardType, BaseContentCardView<*>>()

    override fun onCreateViewHolder(
        context: Context,
        cards: List<Card>,
        viewGroup: ViewGroup,
        viewType: Int,
    ): ContentCardViewHolder = getViewForType(context, CardType.fromValue(viewType)).createViewHolder(viewGroup)

    override fun onBindViewHolder(
        context: Context,
        cards: List<Card>,
        viewHolder: ContentCardViewHolder,
        position: Int,
    ) {
        // Positions outside the list are ignored instead of throwing.
        if (position in cards.indices) {
            val card = cards[position]
            getViewForType(context, card.cardType).bindViewHolder(viewHolder, card)
        }
    }

    /**
     * Out-of-range positions yield -1 instead of an index error.
     */
    override fun getItemViewType(context: Context, cards: List<Card>, adapterPosition: Int): Int =
        if (adapterPosition in cards.indices) cards[adapterPosition].cardType.value else -1

    override fun describeContents() = 0

    /**
     * Nothing is written. Restoring the factory relies on CREATOR, which builds a new factory with
     * an empty cache.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    fun getViewForType(context: Context, cardType: CardType): BaseContentCardView<*> {
        // A renderer is built only on the first request for a type. Later calls reuse it even when
        // they pass a different context.
        if (cardType !in viewsByType.keys || viewsByType[cardType] == null) {
            viewsByType[cardType] = when (cardType) {
                CardType.BANNER -> BannerImageContentCardView(context)
                CardType.CAPTIONED_IMAGE -> CaptionedImageContentCardView(context)
                CardType.SHORT_NEWS -> ShortNewsCardView(context)
                CardType.TEXT_ANNOUNCEMENT -> TextAnnouncementCardView(context)
                else -> DefaultContentCardView(context)
            }
        }

        // After the block above the key is present, so this fallback only keeps the return type
        // non-null.
        val cardView = viewsByType[cardType] ?: DefaultContentCardView(context)

        return cardView
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardViewFactory> = object : Parcelable.Creator<CardViewFactory> {
            override fun createFromParcel(source: Parcel) = CardViewFactory()
            override fun newArray(size: Int) = arrayOfNulls<CardViewFactory>(size)
        }
    }
}
