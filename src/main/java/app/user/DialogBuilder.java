/*
 * Collects a dialog's layout, view ids, texts, click listeners and cancelable flag through chained
 * setters, and inflates and caches its view. Each setter returns this, so calls can be chained,
 * and the getters read back the stored values unchanged. The defaults point at the library's
 * app_dialog layout and the ids inside it. inflateView inflates only once and returns that same
 * View afterwards, so a layout change made after the first inflate does not reach the cached view.
 */
package app.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cj.frame.mylibrary.R;

public class DialogBuilder {
    /**
     * The layout and view ids default to the library's app_dialog layout. A layout set with
     * setLayoutRes needs views carrying these ids, or matching setXxxId calls, for the ids to
     * refer to its views.
     */
    @LayoutRes
    private int layoutRes=R.layout.app_dialog;
    @IdRes
    private int  titleId=R.id.tvDialogTitle;
    @IdRes
    private int  contentId=R.id.tvDialogContent;
    @IdRes
    private int  cancelButtonId=R.id.btnDialogCancel;
    @IdRes
    private int  okButtonId=R.id.btnDialogOK;
    @IdRes
    private int  lineId=R.id.line;
    /**
     * False unless setCancelable(true) is called. The texts and listeners below start null and
     * stay null if their setters are never used.
     */
    private boolean cancelable;
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence okText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    /**
     * Cache filled by the first inflateView call and never cleared or replaced afterwards.
     */
    private View view;


    public DialogBuilder setTitleId(@IdRes int titleId) {
        this.titleId = titleId;
        return this;
    }

    public CharSequence getCancelText() {
        return cancelText;
    }

    @IdRes
    public int getCancelButtonId() {
        return cancelButtonId;
    }

    public CharSequence getContent() {
        return content;
    }

    @IdRes
    public int getContentId() {
        return contentId;
    }

    @LayoutRes
    public int getLayoutRes() {
        return layoutRes;
    }

    @IdRes
    public int getLineId() {
        return lineId;
    }

    public CharSequence getOkText() {
        return okText;
    }

    @IdRes
    public int getOkButtonId() {
        return okButtonId;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public View.OnClickListener getOkListener() {
        return okListener;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Inflates with a null parent, so the root's XML layout parameters are not applied. After the
     * first call the cached view is returned and the context argument is ignored; for example, a
     * second call with another Context still gets the first view.
     */
    public View inflateView(@NonNull Context context){
        if(view==null){
            view= LayoutInflater.from(context).inflate(this.layoutRes,null);
        }
        return view;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogBuilder setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogBuilder setCancelButtonId(@IdRes int cancelButtonId) {
        this.cancelButtonId = cancelButtonId;
        return this;
    }

    public DialogBuilder setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public DialogBuilder setContentId(@IdRes int contentId) {
        this.contentId = contentId;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Only affects inflation if called before the first inflateView, since the inflated view is
     * cached.
     */
    public DialogBuilder setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public DialogBuilder setLineId(@IdRes int lineId) {
        this.lineId = lineId;
        return this;
    }

    public DialogBuilder setOkText(CharSequence okText) {
        this.okText = okText;
        return this;
    }

    public DialogBuilder setOkButtonId(@IdRes int okButtonId) {
        this.okButtonId = okButtonId;
        return this;
    }

    public DialogBuilder setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogBuilder setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }


}
