package androidx.databinding;

/**
 * Holds the binding adapters of a layout; this app has none of its own, so it is empty.
 */
public interface DataBindingComponent {
}
