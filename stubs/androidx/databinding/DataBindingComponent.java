package androidx.databinding;

/**
 * Stand-in for the DataBinding runtime's DataBindingComponent (androidx.databinding:databinding-runtime
 * is not served by the registry). The app declares no binding adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
