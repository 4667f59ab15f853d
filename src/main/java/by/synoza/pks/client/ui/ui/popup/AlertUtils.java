/*
 * Builds and shows modal AlertDialogs for an Activity: message alerts with one or two buttons, a
 * bank picker made of radio buttons, and a single-line numeric input. Every method is static and
 * keeps no state between calls. Each one checks that the activity exists and is not finishing,
 * builds the dialog inside runOnUiThread, then checks isFinishing again before show, since the
 * activity may start finishing between posting and running. Button listeners are handed straight
 * to the builder, so the caller decides what each click does.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.fragment.settings.adapter.ListenerCallback;
import by.synoza.pks.client.ui.ui.fragment.settings.adapter.VoidCallback;
import by.synoza.pks.storage.model.bank.BankSoftPos;

import java.util.List;

public class AlertUtils {

    public static void showAlertNoClose(Activity activity, String message, String button, int theme, DialogInterface.OnClickListener ok) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // runOnUiThread runs the lambda at once when called on the UI thread and otherwise
                // queues it, so the surrounding catch only sees exceptions thrown in the first
                // case.
                activity.runOnUiThread(() -> {
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setPositiveButton(button, ok)
                            .setCancelable(false).create();
                    alertDialog.setMessage(message);
                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlertNoCloseWitchMessage(Activity activity, String title, String button, String message,
                                                    String menu, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // menu must be non-null: isEmpty is called before the null check and outside the try
        // block, so a null here propagates to the caller. An empty label falls back to the Russian
        // word for "Cancel".
        if (menu.isEmpty()) {
            menu = "Отмена";
        }
        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    // The lambda can only capture effectively final locals, and menu may have been
                    // reassigned above, so its value is copied here.
                    String finalMenu = menu;
                    activity.runOnUiThread(() -> {
                        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setPositiveButton(button, ok)
                                .setNegativeButton(finalMenu, cancel)
                                .setCancelable(false).create();
                        // title must be non-null; an empty title leaves the dialog without a title
                        // bar text instead of showing a blank one.
                        if (!title.isEmpty()) {
                            alertDialog.setTitle(title);
                        }
                        alertDialog.setMessage(message);
                        if (!activity.isFinishing()) {
                            alertDialog.show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showAlertNoCustom(Activity activity, String message) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setPositiveButton("Ок", null)
                            .create();
                    alertDialog.setMessage(message);
                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlertOneCustom(Activity activity, String message, String button, int theme, DialogInterface.OnClickListener ok) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setPositiveButton(button, ok)
                            .create();
                    alertDialog.setMessage(message);
                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * message is a string resource id, which setMessage(int) resolves against the activity's
     * resources.
     */
    public static void showAlertOneCustomWithMessage(Activity activity, String title, String button, int message,
                                                     DialogInterface.OnClickListener ok) {
        try {

            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    Dialog alertDialog = new AlertDialog.Builder(activity)
                            .setPositiveButton(button, ok).setTitle(title).setMessage(message)
                            .create();
                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlertOneCustomWithMessageTwo(Activity activity, String title, String button, String message,
                                                        DialogInterface.OnClickListener ok) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                // Uses the framework android.app.AlertDialog builder rather than the appcompat one
                // used elsewhere, and has no try/catch, so exceptions reach the caller.
                Dialog alertDialog = new android.app.AlertDialog.Builder(activity)
                        .setPositiveButton(button, ok).setTitle(title).setMessage(message)
                        .create();
                if (activity != null && !activity.isFinishing()) {

                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Shows a dialog for choosing a bank from the list; the first bank is selected by default.
     *
     * @param context Activity
     */
    public static void showAlertSoftPay(final Activity context, final List<BankSoftPos> list,
                                        final ListenerCallback callback, final VoidCallback cancel) {
        try {
            if (context != null && !context.isFinishing()) {
                context.runOnUiThread(() -> {
                    // On an empty list nothing is preselected and no banks are shown. Otherwise
                    // the first bank is preselected, matching the initially checked button.
                    final BankSoftPos[] selected = {list.isEmpty() ? null : list.get(0)};
                    RadioGroup radioGroup = new RadioGroup(context);
                    // rb is indexed in step with list, so rb[i] always shows list.get(i).
                    RadioButton[] rb = new RadioButton[list.size()];
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The margins only take effect because params is a FrameLayout.LayoutParams
                    // and the group is later placed in a FrameLayout.
                    params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                    params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                    params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_marginTop);
                    radioGroup.setLayoutParams(params);

                    for (int i = 0; i < list.size(); i++) {
                        rb[i] = new RadioButton(context);
                        if (i == 0) {
                            rb[i].setChecked(true);
                        }
                        rb[i].setText(list.get(i).getName());
                        radioGroup.addView(rb[i]);
                        int finalI = i;
                        // Each click sets every button's checked state explicitly, leaving only
                        // the tapped one checked. For a list of three banks, tapping index 2
                        // unchecks rb[0] and rb[1], checks rb[2], and stores list.get(2) as the
                        // selection.
                        rb[i].setOnClickListener(view -> {
                            for (int j = 0; j < list.size(); j++) {
                                rb[j].setChecked(j == finalI);
                            }
                            selected[0] = list.get(finalI);
                        });
                    }
                    FrameLayout fl = new FrameLayout(context);
                    fl.addView(radioGroup);
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setPositiveButton("Выбрать", (dialog, id) -> {
                                // With no bank to choose, "Выбрать" cancels like "Отмена".
                                if (selected[0] != null)
                                    callback.invoke(selected[0]);
                                else
                                    cancel.invoke();
                            })
                            .setNegativeButton("Отмена", (dialog, which) -> {
                                // The dialog is not cancelable, so each shown dialog ends in
                                // exactly one call: callback with the chosen bank, or cancel.
                                cancel.invoke();
                            })
                            .setTitle("Выберите банк")
                            .setCancelable(false)
                            .setView(fl)
                            .create();
                    if (!context.isFinishing()) {
                        alertDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlertTwoButtonNoCustom(Activity activity, String title, String message,
                                                  String cancel, String ok, DialogInterface.OnClickListener okListener,
                                                  DialogInterface.OnClickListener close) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    // The text passed as ok and its okListener go on the negative button, while
                    // the text passed as cancel and close go on the positive button.
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setNegativeButton(ok, okListener)
                            .setCancelable(false)
                            .setPositiveButton(cancel, close).create();
                    // Title and message are set after create; a null title or message simply shows
                    // nothing in that slot.
                    alertDialog.setTitle(title);
                    alertDialog.setMessage(message);
                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlertWithEditText(Activity activity, String title, String button, final CallBackResult callBackResult,
                                             DialogInterface.OnClickListener ok) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    // The field holds one line; its contents reach the caller only through
                    // callBackResult, not through the ok listener.
                    EditText editText = new EditText(activity);
                    editText.setSingleLine();
                    FrameLayout fl = new FrameLayout(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, // Ширина
                            ViewGroup.LayoutParams.WRAP_CONTENT); // Высота

                    int marginHorizontal = activity.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                    params.leftMargin = marginHorizontal;
                    params.rightMargin = marginHorizontal;

                    editText.setLayoutParams(params);
                    fl.addView(editText);
                    editText.setGravity(Gravity.CENTER);
                    editText.setHint("Например: 021238801333");
                    // Limits input to digits with a decimal flag, and the password variation masks
                    // what is typed.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    editText.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Called on every edit, not once on confirm, so the callback receives
                            // each intermediate value, including an empty one when the field is
                            // cleared.
                            callBackResult.back(s.toString());
                        }
                    });

                    // Not cancelable, so the dialog closes only through its button. The ok
                    // listener receives no text, so the caller must use the last value delivered
                    // to callBackResult.
                    AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setPositiveButton(button, ok).setTitle(title)
                            .setCancelable(false)
                            .setView(fl)
                            .create();
                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlertWithTitleNoClose(Activity activity, String message, String button, String title,
                                                 DialogInterface.OnClickListener ok) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setPositiveButton(button, ok).setTitle(title)
                            .setCancelable(false).create();
                    alertDialog.setMessage(message);

                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

}
