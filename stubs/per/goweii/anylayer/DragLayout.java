// Stand-in for AnyLayer 3.6 (not on Maven Central): only the members this app calls; the frame that lets a dialog's content be dragged away.
package per.goweii.anylayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * With style Bottom, a downward move past the touch slop that began on the first child is
 * intercepted; the child then follows the finger, never above its start, and on release past a
 * third of its height runs the dismiss callback, otherwise slides back.
 */
public class DragLayout extends FrameLayout {

    public enum DragStyle {
        None,
        Bottom
    }

    private final int touchSlop;
    private DragStyle dragStyle = DragStyle.None;
    private Runnable onDragDismiss;
    private float downY;
    private boolean downInContent;
    private boolean dragging;

    public DragLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** With Bottom, the first child can be pulled down; let go past a third of its height, it calls onDragDismiss. */
    void setDragStyle(DragStyle dragStyle, Runnable onDragDismiss) {
        this.dragStyle = dragStyle == null ? DragStyle.None : dragStyle;
        this.onDragDismiss = onDragDismiss;
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (dragStyle != DragStyle.Bottom || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                downInContent = ev.getX() >= content.getLeft() && ev.getX() < content.getRight()
                        && ev.getY() >= content.getTop() && ev.getY() < content.getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downInContent && ev.getRawY() - downY > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!dragging || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(Math.max(0f, ev.getRawY() - downY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content.getTranslationY() > content.getHeight() / 3f && onDragDismiss != null) {
                    onDragDismiss.run();
                } else {
                    content.animate().translationY(0f).setDuration(150).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
