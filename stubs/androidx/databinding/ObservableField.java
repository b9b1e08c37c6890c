// Stand-in for androidx.databinding.ObservableField of the data-binding runtime (not served here):
// holds one value.
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private final T mValue;

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }
}
