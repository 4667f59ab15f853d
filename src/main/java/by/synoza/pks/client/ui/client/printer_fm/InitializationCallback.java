package by.synoza.pks.client.ui.client.printer_fm;

/**
 * Колбэк, вызывающийся когда '''AndroidService''' уже заинициалирован и к нему можно обращаться.
 */
public interface InitializationCallback {
    /**
     * Code that needs the service should start here and not before.
     */
    void onSuccessfulInitialization();
}
