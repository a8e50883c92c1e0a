/*
 * Abstract binding base that keeps the CardInputComponent view and passes the observed-field count
 * straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.aldenor.payment.ui.cardinputcomponent.CardInputComponent;

public abstract class CardInputBaseBinding extends ViewDataBinding {
    public final CardInputComponent cardInput;

    public CardInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardInputComponent cardInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardInput = cardInput;
    }

}
