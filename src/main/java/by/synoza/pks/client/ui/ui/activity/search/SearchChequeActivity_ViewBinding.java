/*
 * Connects SearchChequeActivity to its layout. The constructor finds searchField and three
 * clickable views, keeps the clickable views, and gives each a debouncing listener that calls
 * searchButton, btnPercent or backBtn. unbind undoes this, clearing the activity field and every
 * listener before letting BaseActivity_ViewBinding clear its own bindings. Each lookup is
 * required, so a missing id makes construction throw.
 */
package by.synoza.pks.client.ui.ui.activity.search;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.activity.BaseActivity_ViewBinding;

public class SearchChequeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchChequeActivity target;

    private View searchButtonView;
    private View percentButtonView;
    private View backButtonView;

    @UiThread
    public SearchChequeActivity_ViewBinding(SearchChequeActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchChequeActivity_ViewBinding(final SearchChequeActivity target, View source) {
        // The base class binds its own fields first, before this class adds the search screen's
        // views.
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view is not an AppCompatTextView. The description
        // string only appears in that error message.
        target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search_btn, "method 'searchButton'");
        searchButtonView = view;
        // The debouncing listener drops taps that arrive while a click is still pending, so a
        // quick double tap sends one search, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPercent, "method 'btnPercent'");
        percentButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnPercent();
            }
        });
        // The back view is found by a literal id, which must match the @OnClick id on backBtn.
        view = Utils.findRequiredView(source, 2131361889, "method 'backBtn'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backBtn();
            }
        });
    }

    @Override
    public void unbind() {
        SearchChequeActivity target = this.target;
        // A second unbind throws, because the first one sets target to null before anything else.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.searchField = null;
        // Removing the listeners stops the views from keeping the activity alive through the
        // listeners, which capture target.
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        percentButtonView.setOnClickListener(null);
        percentButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;

        // The base class is unbound last, after this class's own fields and listeners.
        super.unbind();
    }
}
