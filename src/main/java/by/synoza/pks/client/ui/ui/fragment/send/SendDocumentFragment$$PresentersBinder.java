/*
 * Tells Moxy how to supply the presenter of SendDocumentFragment. getPresenterFields returns one
 * PresenterField describing mSendDocumentPresenter. Moxy calls providePresenter on it to create a
 * SendDocumentPresenter and bind to store that presenter in the fragment field.
 */
package by.synoza.pks.client.ui.ui.fragment.send;

import by.synoza.pks.client.ui.presentation.presenter.send.SendDocumentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SendDocumentFragment$$PresentersBinder extends PresenterBinder<SendDocumentFragment> {
    public List<PresenterField<? super SendDocumentFragment>> getPresenterFields() {
        // The capacity is 1 because the fragment has exactly one injected presenter.
        List<PresenterField<? super SendDocumentFragment>> presenters = new ArrayList<PresenterField<? super SendDocumentFragment>>(1);
        presenters.add(new SendDocumentFragment$$PresentersBinder.MSendDocumentPresenterBinder());
        return presenters;
    }

    public class MSendDocumentPresenterBinder extends PresenterField<SendDocumentFragment> {
        public MSendDocumentPresenterBinder() {
            // Passes the field name, no id, and SendDocumentPresenter as the class to create.
            super("mSendDocumentPresenter", null, SendDocumentPresenter.class);
        }

        public void bind(SendDocumentFragment target, MvpPresenter presenter) {
            // The cast assumes Moxy hands back the presenter that providePresenter created.
            target.mSendDocumentPresenter = (SendDocumentPresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(SendDocumentFragment target) {
            // Creates a fresh presenter and reads nothing from the target.
            return new SendDocumentPresenter();
        }
    }
}
