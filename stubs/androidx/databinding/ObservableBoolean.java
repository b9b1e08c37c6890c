// Stand-in for androidx.databinding.ObservableBoolean of the data-binding runtime (not served here).
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
    private final boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }
}
