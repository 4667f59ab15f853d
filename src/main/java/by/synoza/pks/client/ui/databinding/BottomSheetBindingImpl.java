/*
 * Concrete binding for the bottom_sheet layout. It scans the inflated tree once, using a table
 * from view id to array slot, and hands the three views it finds to the parent fields. The layout
 * has no variables or observed fields, so the dirty-flag bookkeeping only records whether a rebind
 * pass is still pending, and executeBindings has nothing to apply beyond clearing that flag.
 */
package by.synoza.pks.client.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import by.synoza.pks.client.ui.R;

public class BottomSheetBindingImpl extends BottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Slot 0 is reserved for the root view, so ids map to slots 1 to 3, and the constructor's
        // casts read those same slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_name, 1);
        sViewsWithIds.put(R.id.recycler_list, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public BottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // The 4 is the slot count: the root plus the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1]);

        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's tag keeps it from being treated as a separate bound view, and
        // setRootTag then ties this binding to the root so that a later bind on the same view can
        // find it.
        this.mboundView0.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
