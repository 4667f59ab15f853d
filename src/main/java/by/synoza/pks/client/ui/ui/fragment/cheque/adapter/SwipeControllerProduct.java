/*
 * Handles swipes on the provisional cheque's rows through ItemTouchHelper. getMovementFlags allows
 * left swipes only; onChildDraw records the strip the row uncovers as it moves, onDraw paints that
 * strip, and onSwiped clears it and reports the row's adapter position. onDraw is not a hook that
 * ItemTouchHelper calls, so the strip appears only on a canvas that a caller passes to it.
 */
package by.synoza.pks.client.ui.ui.fragment.cheque.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe a cheque row to the left to delete it: while it moves a red field shows under it, and a full
 * swipe hands its position to the actions.
 */
public class SwipeControllerProduct extends ItemTouchHelper.Callback {

    private final SwipeControllerActionsDelete actions;
    private final Paint paint = new Paint();
    /**
     * The strip to paint, or null when no row is pulled to the left. It is replaced on every
     * onChildDraw and cleared when a swipe completes.
     */
    private RectF swipedArea;

    public SwipeControllerProduct(SwipeControllerActionsDelete actions) {
        this.actions = actions;
        paint.setColor(Color.RED);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A drag flag of 0 and a swipe flag of LEFT mean rows cannot be reordered and a swipe to
        // the right does nothing.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // No drag flag is set, so no move is ever committed.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        swipedArea = null;
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row's data is
        // changing; the value is passed on as it is.
        actions.onRightClicked(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        // Example: a row whose right edge is at 1080, pulled by dX = -300, gives a strip from x
        // 780 to 1080 across the row's full height. A dX of 0 or more clears the strip.
        swipedArea = dX < 0 ? new RectF(item.getRight() + dX, item.getTop(), item.getRight(), item.getBottom()) : null;
        // super draws the row itself, shifted by dX, over the recorded strip.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /** Draws the red field under the row being swiped. */
    public void onDraw(Canvas c) {
        if (swipedArea != null) {
            c.drawRect(swipedArea, paint);
        }
    }
}
