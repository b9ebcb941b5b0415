// Stand-in for AnyLayer 3.6 (not on Maven Central): only the members this app calls; the layer shown as an android.app.Dialog.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Builds a full-screen translucent android.app.Dialog on each show(): the inflated content sits at
 * the chosen gravity inside a DragLayout root whose background colour fills the screen, and a tap
 * on that root dismisses when cancelableOnTouchOutside is set. The setters only record options, so
 * they take effect at the next show(). show() does nothing while its dialog is showing, and
 * dismiss() clears the field before dismissing. Click and data bindings run before the dialog
 * appears, and the optional enter animation starts just before the content's first draw.
 */
public class DialogLayer extends Layer {

    public enum AnimStyle {
        ZOOM,
        BOTTOM
    }

    /** The dim amount of backgroundDimDefault(). */
    private static final float DEFAULT_DIM = 0.6f;

    private final Context context;
    private int contentLayoutId;
    private int gravity = Gravity.CENTER;
    private AnimStyle animStyle;
    private DragLayout.DragStyle dragStyle = DragLayout.DragStyle.None;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private boolean dimDefault;
    private float blurPercent;
    private int backgroundColor = Color.TRANSPARENT;

    private Dialog dialog;
    private View content;

    public DialogLayer(Context context) {
        this.context = context;
    }

    public DialogLayer contentView(int layoutId) {
        this.contentLayoutId = layoutId;
        return this;
    }

    public DialogLayer backgroundDimDefault() {
        this.dimDefault = true;
        return this;
    }

    public DialogLayer dragDismiss(DragLayout.DragStyle dragStyle) {
        this.dragStyle = dragStyle;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer animStyle(AnimStyle animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** Blurs what lies behind, by this fraction of the screen's shorter side (where the system can blur windows). */
    public DialogLayer backgroundBlurPercent(float percent) {
        this.blurPercent = percent;
        return this;
    }

    /** Colour laid over the whole screen behind the content. */
    public DialogLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    @Override
    protected View getContentView() {
        return content;
    }

    @Override
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        DragLayout root = new DragLayout(context);
        root.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(context).inflate(contentLayoutId, root, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = gravity;
        // Taps on the content stay there; taps on the frame around it count as outside.
        content.setClickable(true);
        root.addView(content, lp);
        root.setDragStyle(dragStyle, this::dismiss);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        d.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        d.setCancelable(cancelableOnClickKeyBack);
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (dimDefault) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(DEFAULT_DIM);
            }
            if (blurPercent > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int radius = (int) (Math.min(dm.widthPixels, dm.heightPixels) * blurPercent);
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.setBlurBehindRadius(radius);
                window.setAttributes(attrs);
            }
        }
        d.setOnDismissListener(di -> {
            if (dialog == di) {
                dialog = null;
            }
        });
        dialog = d;
        bindViews();
        d.show();
        animateIn(content);
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
    }

    private void animateIn(final View view) {
        if (animStyle == null) {
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (animStyle == AnimStyle.ZOOM) {
                    view.setScaleX(0.8f);
                    view.setScaleY(0.8f);
                    view.setAlpha(0f);
                    view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start();
                } else {
                    view.setTranslationY(view.getHeight());
                    view.animate().translationY(0f).setDuration(200).start();
                }
                return true;
            }
        });
    }
}
