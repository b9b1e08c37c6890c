// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (not served here).
// The app has no instance binding adapters, so no component carries any getter.
package androidx.databinding;

public interface DataBindingComponent {
}
