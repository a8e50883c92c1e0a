/*
 * Abstract holder for the views of the payment input form: an input field, three text input
 * layouts with their edit texts, three constraint layouts around them, two icons, a guideline, a
 * card container and a frame layout. The constructor only stores the views it is given. There are
 * no model fields, setters or inflate helpers, so the subclass that passes the views in does all
 * the view lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.aldenor.octopus.widget.OctopusInputField;

public abstract class PaymentInputBinding extends ViewDataBinding {
    @NonNull
    public final OctopusInputField inputField;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextInputEditText inputText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final TextInputEditText secondInputText;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final ConstraintLayout secondCardLayout;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextInputEditText thirdInputText;

    @NonNull
    public final ConstraintLayout thirdCardLayout;

    @NonNull
    public final TextInputLayout thirdInputLayout;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Three parameters are TextInputEditText and three are TextInputLayout, so swapping two
     * arguments of the same type would compile and silently swap the fields; callers must follow
     * this exact order.
     */
    public PaymentInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
        OctopusInputField inputField, ImageView icon, TextInputEditText inputText,
        TextInputLayout inputLayout, ConstraintLayout cardLayout, ConstraintLayout cardContainer,
        TextInputEditText secondInputText, TextInputLayout secondInputLayout,
        ConstraintLayout secondCardLayout, ImageView secondIcon, Guideline guideline,
        TextInputEditText thirdInputText, ConstraintLayout thirdCardLayout,
        TextInputLayout thirdInputLayout, FrameLayout frameLayout) {
        // _localFieldCount is passed to the base class unchanged; the form subclass passes 0
        // because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.icon = icon;
        this.inputText = inputText;
        this.inputLayout = inputLayout;
        this.cardLayout = cardLayout;
        this.cardContainer = cardContainer;
        this.secondInputText = secondInputText;
        this.secondInputLayout = secondInputLayout;
        this.secondCardLayout = secondCardLayout;
        this.secondIcon = secondIcon;
        this.guideline = guideline;
        this.thirdInputText = thirdInputText;
        this.thirdCardLayout = thirdCardLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.frameLayout = frameLayout;
    }
}
