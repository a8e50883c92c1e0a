/*
 * Abstract binding base for a card payment form: it holds the nested card input binding, the
 * form's texts, two buttons, an icon, four guidelines and the CardPaymentPresenter, leaving
 * setPresenter to the subclass. PaymentFormBinding fills these fields from its mapped views and
 * drives them from the presenter's state.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusIcon;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonTertiary;

import payment.card.CardPaymentPresenter;

public abstract class PaymentFormBaseBinding extends ViewDataBinding {

    /**
     * Binding of the included card input layout; PaymentFormBinding invalidates, checks and
     * executes it along with its own views.
     */
    public final CardInputBaseBinding cardInputBinding;
    public final OctopusText titleText;
    public final OctopusButtonTertiary secondaryButton;
    public final OctopusText cardLabel;
    public final OctopusText errorText;
    public final OctopusButtonPrimary primaryButton;
    public final Guideline startGuideline;
    public final Guideline topGuideline;
    public final Guideline middleGuideline;
    public final OctopusIcon icon;
    public final Guideline endGuideline;
    /**
     * Written by setPresenter and read on each executeBindings and each click, where null means
     * default values and ignored clicks.
     */
    public CardPaymentPresenter presenter;

    public PaymentFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardInputBaseBinding cardInputBinding, OctopusText titleText, OctopusButtonTertiary secondaryButton, OctopusText cardLabel, OctopusText errorText, OctopusButtonPrimary primaryButton, Guideline startGuideline, Guideline topGuideline, Guideline middleGuideline, OctopusIcon icon, Guideline endGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardInputBinding = cardInputBinding;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.cardLabel = cardLabel;
        this.errorText = errorText;
        this.primaryButton = primaryButton;
        this.startGuideline = startGuideline;
        this.topGuideline = topGuideline;
        this.middleGuideline = middleGuideline;
        this.icon = icon;
        this.endGuideline = endGuideline;
    }
    /**
     * PaymentFormBinding implements this by observing the presenter, storing it and scheduling a
     * rebind.
     */
    public abstract void setPresenter(CardPaymentPresenter paymentPresenter);
}
