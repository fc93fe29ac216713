package androidx.databinding;

/** Generated-style component interface; this app declares no instance binding adapters. */
public interface DataBindingComponent {
}
