package by.synoza.pks.client.ui.ui.fragment.cheque.adapter;

/**
 * Told which row of the provisional cheque was swiped away to delete it.
 */
public interface SwipeControllerActionsDelete {
    /**
     * Receives the adapter position of the row swiped to the left.
     */
    void onRightClicked(int position);
}
