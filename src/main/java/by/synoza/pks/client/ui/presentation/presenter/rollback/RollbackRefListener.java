/*
 * Takes keypad events for RRN entry and returns the text entered so far.
 */
package by.synoza.pks.client.ui.presentation.presenter.rollback;

import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

public interface RollbackRefListener {

    String onNextEvent(InputEvent inputEvent);

}
