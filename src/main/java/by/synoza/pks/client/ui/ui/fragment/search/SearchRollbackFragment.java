/*
 * Shows the total sum and timestamp of one rollback document in the layout named by @Layout.
 * newInstance stores a RollbackUI in a field. setView, after the superclass step, writes that data
 * into the two TextViews that SearchRollbackFragment_ViewBinding assigns. The injected presenter
 * is not called here, and backPress is empty.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.presentation.presenter.search.SearchRollbackPresenter;
import by.synoza.pks.client.ui.presentation.view.search.SearchRollbackView;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

import moxy.presenter.InjectPresenter;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_search_rollback)
public class SearchRollbackFragment extends BaseFragment implements SearchRollbackView {
    /**
     * SearchMoneyBackFragment also uses this value as its TAG.
     */
    public static final String TAG = "SearchRollbackFragment";
    /**
     * Stays null when newInstance gets null, and setView then leaves the text views unchanged.
     */
    private RollbackUI rollbackUI;
    @BindView(R.id.sum_check)
    TextView sumCheck;

    @BindView(R.id.shift_open)
    TextView shiftOpen;

    @InjectPresenter
    SearchRollbackPresenter mSearchRollbackPresenter;

    /**
     * The data lives in a plain field, not in fragment arguments.
     */
    public static SearchRollbackFragment newInstance(RollbackUI rollbackUI) {
        SearchRollbackFragment searchRollbackFragment = new SearchRollbackFragment();
        searchRollbackFragment.setRollbackUI(rollbackUI);

        return searchRollbackFragment;
    }

    /**
     * Requires bound views and a non-null argument. The sum is converted with String.valueOf, and
     * the timestamp is used as returned.
     */
    public void setRollbackInfo(RollbackUI rollbackUI) {
        sumCheck.setText(String.valueOf(rollbackUI.getTotalSum()));
        shiftOpen.setText(rollbackUI.getTimestamp());
    }

    @Override
    public void backPress() {
    }

    public void setRollbackUI(RollbackUI rollbackUI) {
        this.rollbackUI = rollbackUI;
    }

    @Override
    protected void setView() {
        // Base setup comes first, and the bound views are filled only afterwards.
        super.setView();
        if (rollbackUI != null) {
            setRollbackInfo(rollbackUI);
        }
    }
}
