/*
 * Helpers for views: one turns the first occurrence of a substring in a TextView's current text
 * into a colored, non-underlined clickable span, and the other plays the shake animation from the
 * library's resources on any view.
 */
package com.cj.frame.mylibrary.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.cj.frame.mylibrary.R

object ViewUtils {
    fun setTextViewColor(textView: TextView,string: String,color:String,onClickListener: View.OnClickListener?=null) {
        val ssb = SpannableStringBuilder(textView.text)
        val span: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickListener?.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor(color)
                ds.isUnderlineText = false
            }
        }
        // The method returns before changing anything when the substring is absent, so indexOf
        // below never gives -1. Only the first match is styled: for "ab ab" and "ab", the span
        // covers 0 to 2.
        if (!textView.text.contains(string)) return
        ssb.setSpan(span,textView.text.indexOf(string),textView.text.indexOf(string)+string.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what sends taps on the text to ClickableSpan.onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = ssb
        // A transparent highlight stops the tapped span from flashing a background.
        textView.highlightColor = Color.parseColor("#00000000")
    }

    /**
     * 抖动
     */
    fun shake(view: View) {
        val shake = AnimationUtils.loadAnimation(Utils.getAppContext(),R.anim.shake)
        view.startAnimation(shake)
    }
}
