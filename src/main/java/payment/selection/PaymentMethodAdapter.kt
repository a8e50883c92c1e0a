/*
 * Shows payment method items in a RecyclerView, each row with a brand logo, a title and a check
 * icon for the active method. The owner pushes each new list through updateItems, which diffs it
 * against the current list with DiffUtil, dispatches the resulting change notifications and then
 * keeps the new list. A tap on any of a row's three views runs that item's own onClick callback.
 */
package payment.selection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.checkout.model.PaymentMethodItem
import app.pricing.parse.inflateView
import valmetro.R

class PaymentMethodAdapter : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    /**
     * Current list, replaced only by updateItems; onBindViewHolder and getItemCount both read it.
     */
    private var items: List<PaymentMethodItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        return PaymentMethodViewHolder(
            view = parent.inflateView(R.layout.item_payment_method)
        )
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(value: List<PaymentMethodItem>) {
        // The diff is computed on the calling thread, comparing the old and new lists with equals.
        val diffCallback = PaymentMethodDiffCallback(items, value)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        diffResult.dispatchUpdatesTo(this)
        items = value
    }

    class PaymentMethodDiffCallback(
        private val oldList: List<PaymentMethodItem>,
        private val newList: List<PaymentMethodItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity and content both use equals, so an item that changes in any field is
            // treated as removed and reinserted rather than updated in place; for example,
            // flipping isActive on one method gives one removal and one insertion.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    class PaymentMethodViewHolder(
        private val view: View
    ) : RecyclerView.ViewHolder(view) {

        fun bind(paymentMethod: PaymentMethodItem) {
            // Items of any other kind return here before any view of the row is touched.
            if (paymentMethod !is PaymentMethodItem.PaymentMethod && paymentMethod !is PaymentMethodItem.OneOffPaymentMethod) {
                return
            }

            val logoImageView = view.findViewById<ImageView>(R.id.payment_method_logo)
            val titleTextView = view.findViewById<TextView>(R.id.payment_method_title)
            val checkIcon = view.findViewById<ImageView>(R.id.payment_method_check)

            logoImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    view.context,
                    paymentMethod.brandImageResId
                )
            )
            logoImageView.setOnClickListener { onImageClick(paymentMethod, it) }
            titleTextView.text = paymentMethod.paymentMethodTitle
            titleTextView.setOnClickListener { onTextClick(paymentMethod, it) }
            // The check icon is shown only for the active method and otherwise takes no space in
            // the layout.
            checkIcon.visibility = if (paymentMethod.isActive) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // All three handlers just run the item's onClick; the clicked view they receive is not
            // used.
            checkIcon.setOnClickListener { onToggleClick(paymentMethod, it) }
        }

        private fun onImageClick(paymentMethod: PaymentMethodItem, view: View) {
            paymentMethod.onClick.invoke()
        }

        private fun onTextClick(paymentMethod: PaymentMethodItem, view: View) {
            paymentMethod.onClick.invoke()
        }

        private fun onToggleClick(paymentMethod: PaymentMethodItem, view: View) {
            paymentMethod.onClick.invoke()
        }
    }
}
