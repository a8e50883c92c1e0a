/*
 * Abstract binding for one action row. It holds the row's icon, badge and title views, and
 * declares setters for the five values the row shows or acts on. Subclasses store each value in
 * the public field of the same name and decide which views to refresh. The views are fixed at
 * construction, and the value fields keep their Java defaults until a setter runs.
 */
package app.ui.binding5;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.account.AccountViewModel;
import app.account.MenuAction;

public abstract class ActionItemBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final View badgeView;
    public final TextView titleView;
    public AccountViewModel device;
    public String title;
    public boolean available;
    public Drawable icon;
    public MenuAction itemType;

    public ActionItemBinding(Object component, View root, int views, ImageView iconView, View badgeView, TextView titleView) {
        super(component, root, views);
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleView;
    }

    public abstract void setDevice(AccountViewModel device);

    public abstract void setTitle(String title);

    public abstract void setAvailable(boolean available);

    public abstract void setIcon(Drawable icon);

    public abstract void setItemType(MenuAction itemType);
}
