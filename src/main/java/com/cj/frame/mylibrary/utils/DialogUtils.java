/*
 * Creates and shows dialogs and toasts for a given Context, and logs JSON content.
 * showCancelDialog and showDialog build the same full-screen, undimmed loading dialog from
 * R.layout.dialog_loading. They differ only in whether the back key can close it. The key-listener
 * overload attaches its listener to showDialog's result after that dialog is already showing. The
 * hint dialogs wrap AlertDialog.Builder, and showProgressDialog returns a spinner that is not yet
 * shown and ignores keys.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cj.frame.mylibrary.R;

import org.json.JSONTokener;
import com.cj.frame.mylibrary.utils.log.EliudLog;

public class DialogUtils{

  public static Dialog showCancelDialog(Context context) {
    final Dialog dialog = new Dialog(context, R.style.MyDialog);
    dialog.setContentView(R.layout.dialog_loading);
    dialog.setCanceledOnTouchOutside(false);
    // Blocks the back key as well as outside touches, so this dialog closes only when the caller
    // dismisses it. showDialog leaves this call out.
    dialog.setCancelable(false);
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
    // A dim amount of 0 leaves the content behind the dialog at full brightness.
    layoutParams.dimAmount = 0;
    dialog.getWindow().setAttributes(layoutParams);
    dialog.show();

    return dialog;
  }

  public static Dialog showDialog(Context context) {
    final Dialog dialog = new Dialog(context, R.style.MyDialog);
    dialog.setContentView(R.layout.dialog_loading);
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
    layoutParams.dimAmount = 0;
    dialog.getWindow().setAttributes(layoutParams);
    dialog.show();

    return dialog;
  }

  public static Dialog showDialog(Context context, DialogInterface.OnKeyListener onKeyListener) {
    Dialog dialog = showDialog(context);
    // The dialog stays cancellable by back unless the listener returns true for that key.
    dialog.setOnKeyListener(onKeyListener);
    return dialog;
  }

  public static void showShortToast(Context context, String text) {
    Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    // Appending "" turns a null text into the string "null" instead of passing null to setText.
    toast.setText(text + "");
    toast.show();
  }

  public static void showLongToast(Context context, String text) {
    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
    toast.setText(text + "");
    toast.show();

  }

  public static void showLog(String tag, String content) {
    try {
      // nextValue parses one JSON value, and toString reprints an object or array in compact form.
      // If parsing throws, the stack trace is printed and nothing is logged.
      EliudLog.v(tag, new JSONTokener(content).nextValue().toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void showHintDialog(Context context, String message, DialogInterface.OnClickListener listener) {
    AlertDialog dialog = new AlertDialog.Builder(context).setTitle("")
        .setMessage(message).setPositiveButton("", listener)
        .setNegativeButton("", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {

            // AlertDialog dismisses itself after a button click, so an empty handler is enough for
            // the negative button to close it.
            return;
          }
        }).show();
  }

  public static AlertDialog showHintDialog(Context context, String message, String positiveText, DialogInterface.OnClickListener listener,
                                           DialogInterface.OnClickListener negativeListener) {
    return new AlertDialog.Builder(context).setTitle("")
        .setMessage(message).setPositiveButton(positiveText, listener)
        .setNegativeButton("", negativeListener).show();
  }

  public static ProgressDialog showProgressDialog(Context context, String title) {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    dialog.setMessage(title);
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Consuming every key, back included, stops key presses from cancelling the dialog. It is
        // returned unshown, so the caller must call show().
        return true;
      }
    });
    return dialog;
  }
}
