package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the DataBinding runtime's DataBinderMapper (androidx.databinding:databinding-runtime
 * is not served by the registry): maps a layout id to the binding class the processor generated.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this one's layouts use; DataBindingUtil asks them too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
