/*
 * Sends error presenters to one subscriber so that only one error dialog is open at a time.
 * getErrorFlow first emits whatever sits in the states queue, then whatever is pushed into the
 * subject. Each presenter gets show and close listeners on its way through. Showing a dialog
 * removes the head of the queue. Closing it pushes the next queued presenter into the subject.
 */
package by.synoza.pks.client.ui.client.errors;

import android.annotation.SuppressLint;

import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.presentation.presenter.errors.ErrorPresenter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;

public class ErrorHolder {

    private PublishSubject<ErrorPresenter> stateFlow;
    private ErrorMessageHelper messageHelper;
    private LinkedList<ErrorPresenter> states = new LinkedList<>();
    /**
     * Set when a dialog reports it is shown and cleared when it reports it is closed. While it is
     * set, the flow drops new presenters.
     */
    private boolean isErrorShowing;

    public ErrorHolder(ErrorMessageHelper errorMessageHelper) {
        this.messageHelper = errorMessageHelper;
        stateFlow = PublishSubject.create();
    }

    public void clearErrors() {
        states.clear();
    }

    @SuppressLint("CheckResult")
    public Flowable<ErrorPresenter> getErrorFlow() {
        // Presenters that arrive while a dialog is open are filtered out and lost, not added to
        // the queue.
        return
                Flowable.concat(Flowable.fromIterable(states), stateFlow.toFlowable(BackpressureStrategy.DROP))
                        .filter(errorPresenter -> !isErrorShowing)
                        .doOnSubscribe(subscription -> {
                            // Asks upstream for unbounded demand on subscription, so the DROP
                            // strategy does not discard presenters for lack of requests.
                            subscription.request(Long.MAX_VALUE);
                        })
                        .map(errorPresenter -> {
                            // Hooks the dialog listeners onto every presenter that gets past the
                            // filter, including ones re-emitted from the queue on close.
                            attachDialogs(errorPresenter);
                            return errorPresenter;
                        });
    }

    public ErrorPresenter attachDialogs(ErrorPresenter errorPresenter) {
        errorPresenter.getShowDialogSingle()
                .subscribe(unit -> {
                    isErrorShowing = true;
                    if(!states.isEmpty()) {
                        // The queued entry now on screen is removed here, on show. Close then
                        // reads the next entry with getFirst, without removing it.
                        states.removeFirst();
                    }

                });

        errorPresenter.getCloseDialogSingle()
                .subscribe(unit -> {
                    isErrorShowing = false;
                    if (!states.isEmpty()) {
                        // Re-emits the next queued presenter through the subject, where it passes
                        // the now-cleared filter and gets its own listeners.
                        stateFlow.onNext(states.getFirst());
                    }
                });

        return errorPresenter;
    }
}
