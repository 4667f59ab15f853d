/*
 * Holds a starting text and a starting switch state for one settings field, pushes them into an
 * EditText and a Switch when bound, and then republishes each later text change and toggle through
 * two PublishSubjects exposed as buffered Flowables. Subscribers must attach to the flows before
 * the user edits, because a PublishSubject delivers only the items emitted after subscription.
 */
package by.synoza.pks.client.ui.presentation.presenter.settings;

import android.widget.EditText;
import android.widget.Switch;

import by.synoza.pks.client.ui.ui.utils.TextChangedListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

public class CheckedFieldPresenter {

    private String beginText;
    private boolean isChecked;

    private PublishSubject<String> textChangeFlow;
    private PublishSubject<Boolean> enableChangeFlow;

    public CheckedFieldPresenter(String beginText, boolean isChecked) {
        this.beginText = beginText;
        this.isChecked = isChecked;
        this.textChangeFlow = PublishSubject.create();
        this.enableChangeFlow = PublishSubject.create();
    }


    private void setChangeListener(EditText editText) {
        // the last callback argument is the one published as the changed text
        editText.addTextChangedListener(
                new TextChangedListener((beforeText, replacePosition, replacedText, insertText, afterText) -> textChangeFlow.onNext(afterText))
        );
    }

    private void setChangeListener(Switch aSwitch) {
        aSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> enableChangeFlow.onNext(isChecked)
        );
    }

    /**
     * The starting values are written before the listeners are attached, so setting the initial
     * text and check state does not echo back into the flows.
     */
    public void bind(EditText editText, Switch aSwitch) {
        editText.setText(this.beginText);
        this.setChangeListener(editText);
        aSwitch.setChecked(isChecked);
        this.setChangeListener(aSwitch);
    }

    public Flowable<Boolean> getCheckedChangeFlow() {
        return enableChangeFlow.toFlowable(BackpressureStrategy.BUFFER);
    }

    public Flowable<String> getTextChangeFlow() {
        return textChangeFlow.toFlowable(BackpressureStrategy.BUFFER);
    }



}
