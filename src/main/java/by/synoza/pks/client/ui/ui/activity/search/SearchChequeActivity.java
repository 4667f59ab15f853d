/*
 * Shows a numeric keypad for looking up a cheque by number. Digit buttons append to the buffer
 * text, which is mirrored in searchField; the percent button deletes the last digit, and the
 * search button sends the field text to the presenter. The presenter answers through the
 * SearchChequeView callbacks: setDocument replaces the frame container's content with a
 * SearchFragment, and the two error callbacks show long toasts. Every edit path writes both text
 * and searchField, so the two always hold the same string.
 */
package by.synoza.pks.client.ui.ui.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.presentation.presenter.search.SearchChequePresenter;
import by.synoza.pks.client.ui.presentation.view.search.SearchChequeView;
import by.synoza.pks.client.ui.ui.activity.SettingsDAOActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.search.SearchFragment;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import moxy.presenter.InjectPresenter;

@Layout(id = R.layout.activity_search_cheque)
@SuppressLint("NonConstantResourceId")
public class SearchChequeActivity extends SettingsDAOActivity implements SearchChequeView, View.OnClickListener {

    public static final String TAG = "SearchChequeActivity";
    @BindView(R.id.searchField)
    AppCompatTextView searchField;
    /**
     * Holds the typed digits. It is null until the first key press and never grows past 40
     * characters.
     */
    private String text;

    @InjectPresenter
    SearchChequePresenter mSearchChequePresenter;

    /**
     * The caller must pass a non-empty string, because substring(0, -1) throws on an empty one.
     * btnPercent checks for this before calling.
     */
    private String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    /**
     * Replaces the buffer when it is null or empty, and otherwise appends. The field is rewritten
     * on every call, even when nothing changed.
     */
    private void setTextField(String string) {
        if (text == null || text.isEmpty()) {
            text = string;
        } else {
            // Caps the buffer at 40 characters. At 39 characters one more digit makes 40, and
            // after that key presses are ignored. Because the check comes before the append, a
            // multi-character string could push it past 40, but onClick only passes one digit or
            // "".
            if (text.length() < 40) {
                text = text + string;
            }
        }
        searchField.setText(text);
    }

    @SuppressLint("CheckResult")
    private void showToast(String text) {
        // subscribeOn(mainThread) runs the subscription, and so Toast.makeText, on the main
        // looper, so presenter callbacks from other threads can still show a toast. The empty
        // error consumer swallows any failure. The subscription is not kept, so it cannot be
        // disposed.
        Single.just(text).subscribeOn(AndroidSchedulers.mainThread()).subscribe(txt -> Toast.makeText(getApplicationContext(), txt, Toast.LENGTH_LONG).show(),
                e -> {});
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mSearchChequePresenter is dereferenced here, so it must already be injected when
        // initViews runs.
        mSearchChequePresenter.bind(this);

        // All ten digit buttons share this activity as their listener. onClick tells them apart by
        // view id.
        findViewById(R.id.btn0).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.btn4).setOnClickListener(this);
        findViewById(R.id.btn5).setOnClickListener(this);
        findViewById(R.id.btn6).setOnClickListener(this);
        findViewById(R.id.btn7).setOnClickListener(this);
        findViewById(R.id.btn8).setOnClickListener(this);
        findViewById(R.id.btn9).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps a button id to its digit. For example, btn7 gives "7", and setTextField turns "12"
        // into "127".
        String digit;
        switch (v.getId()) {
            case R.id.btn0:
                digit = "0";
                break;
            case R.id.btn1:
                digit = "1";
                break;
            case R.id.btn2:
                digit = "2";
                break;
            case R.id.btn3:
                digit = "3";
                break;
            case R.id.btn4:
                digit = "4";
                break;
            case R.id.btn5:
                digit = "5";
                break;
            case R.id.btn6:
                digit = "6";
                break;
            case R.id.btn7:
                digit = "7";
                break;
            case R.id.btn8:
                digit = "8";
                break;
            case R.id.btn9:
                digit = "9";
                break;
            default:
                // An unmatched id gives "". That leaves a non-empty buffer unchanged and turns a
                // null buffer into "".
                digit = "";
                break;
        }
        setTextField(digit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @OnClick(R.id.search_btn)
    void searchButton() {
        // Reads the displayed text rather than the buffer. An empty field sends "" to the
        // presenter.
        mSearchChequePresenter.searchCheque(searchField.getText().toString());
    }

    @OnClick(R.id.btnPercent)
    void btnPercent() {
        // The guard keeps removeLastChar away from null or empty input. For example, "123" becomes
        // "12", and a second press on "1" leaves "".
        if (text != null && !text.isEmpty()) {
            text = removeLastChar(text);
            searchField.setText(text);
        }
    }

    /**
     * This literal id must match the one the view binding looks up for backBtn, or the click never
     * reaches this method.
     */
    @OnClick(2131361889)
    void backBtn() {
        onBackPressed();
    }

    @Override
    public void setDocument(String typeDoc, ChequeDocument document) {
        Fragment fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Each call builds a new fragment from the type and document the presenter found.
        fragment = SearchFragment.newInstance(typeDoc, document);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Putting the replace on the back stack means a back press undoes it and shows the keypad
        // again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void showErrorCashboxToast(State state) {
        showToast(ErrorMessageHelper.INSTANCE.getMessageFromState(state)); // TODO В строковые ресурсы и на различные языки нужно
    }

    @Override
    public void showErrorFindDocumentToast(String documentNumber) {
        // Puts the number between two string resources with spaces. For number "123", this gives
        // the first part, then " 123 ", then the second part.
        showToast(getString(R.string.first_part_error_search_document_cashbox) +
                " " +
                documentNumber + " " +
                getString(R.string.second_part_error_search_document_cashbox));
    }

    /**
     * Builds a plain intent with no extras; the screen starts with an empty buffer.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, SearchChequeActivity.class);
    }
}
