/*
 * Collects a reference number for a rollback from an on-screen keypad. Each key sends an
 * InputEvent to the RollbackRefListener, which returns the full text to show, and the fragment
 * writes that text into the ref_field view. The entered value lives in the listener, not here.
 * Back pops the parent fragment manager's back stack.
 */
package by.synoza.pks.client.ui.ui.fragment.rollback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackRefListener;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_rollback_ref)
public class RollbackRefFragment extends BaseFragment{

    public static final String TAG = "RollbackRefFragment";

    /**
     * Kept only in this field, not in the arguments Bundle; it must be set before any key is
     * pressed.
     */
    private RollbackRefListener rollbackRefListener;

    @BindView(R.id.ref_field)
    TextView rrn;

    public static RollbackRefFragment newInstance(RollbackRefListener listener) {

        Bundle args = new Bundle();
        RollbackRefFragment fragment = new RollbackRefFragment();
        fragment.setArguments(args);
        fragment.setRollbackRefListener(listener);
        return fragment;
    }

    private void onNextEvent(InputEvent event) {
        // The listener returns the whole text after the event, not a change, so the view's text is
        // replaced rather than appended to.
        String text = rollbackRefListener.onNextEvent(event);
        rrn.setText(text);
    }

    @OnClick(R.id.back)
    void back(){
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void backPress() {
        back();
    }


    public void setRollbackRefListener(RollbackRefListener rollbackRefListener) {
        this.rollbackRefListener = rollbackRefListener;
    }

    @OnClick(R.id.btn_layout)
    void btnLayout(){

    }

    @Override
    protected void setView() {
        super.setView();
        // Keypad listeners are set here in code rather than through ButterKnife, each lambda
        // mapping one key id to one InputEvent. btn_c sends CORRECTION and btn_dot sends PLUS.
        getMyView().findViewById(R.id.btn_0).setOnClickListener(v -> onNextEvent(InputEvent.ZERO));
        getMyView().findViewById(R.id.btn_1).setOnClickListener(v -> onNextEvent(InputEvent.ONE));
        getMyView().findViewById(R.id.btn_2).setOnClickListener(v -> onNextEvent(InputEvent.TWO));
        getMyView().findViewById(R.id.btn_3).setOnClickListener(v -> onNextEvent(InputEvent.THREE));
        getMyView().findViewById(R.id.btn_4).setOnClickListener(v -> onNextEvent(InputEvent.FOUR));
        getMyView().findViewById(R.id.btn_5).setOnClickListener(v -> onNextEvent(InputEvent.FIVE));
        getMyView().findViewById(R.id.btn_6).setOnClickListener(v -> onNextEvent(InputEvent.SIX));
        getMyView().findViewById(R.id.btn_7).setOnClickListener(v -> onNextEvent(InputEvent.SEVEN));
        getMyView().findViewById(R.id.btn_8).setOnClickListener(v -> onNextEvent(InputEvent.EIGHT));
        getMyView().findViewById(R.id.btn_9).setOnClickListener(v -> onNextEvent(InputEvent.NINE));
        getMyView().findViewById(R.id.btn_c).setOnClickListener(v -> onNextEvent(InputEvent.CORRECTION));
        getMyView().findViewById(R.id.btn_dot).setOnClickListener(v -> onNextEvent(InputEvent.PLUS));

    }
}
