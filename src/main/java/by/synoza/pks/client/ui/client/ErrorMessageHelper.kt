/*
 * Turns a State value reported by the cash register layer into a localized message for the user.
 * The object reads the application context once, when it is first accessed, and every lookup then
 * reads string resources through it. Most branches pair one resource with the state's code. A few
 * also send an event through SendUseCase before returning, so asking for those messages has a side
 * effect beyond building text. States without their own branch fall back to the default cashbox
 * error text.
 */
package by.synoza.pks.client.ui.client

import android.annotation.SuppressLint
import android.content.Context
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.network.usecase.SendUseCase
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.mobile.exceptions.State.*

@SuppressLint("StaticFieldLeak")
object ErrorMessageHelper {
    // Only the init block sets this, and it uses the application context rather than an activity.
    // It is an internal var, so code in this module can replace it, and every later message uses
    // whatever context it then holds.
    internal var context: Context
    // Builds the fallback text by appending the state's code directly to the default cashbox error
    // string, with no separator. For example, a code of 7 after the text "X: " gives "X: 7".
    private fun getDefaultErrorMessage(context: Context, state: State): String {
        return context.getString(R.string.error_default_cashbox) + state.stateCode
    }

    // @JvmStatic lets Java callers write ErrorMessageHelper.getMessageFromState(state) without
    // going through INSTANCE.
    @JvmStatic
    fun getMessageFromState(state: State): String {
        // A branch is chosen by matching the State value exactly. UNKNOWN_CASHBOX_ERROR and every
        // unlisted state end in the same default text with the code appended. The branches for
        // INVALID_CASHBOX_REST, RECEIPT_IS_PENDING, SHIFT_IS_PENDING, NEGATIVE_SHIFT_BALANCE and
        // OVERFLOW_CASHBOX_MEMORY send an event every time the message is requested, so repeated
        // calls for one error send repeated events.
        return when (state) {
            // Besides the negative shift balance message, the plugged-cashbox message is the only
            // one built without the state's code.
            PLUGGED_CASHBOX_ERROR -> getPluggedMessage(context)
            UNKNOWN_CASHBOX_ERROR -> getDefaultErrorMessage(context, UNKNOWN_CASHBOX_ERROR)
            // From here on most branches follow one pattern: the state's resource text followed
            // immediately by state.stateCode.
            AUTH_ERROR -> context.getString(R.string.error_auth) + state.stateCode
            REJECTED_ERROR -> context.getString(R.string.error_ticket_rejected) + state.stateCode
            INVALID_CASHBOX_REST -> {
                // The event is sent before the text is read, so it goes out even if the resource
                // lookup then fails. The three arguments are fixed for each state.
                SendUseCase.sendEvent(3, "100", "")
                context.getString(R.string.error_cashbox_rest) + state.stateCode
            }
            SESSION_ALREADY_AUTHORIZED -> context.getString(R.string.error_session_already_auth) + state.stateCode
            SESSION_NOT_AUTHORIZED -> context.getString(R.string.error_session_not_authorized) + state.stateCode
            SESSION_EXISTS -> context.getString(R.string.error_session_exists) + state.stateCode
            INVALID_CASHBOX_COMMAND_ERROR -> context.getString(R.string.error_invalid_cashbox_command) + state.stateCode
            SHIFT_IS_OPENED -> context.getString(R.string.error_shift_is_opened) + state.stateCode
            RECEIPT_IS_PENDING -> {
                SendUseCase.sendEvent(3, "104", "")
                context.getString(R.string.error_receipt_is_pending) + state.stateCode
            }
            RECEIPT_NEGATIVE_VALUE -> context.getString(R.string.error_receipt_negative_value) + state.stateCode
            SHIFT_IS_PENDING -> {
                SendUseCase.sendEvent(3, "105", "")
                context.getString(R.string.error_pending_shift) + state.stateCode
            }
            SHIFT_IS_CLOSED -> context.getString(R.string.error_shift_is_close) + state.stateCode
            NEGATIVE_SHIFT_BALANCE -> {
                SendUseCase.sendEvent(3, "102", "")
                context.getString(R.string.error_negative_shift_balance)
            }
            OVERFLOW_CASHBOX_MEMORY -> {
                SendUseCase.sendEvent(3, "101", "")
                context.getString(R.string.error_overflow_cashbox_memory) + state.stateCode
            }
            INTERNAL_ERROR -> context.getString(R.string.error_internal_device_error) + state.stateCode
            INVALID_ATTR_ID -> context.getString(R.string.error_invalid_attr_id) + state.stateCode
            INCORRECT_DATA_SIZE -> context.getString(R.string.error_incorrect_data_size) + state.stateCode
            // BAD_DEVICE_MODE reuses the generic command-not-completed text rather than an
            // error-specific string.
            BAD_DEVICE_MODE -> context.getString(R.string.command_not_completed) + state.stateCode
            BAD_CURRENCY_NAME -> context.getString(R.string.error_bad_currency_name) + state.stateCode
            BAD_DATE_TIME -> context.getString(R.string.error_bad_date_time) + state.stateCode
            TIMEOUT -> context.getString(R.string.time_out_error) + state.stateCode
            AUTH_ACCESS_ERROR -> context.getString(R.string.error_secure_access) + state.stateCode
            UNSUPPORTED_CASHBOX_ERROR -> context.getString(R.string.error_unsupported_cashbox) + state.stateCode
            INTEGRITY_DATA_ERROR -> context.getString(R.string.error_integrity) + state.stateCode
            ASN1_PARSE_ERROR -> context.getString(R.string.error_asn1_parse) + state.stateCode
            FILE_IS_TOO_BIG -> context.getString(R.string.error_oversized) + state.stateCode
            FILE_NOT_EXIST -> context.getString(R.string.error_not_found) + state.stateCode
            BAD_FW_UPGRADE_KEY -> context.getString(R.string.error_missing_key) + state.stateCode
            OVERFLOW_ERROR -> context.getString(R.string.error_bad_overflow_name) + state.stateCode
            NO_CIPHER_CALLBACKS -> context.getString(R.string.error_encryption_features_not_found) + state.stateCode
            ACCESS_DENIED -> context.getString(R.string.error_access_denied) + state.stateCode
            BAD_RECEIPT_TYPE -> context.getString(R.string.error_bad_receipt_type) + state.stateCode
            BAD_RECEIPT_TOTAL -> context.getString(R.string.error_bad_receipt_total) + state.stateCode
            BAD_RECEIPT_CENTS -> context.getString(R.string.error_bad_receipt_cents) + state.stateCode
            BAD_KEY_AUTH_DATA -> context.getString(R.string.error_bad_key_auth_data) + state.stateCode
            PROGRAM_ERROR -> context.getString(R.string.error_program_flesh) + state.stateCode
            BAD_KEY -> context.getString(R.string.error_bad_key) + state.stateCode
            BAD_KEY_ID -> context.getString(R.string.error_bad_key_id) + state.stateCode
            BAD_STATUS_CODE -> context.getString(R.string.error_invalid_code_value) + state.stateCode
            MAC_NOT_FOUND -> context.getString(R.string.error_file) + state.stateCode
            INVALID_MODE -> context.getString(R.string.error_incorrect_algorithm_mode) + state.stateCode
            NOT_ACTUAL_KEY -> context.getString(R.string.error_key_has_not_expired) + state.stateCode
            BAD_FILE_INDEX -> context.getString(R.string.error_invalid_file_name) + state.stateCode
            PRNG_NOT_INITIALIZED -> context.getString(R.string.error_device_not_init) + state.stateCode
            BAD_SIGN_CTR -> context.getString(R.string.error_invalid_signature_counter) + state.stateCode
            BAD_KEY_TOKEN -> context.getString(R.string.error_bad_key_token) + state.stateCode
            FILE_BACKUP_ERROR -> context.getString(R.string.error_file_backup) + state.stateCode
            BAD_CORRECTION_VALUE -> context.getString(R.string.bad_correction_error) + state.stateCode
            BAD_TAXPAYER_NUMBER -> context.getString(R.string.bad_unp_error) + state.stateCode
            INCORRECT_SIGN -> context.getString(R.string.error_incorrect_sign) + state.stateCode
            INCORRECT_PARAM_SIZE -> context.getString(R.string.error_incorrect_param_size) + state.stateCode
            NO_DATA -> context.getString(R.string.error_no_data) + state.stateCode
            INCORRECT_PARAM -> context.getString(R.string.error_incorrect_param) + state.stateCode
            SELF_TEST_FAILURE -> context.getString(R.string.error_self_test_failure) + state.stateCode
            NOT_MOUNTED -> context.getString(R.string.error_file_system_not_mounted) + state.stateCode
            NOT_FORMATED -> context.getString(R.string.error_media_is_not_formatted) + state.stateCode
            INVALID_OFFSET -> context.getString(R.string.error_wrong_offset) + state.stateCode
            FILE_ALREADY_EXISTS -> context.getString(R.string.error_file_already_exists) + state.stateCode
            SESSIONS_LIMIT_EXCEEDED -> context.getString(R.string.error_sessions_limit_exceeded) + state.stateCode
            INVALID_SESSION_ID -> context.getString(R.string.error_invalid_session_id) + state.stateCode
            SHIFT_IDLE_TIMEOUT -> context.getString(R.string.schift_idle_timeout) + state.stateCode
            BAD_ADDRESS -> context.getString(R.string.error_bad_address) + state.stateCode
            RECEIPT_SUM_OVERFLOW -> context.getString(R.string.error_receipt_sum_overflow) + state.stateCode
            BAD_CASHREG_NUMBER -> context.getString(R.string.error_bad_cashreg_number) + state.stateCode
            BAD_RECEIPT_NUMBER -> context.getString(R.string.error_bad_receipt_number) + state.stateCode
            UNSUPPORTED_VERSION -> context.getString(R.string.error_version_protocol) + state.stateCode
            BAD_SERIAL_NUMBER -> context.getString(R.string.error_serial_number) + state.stateCode
            // This is the last explicit branch. Any other State value still gets a message through
            // the else branch rather than failing, so a new state can silently fall back to the
            // default text.
            ERASE_ERROR -> context.getString(R.string.error_erase_flash_memory) + state.stateCode
            else -> getDefaultErrorMessage(context, state)
        }
    }

    // Returns the plugged-cashbox text alone. The context parameter shadows the object's field,
    // but its only caller passes that same field.
    private fun getPluggedMessage(context: Context): String {
        return context.getString(R.string.error_plugged_cashbox)
    }

    // Runs once, on first access to the object. ClientApplication.application must already be set
    // by then, otherwise the !! throws during initialization and no message can be produced.
    init {
        context = ClientApplication.application!!.applicationContext
    }
}
