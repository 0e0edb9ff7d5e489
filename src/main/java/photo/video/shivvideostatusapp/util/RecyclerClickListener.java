/*
 * Turns raw touches on a RecyclerView into row taps and long presses by way of a GestureDetector.
 * onInterceptTouchEvent feeds every event that lands on a row to the detector. A finished tap
 * makes the detector return true, and onItemClick is reported right there; a held press fires
 * onLongPress from the detector's own timer. No event is ever consumed, so the list keeps
 * scrolling and handling touches as usual.
 */
package photo.video.shivvideostatusapp.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row as onItemClick and a long press as onItemLongClick, with the row's
 * adapter position.
 */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onItemClick(View child, int position);

        void onItemLongClick(View child, int position);
    }

    public RecyclerClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes gestureDetector.onTouchEvent report the lifting
                // finger of a tap back to onInterceptTouchEvent.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position can be RecyclerView.NO_POSITION for a row that is still on
                    // screen but no longer in the adapter.
                    RecyclerClickListener.this.callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
