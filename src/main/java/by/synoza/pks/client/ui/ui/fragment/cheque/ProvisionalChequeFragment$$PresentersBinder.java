/*
 * Moxy presenter binder for the provisional cheque fragment. It declares the fragment's single
 * presenter field and supplies a factory that builds a new ProvisionalChequeFragmentPresenter.
 * bind then stores the resulting presenter in the fragment's mPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.cheque;

import by.synoza.pks.client.ui.presentation.presenter.cheque.ProvisionalChequeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Presenters binder
 */
public class ProvisionalChequeFragment$$PresentersBinder extends PresenterBinder<ProvisionalChequeFragment> {

  @Override
  public List<PresenterField<? super ProvisionalChequeFragment>> getPresenterFields() {
    // Capacity 1 matches the one presenter field this fragment declares.
    List<PresenterField<? super ProvisionalChequeFragment>> presenters = new ArrayList<>(1);

    presenters.add(new MPresenterBinder());
    return presenters;
  }

  /**
   * Binder for presenter {@link by.synoza.pks.client.ui.presentation.presenter.cheque.ProvisionalChequeFragmentPresenter}
   */
  public class MPresenterBinder extends PresenterField<ProvisionalChequeFragment> {

    public MPresenterBinder() {
      super("mPresenter", null, ProvisionalChequeFragmentPresenter.class);
    }

    @Override
    public void bind(ProvisionalChequeFragment target,
        MvpPresenter presenter) {
      // The cast holds because this field is registered with the
      // ProvisionalChequeFragmentPresenter class.
      target.mPresenter = (ProvisionalChequeFragmentPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ProvisionalChequeFragment target) {
      // Each call returns a fresh presenter with no item list set yet; the fragment fills that in
      // later in setView.
      return new ProvisionalChequeFragmentPresenter();
    }
  }

}
