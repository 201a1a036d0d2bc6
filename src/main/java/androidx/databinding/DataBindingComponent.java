package androidx.databinding;

/**
 * The component the data-binding compiler generates for the app's binding adapters. The app's
 * layouts use no instance adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
