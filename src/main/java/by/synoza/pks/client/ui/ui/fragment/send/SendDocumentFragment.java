/*
 * Shows how many documents are waiting and starts sending them. loadDocumentCount reads the count
 * from the cash box adapter on an IO thread and stores it in countDoc and the count text on the
 * main thread. send runs only when the click check passes, countDoc is nonzero and the internet is
 * available. It then disables the button, shows progress and starts SendUseCase.sendDocuments.
 * Callers report each finished document through setDocCount and re-enable the button with
 * enableButton. The presenter also pushes counts through showDocumentsCount on every resume.
 */
package by.synoza.pks.client.ui.ui.fragment.send;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.presenter.send.SendDocumentPresenter;
import by.synoza.pks.client.ui.presentation.view.send.SendDocumentView;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import moxy.presenter.InjectPresenter;

import timber.log.Timber;

@Layout(id = R.layout.fragment_send_document)
@SuppressLint("NonConstantResourceId")
public class SendDocumentFragment extends BaseFragment implements SendDocumentView {
  public static final String TAG = "SendDocumentFragment";
  /**
   * Argument key under which newInstance stores the send flag.
   */
  public static final String ACTION_SEND_DOCUMENTS = "by.synoza.pks.client.ui.actoin.SEND_DOCUMENTS";
  @BindView(R.id.count_field) TextView countField;
  @BindView(R.id.progress) View progress;
  @BindView(R.id.button) View button;
  @InjectPresenter SendDocumentPresenter mSendDocumentPresenter;

  /**
   * Last count received from loadDocumentCount, lowered by setDocCount; send does nothing while it
   * is 0.
   */
  private int countDoc;
  /**
   * Kept so a new load, or onDestroyView, can dispose the previous subscription and stop it
   * writing to views.
   */
  private Disposable countSubscription;


  public static SendDocumentFragment newInstance(boolean send) {
    Bundle args = new Bundle();
    SendDocumentFragment fragment = new SendDocumentFragment();
    args.putBoolean(ACTION_SEND_DOCUMENTS, send);
    fragment.setArguments(args);
    return fragment;
  }
  @SuppressLint({"CheckResult", "SetTextI18n"})
  private void loadDocumentCount() {
      // Without a cash box adapter nothing is loaded, and countDoc keeps its value.
      if (ClientApplication.Companion.getApplication().getCashboxAdapter() != null) {
          if (getActivity() != null) {
              getActivity().runOnUiThread(this::showProgress);
              // With no internet, progress is hidden again at once, but the count query still
              // runs.
              if (!ValidUtils.isInternetAvailable(getActivity())) {
                  getActivity().runOnUiThread(this::hideProgress);
              }
          }
          // Disposing the earlier subscription ensures only the newest result writes countDoc.
          if (countSubscription != null) countSubscription.dispose();
          // The error handler is empty, so a failed query leaves countDoc and the text unchanged.
          countSubscription = ClientApplication.Companion.getApplication().getCashboxAdapter().getDocumentList()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                          numberOfDocument -> {
                              countDoc = numberOfDocument;
                              Timber.d("ПОЛУЧЕННОЕ КОЛИЧЕСТВО ДОКУМЕНТОВ : %s", numberOfDocument);
                              countField.setText(String.valueOf(countDoc));

                          }, error -> {});
    }

  }

  @Override
  public void onDestroyView() {
    // Disposing before super stops a late result from setting text on a view that is being
    // destroyed.
    if (countSubscription != null) countSubscription.dispose();
    super.onDestroyView();
  }

  @Override
  public void backPress() {
    backPressLast();
  }

  /**
   * send runs right after loadDocumentCount. countDoc may still be 0 then, because the count arrives
   * asynchronously, so this send may do nothing.
   */
  @Override
  protected void setView() {
    super.setView();
    loadDocumentCount();
    send();
  }

  @Override
  public void showProgress() {
    progress.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    progress.setVisibility(View.GONE);
  }

  @Override
  public void showDocumentsCount(int count) {
      // Updates only the text; countDoc stays as loadDocumentCount or setDocCount left it, and
      // send checks countDoc.
      countField.setText(count + "");
  }

  @OnClick(R.id.button)
  void send() {
      // When the check on mLastClickTime passes, the time is reset to now, so the next click is
      // measured from this one.
      if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
          mLastClickTime = SystemClock.elapsedRealtime();
              if (countDoc != 0) {
                  if (ValidUtils.isInternetAvailable(getActivity())) {
                      // The button stays disabled until enableButton is called.
                      button.setEnabled( false);
                      getActivity().runOnUiThread(this::showProgress);
                      Timber.d("ЗАПУСКАЕМ ПОТОК ОТПРАВКИ ДОКУМЕНТОВ");
                      SendUseCase.sendDocuments();
                  } else {
                      if (getActivity() != null) {
                          Toast.makeText(getActivity(), "Отсутствует подключение к интернету", Toast.LENGTH_SHORT).show();
                      }
                  }
              }
      }
  }

  public void setDocCount() {
    // Each call counts one document down. Starting from 2, the first call shows progress and text
    // "1". The next hides progress and shows "0". Another gives -1, shows progress, and leaves the
    // text at "0" because of the >= 0 guard.
    countDoc--;
    requireActivity().runOnUiThread(() -> {
      if (countDoc == 0) hideProgress();
      else showProgress();
      if (countDoc >= 0) countField.setText(String.valueOf(countDoc));
    });
    // At zero, hideProgress also runs on the calling thread right away, besides the call posted to
    // the UI thread.
    if (countDoc == 0) hideProgress();
  }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the count on every resume; the presenter returns it through
        // showDocumentsCount.
        mSendDocumentPresenter.getDocumentsCount();
    }

    @Override
    public void showSendButton() {
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendButton() {
        button.setVisibility(View.GONE);
    }

    public void enableButton() {
      button.setEnabled(true);
    }
}
