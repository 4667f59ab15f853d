/*
 * Lets a caller show or hide an implementer's progress bar.
 */
package by.synoza.pks.client.ui.ui.activity.print;

public interface ProgressBarController {

    void showProgressBar();

    void hideProgressBar();
}
