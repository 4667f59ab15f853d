package by.synoza.pks.client.ui.presentation.intent

/**
 * Entries are compared by name and position, so renaming or reordering them changes which
 * operation a value means.
 */
enum class TypeOperation {
    SALE,
    X_REPORT,
    LOGIN,
    DEPOSIT,
    WITHDRAW,
    OPEN_SHIFT,
    CLOSE_SHIFT,
    MONEY_BACK,
    ROLLBACK,
    OTHER_INFO,
    PRINT_LAST_CHECK,
    LOG_OPERATION,
    ROLLBACK_NUMBER_CHECK,
    CONTROL_TAPE,
    PRINT_BASE64
}
