/*
 * Shows a found deposit or withdrawal as a description line and a value line. A caller creates it
 * through one of the two newInstance factories, which stores exactly one of the two document
 * types. When the view is set up, that document is handed to the injected presenter, which calls
 * back setDescription and setValue to fill the two text views.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.DepositUI;
import by.synoza.pks.client.ui.client.documents.WithdrawUI;
import by.synoza.pks.client.ui.presentation.presenter.search.DepositWithdrawPresenter;
import by.synoza.pks.client.ui.presentation.view.search.SearchDepositWithdrawView;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

import java.math.BigDecimal;

import moxy.presenter.InjectPresenter;

@Layout(id = R.layout.fragment_search_deposit)
@SuppressLint("NonConstantResourceId")
public class SearchDepositWithdrawFragment extends BaseFragment implements SearchDepositWithdrawView {

    public static final String TAG = "SearchDepositWithdrawFragment";

    @InjectPresenter
    DepositWithdrawPresenter mDepositWithdrawPresenter;

    @BindView(R.id.description_field)
    TextView descriptionField;

    @BindView(R.id.value_field)
    TextView valueField;

    /**
     * Normally only one of these two is non-null, depending on which factory was used.
     */
    private DepositUI depositUI;
    private WithdrawUI withdrawUI;

    public void setDepositUI(DepositUI depositUI) {
        this.depositUI = depositUI;
    }

    public static SearchDepositWithdrawFragment newInstance(DepositUI depositUI) {
        SearchDepositWithdrawFragment fragment = new SearchDepositWithdrawFragment();
        fragment.setDepositUI(depositUI);
        return fragment;
    }

    public void setWithdrawUI(WithdrawUI withdrawUI) {
        this.withdrawUI = withdrawUI;
    }

    /**
     * The back press is left unhandled; the override has an empty body.
     */
    @Override
    public void backPress() {
    }

    public static SearchDepositWithdrawFragment newInstance(WithdrawUI withdrawUI) {
        SearchDepositWithdrawFragment fragment = new SearchDepositWithdrawFragment();
        fragment.setWithdrawUI(withdrawUI);
        return fragment;
    }

    @Override
    public void setDescription(int stringId) {
        descriptionField.setText(stringId);
    }

    @Override
    public void setValue(BigDecimal value) {
        // Prints the number after an equals sign, using BigDecimal's text form; for example, 12.50
        // becomes "=12.50", and null becomes "=null".
        valueField.setText("="+value);
    }

    @Override
    protected void setView() {
        // The presenter is bound only after the base class's own setup has run.
        super.setView();
        bindWithPresenter();
    }

    private void bindWithPresenter() {
        // A deposit takes precedence; if neither factory set a document, the withdraw overload
        // receives null.
        if(depositUI!=null){
            mDepositWithdrawPresenter.bind(depositUI);
        }else
            mDepositWithdrawPresenter.bind(withdrawUI);
    }
}
