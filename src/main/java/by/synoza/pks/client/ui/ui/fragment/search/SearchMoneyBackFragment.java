/*
 * Shows the total sum and timestamp of one money-back document in the layout named by @Layout.
 * newInstance stores a MoneyBackUI in a field. setView runs the superclass step and then copies
 * that data into the two TextViews that SearchMoneyBackFragment_ViewBinding assigns. The injected
 * presenter is never called in this class, and backPress does nothing.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.MoneyBackUI;
import by.synoza.pks.client.ui.presentation.presenter.search.SearchMoneyBackPresenter;
import by.synoza.pks.client.ui.presentation.view.search.SearchMoneyBackView;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

import moxy.presenter.InjectPresenter;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_search_moneyback)
public class SearchMoneyBackFragment extends BaseFragment implements SearchMoneyBackView {
    /**
     * Reuses SearchRollbackFragment's tag string, so both fragments share the same tag value.
     */
    public static final String TAG = SearchRollbackFragment.TAG;

    @BindView(R.id.sum_check)
    TextView sumCheck;

    @BindView(R.id.shift_open)
    TextView shiftOpen;

    @InjectPresenter
    SearchMoneyBackPresenter searchMoneyBackPresenter;

    /**
     * Kept only so setView can show it later. When newInstance was given null, the text views are
     * left as the layout defines them.
     */
    private MoneyBackUI moneyBackUI;

    /**
     * Stores the data in a field instead of in fragment arguments.
     */
    public static SearchMoneyBackFragment newInstance(MoneyBackUI moneyBackUI) {
        SearchMoneyBackFragment searchMoneyBackFragment = new SearchMoneyBackFragment();
        searchMoneyBackFragment.setMoneyBackUI(moneyBackUI);
        return searchMoneyBackFragment;
    }

    @Override
    public void backPress() {

    }

    public void setMoneyBackUI(MoneyBackUI moneyBackUI) {
        this.moneyBackUI = moneyBackUI;
    }

    /**
     * Needs sumCheck and shiftOpen already bound and a non-null argument. The total sum becomes
     * text through String.valueOf, and the timestamp is set as returned.
     */
    public void setRollbackInfo(MoneyBackUI moneyBackUI) {
        sumCheck.setText(String.valueOf(moneyBackUI.getTotalSum()));
        shiftOpen.setText(moneyBackUI.getTimestamp());
    }

    @Override
    protected void setView() {
        // The base setup runs before the bound TextViews are filled.
        super.setView();
        // The null check lets the fragment be shown empty when newInstance received null.
        if (moneyBackUI != null) {
            setRollbackInfo(moneyBackUI);
        }
    }
}
