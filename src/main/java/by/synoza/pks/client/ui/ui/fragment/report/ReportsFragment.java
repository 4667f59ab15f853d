/*
 * Reports menu screen. The X-report and cheque-search buttons start their activities directly. The
 * operations-log and control-tape buttons go through the presenter, which answers through the view
 * methods. When the view is set up, the presenter is asked whether the control-tape button should
 * be shown at all.
 */
package by.synoza.pks.client.ui.ui.fragment.report;

import android.view.View;
import android.widget.Toast;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.report.ReportsFragmentPresenter;
import by.synoza.pks.client.ui.presentation.view.report.ReportsFragmentView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.report.XReportActivity;
import by.synoza.pks.client.ui.ui.activity.search.SearchChequeActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.logoperations.LogOperationsFragment;

import moxy.presenter.InjectPresenter;

/**
 * "Отчёты" of the drawer: X-report, cheque search, the operations log and the control tape.
 */
@Layout(id = R.layout.fragment_reports)
public class ReportsFragment extends BaseFragment implements ReportsFragmentView {

    @InjectPresenter
    ReportsFragmentPresenter mPresenter;

    public static ReportsFragment newInstance() {
        return new ReportsFragment();
    }

    @Override
    protected void setView() {
        super.setView();
        getMyView().findViewById(R.id.x_report_btn).setOnClickListener(
                v -> startActivity(XReportActivity.getIntent(requireActivity())));
        getMyView().findViewById(R.id.search_btn).setOnClickListener(
                v -> startActivity(SearchChequeActivity.getIntent(requireActivity())));
        // The presenter decides, then calls openLogOperation to change the screen.
        getMyView().findViewById(R.id.log_operations_btn).setOnClickListener(v -> mPresenter.logOperations());
        getMyView().findViewById(R.id.control_tape_btn).setOnClickListener(v -> {
            // Progress turns on before the print request and turns off again in back().
            setProgressState(true);
            mPresenter.printControlTape();
        });
        // Runs after the listeners are set, so the button exists when setVisibleControlTape hides
        // or shows it.
        mPresenter.checkControlTape();
    }

    @Override
    public void backPress() {
        backPressLast();
    }

    @Override
    public void showMessage(String message) {
        if (getActivity() != null) {
            // runOnUiThread runs at once on the main thread and posts the work otherwise, so the
            // presenter can report from any thread.
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void back(boolean state, String error) {
        // Only hides the progress. The state and error values are not used here.
        setProgressState(false);
    }

    @Override
    public void openLogOperation() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() ->
                    ScreensController.replaceFragmentBackNull(this, LogOperationsFragment.Companion.newInstance(null)));
        }
    }

    @Override
    public void setVisibleControlTape(boolean visible) {
        // GONE takes the button out of the layout, so the remaining buttons close the gap.
        getMyView().findViewById(R.id.control_tape_btn).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressBar(boolean visible) {
        setProgressState(visible);
    }
}
