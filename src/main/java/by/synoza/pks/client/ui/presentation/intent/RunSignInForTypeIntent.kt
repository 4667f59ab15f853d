/*
 * Dispatches the operation that the calling app requested, held in IntentUseCase.typeOperation,
 * once sign-in has produced the user's permissions. The shift state is read once and shared by the
 * shift-bound operations and by OPEN_SHIFT and CLOSE_SHIFT. Each branch checks its permission flag
 * and then shows a fragment, starts an activity for result or calls an IntentUseCase helper. A
 * failed check ends in showErrorPerm, errorOpenShift or closeAppAndReturnErrorResult with an
 * OperationError code.
 */
package by.synoza.pks.client.ui.presentation.intent

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.backForOtherApp
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.closeAppAndReturnErrorResult
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.controlTape
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.deleteIntentDataForOtherApp
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.errorOpenShift
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.logOperation
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.moneyBackTransaction
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.myIntent
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.openSale
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.operationTransaction
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.getOtherInfo
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.printBase64
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.showErrorPerm
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase.typeOperation
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.activity.CloseShiftActivity
import by.synoza.pks.client.ui.ui.activity.report.XReportActivity
import by.synoza.pks.client.ui.ui.activity.rollback.RollbackActivity
import by.synoza.pks.client.ui.ui.fragment.administrative.AdministrativeOperationFragment
import by.synoza.pks.client.ui.ui.fragment.intent.MoneyBackIntentFragment
import by.synoza.pks.client.ui.ui.popup.ConfirmDialogFragment
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.convertor.ConvertUtils
import java.math.RoundingMode

internal fun runSignInForTypeIntent(act: FragmentActivity, userPerm: UserPermissions) {
    // The shift state is read once before the when, so every branch below tests this single value
    // rather than querying again.
    val openedShift = CashBoxUtils.checkOpenShift()
    // typeOperation is nullable, and a null value matches no entry, so it falls to the else
    // branch.
    when (typeOperation) {
        // PRINT_CERTIFICATE runs with no permission or shift check.
        TypeOperation.PRINT_CERTIFICATE -> printBase64(act)

        TypeOperation.LOGIN_ERROR -> {
            IntentUseCase.intentLoginFinish(act)
            deleteIntentDataForOtherApp(act)
        }

        // getOtherInfo is serialised to a string and returned with code 2000. The stored intent
        // data is cleared only after that reply.
        TypeOperation.SAVE_PARAMS -> {
            val params = ConvertUtils.convertObjToString(getOtherInfo())
            backForOtherApp(
                2000,
                act,
                params
            )
            deleteIntentDataForOtherApp(act)
        }

        // All nine of these operations need an open shift. Without one, errorOpenShift runs and no
        // permission is checked.
        TypeOperation.WITHDRAW,
        TypeOperation.SALE,
        TypeOperation.MONEY_BACK,
        TypeOperation.PAY_ROLLBACK,
        TypeOperation.REFUND,
        TypeOperation.DEPOSIT,
        TypeOperation.LOG_OPERATION,
        TypeOperation.CHECK_REPORT,
        TypeOperation.CONTROLTAPE_REPORT -> {
            if (openedShift) {
                // WITHDRAW skips the ValidUtils shift-validity check that the other eight
                // operations go through.
                if (IntentUseCase.typeOperation == TypeOperation.WITHDRAW) {
                    if (userPerm.isWithdrawal) {
                        // The amount is rounded half-up to two decimals for the confirm dialog:
                        // 12.345 becomes "12.35" and 7 becomes "7.00". operationTransaction must
                        // be non-null here.
                        ScreensController.addFragmentBackNull(
                            act, ConfirmDialogFragment.newInstance(
                                operationTransaction!!.amount.setScale(2, RoundingMode.HALF_UP).toString(),
                                "WITHDRAW",
                                false
                            )
                        )
                    } else showErrorPerm(act)
                } else {
                    // The Boolean from isOpenShiftValid(false) decides the outcome. True runs the
                    // operation-specific branch; false closes the app with LIMIT_OPEN_SHIFT.
                    ValidUtils.isOpenShiftValid(false).subscribe {
                        if (it) {
                            // typeOperation is read again inside the callback rather than captured
                            // earlier. If it is null by then, nothing happens.
                            typeOperation?.let { typeOperation ->
                                when (typeOperation) {
                                    TypeOperation.SALE -> openSale(act)
                                    TypeOperation.MONEY_BACK -> {
                                        if (userPerm.isMoneyBack) {
                                            moneyBackTransaction?.rrn
                                            ScreensController.addFragmentBackNull(
                                                act,
                                                MoneyBackIntentFragment.newInstance()
                                            )
                                        } else showErrorPerm(act)
                                    }
                                    TypeOperation.CHECK_REPORT -> {
                                        if (userPerm.isReports) {
                                            // The report screen uses request code 3000, the same
                                            // code that CloseShiftActivity uses below.
                                            act.startActivityForResult(
                                                XReportActivity.getIntent(act),
                                                3000
                                            )
                                        } else {
                                            showErrorPerm(act)
                                        }
                                    }
                                    TypeOperation.DEPOSIT -> {
                                        // DEPOSIT uses the same two-decimal rounding as WITHDRAW,
                                        // but only after the shift-validity check has passed.
                                        if (userPerm.isDeposit) ScreensController.addFragmentBackNull(
                                            act, ConfirmDialogFragment.newInstance(
                                                operationTransaction!!.amount.setScale(2, RoundingMode.HALF_UP)
                                                    .toString(), "DEPOSIT", false
                                            )
                                        ) else showErrorPerm(act)
                                    }
                                    TypeOperation.PAY_ROLLBACK -> {
                                        if (userPerm.isRollback) {
                                            // The check number comes from the NUMBER_CHECK extra
                                            // of the caller's intent, so myIntent must be set. A
                                            // null or empty value ends with FINISH; otherwise
                                            // logOperation receives the number.
                                            myIntent!!.getStringExtra("NUMBER_CHECK").let {
                                                if (it != null && it.isNotEmpty()) {
                                                    logOperation(act, it)
                                                } else {
                                                    closeAppAndReturnErrorResult(
                                                        act, OperationError.FINISH.code,
                                                        act.resources.getString(R.string.error_title),
                                                        "Не передали номер чека"
                                                    )
                                                }
                                            }
                                        } else showErrorPerm(act)
                                    }
                                    TypeOperation.LOG_OPERATION -> {
                                        // LOG_OPERATION calls logOperation with an empty check
                                        // number and is gated by isReports, not isRollback.
                                        if (userPerm.isReports) logOperation(act, "") else showErrorPerm(act)
                                    }
                                    TypeOperation.CONTROLTAPE_REPORT -> {
                                        if (userPerm.isReports) controlTape(act) else showErrorPerm(act)
                                    }
                                    TypeOperation.REFUND -> {
                                        // REFUND is gated by isRollback like PAY_ROLLBACK, but it
                                        // opens RollbackActivity with request code 2000.
                                        if (userPerm.isRollback) act.startActivityForResult(
                                            RollbackActivity.getIntent(act),
                                            2000
                                        ) else showErrorPerm(act)
                                    }

                                    else -> Unit
                                }
                            }
                        } else
                            closeAppAndReturnErrorResult(
                                act, OperationError.LIMIT_OPEN_SHIFT.code,
                                act.resources.getString(R.string.error_title),
                                OperationError.LIMIT_OPEN_SHIFT.message
                            )
                    }
                }
            } else errorOpenShift(act)
        }

        // OPEN_SHIFT needs the isOpenShift permission and a closed shift. An open shift returns
        // SHIFT_ALREADY_OPEN instead of showing the administrative fragment.
        TypeOperation.OPEN_SHIFT -> {
            if (userPerm.isOpenShift) {
                if (openedShift) {
                    closeAppAndReturnErrorResult(
                        act, OperationError.SHIFT_ALREADY_OPEN.code,
                        act.resources.getString(R.string.error_title),
                        OperationError.SHIFT_ALREADY_OPEN.message
                    )
                } else ScreensController.addFragmentBackNull(act, AdministrativeOperationFragment.newInstance())
            } else showErrorPerm(act)
        }

        TypeOperation.CLOSE_SHIFT -> {
            if (userPerm.isCloseShift) {
                if (openedShift) {
                    // The extra INTENT_OPERATION_TYPE set to CLOSE_SHIFT marks this launch as
                    // intent-driven. A shift that is already closed returns SHIFT_ALREADY_CLOSE
                    // instead.
                    act.startActivityForResult(Intent(act, CloseShiftActivity::class.java).also {
                        it.putExtra("INTENT_OPERATION_TYPE", TypeOperation.CLOSE_SHIFT.name)
                    }, 3000)
                } else closeAppAndReturnErrorResult(
                    act, OperationError.SHIFT_ALREADY_CLOSE.code,
                    act.resources.getString(R.string.error_title),
                    OperationError.SHIFT_ALREADY_CLOSE.message
                )
            } else showErrorPerm(act)
        }
        // PRINT_LAST_CHECK is delegated to IntentUseCase with no permission or shift check.
        TypeOperation.PRINT_LAST_CHECK -> {
            IntentUseCase.printLastCheck(act)
        }

        // no operation set, or one that is not handled here
        else -> closeAppAndReturnErrorResult(
            act, OperationError.NO_VALID_DATA.code, act.resources.getString(R.string.error_title),
            OperationError.NO_VALID_DATA.message
        )
    }
}
