// Stands in for androidx.databinding.DataBindingComponent, which the data-binding compiler writes
// for each app and no artifact holds: the app declares no binding adapters that need an instance.
package androidx.databinding;

public interface DataBindingComponent {
}
