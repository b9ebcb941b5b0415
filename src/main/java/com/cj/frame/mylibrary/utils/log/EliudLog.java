/*
 * Logging front end in which each public level method passes the tag and message to print, gated
 * by showLog, and then to write. print splits long messages into chunks of PART_COUNT characters
 * and, for warning and error, adds the calling class and line. The Throwable variants of e append
 * a separator and the stack trace before taking the same path.
 */
package com.cj.frame.mylibrary.utils.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 打印log日志工具类
 */
public class EliudLog {

  private static final int LEVEL_V = 1;
  private static final int LEVEL_D = 2;
  private static final int LEVEL_I = 3;
  private static final int LEVEL_W = 4;
  private static final int LEVEL_E = 5;
  /**
   * Maximum characters per Log call, and longer messages are split into several entries.
   */
  private static final int PART_COUNT = 2000;

    private static boolean showLog() {
    // Returns false as written, so the public methods never reach print and only call write.
    return false;
    }

    /**
     * 调试模式打印信息
     *
     * @param tagString 标签
     * @param message 信息
     */
  public static void d(String tagString, String message) {
        if (showLog()){
            print(LEVEL_D, tagString, message);
        }
        write(tagString, message);
  }

    /**
     * 遇到异常或者错误打印信息
     *
     * @param tagString 标签
     * @param message 信息
     */
  public static void e(String tagString, String message) {
    if (showLog()){
            print(LEVEL_E, tagString, message);
    }
    write(tagString, message);
  }

  /**
   * Handy function to get a loggable stack trace from a Throwable
   * @param throwable the exception to describe
   * @return A string containing the stack trace
     */
  private static String getStackTraceString(Throwable throwable) {
    // A null throwable yields an empty trace, so e(tag, msg, null) still appends the separator.
    if (throwable == null) return "";
    Throwable t = throwable;
    while (t != null) {
      t = t.getCause();
    }
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // printStackTrace already writes the "Caused by" chain, so the whole chain ends up in the
    // string.
    throwable.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

    /**
     * 提示性的，简单信息打印
     *
     * @param tagString 标签
     * @param message 信息
     */
  public static void i(String tagString, String message) {
        if (showLog()){
            print(LEVEL_I, tagString, message);
        }
        write(tagString, message);
  }

    /**
     * 在打印信息中加入打印的位置
     *
     * @param message 信息
     * @return 带有类名和行号前缀的信息
     */
  private static String lineNumberAdded(String message) {
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    // Picks the frame at a fixed depth of the current stack, so adding or removing a call level
    // between the public level method and here shifts which frame is reported.
    StackTraceElement ste = stackTrace[5];
    String className = ste.getClassName();
    // Keeps the simple class name, so "a.b.Foo" becomes "Foo".
    className = className.substring(className.lastIndexOf(".") + 1);
    return "(" + className + ".java:" + ste.getLineNumber() + ") " + message;
  }

    /**
     * 打印日志信息
     *
     * @param level 日志等级
     * @param tagString 标志
     * @param message 信息
     */
  private static void print(int level, String tagString, String message) {
        if (!showLog()) {
            return;
        }
        if (message == null) {
            return;
        }
        int length = message.length();
        int end;
        // 按 PART_COUNT 个字符分段打印
        for (int start = 0; start < length; start = end) {
            end = Math.min(start + PART_COUNT, length);
            String str = message.substring(start, end);
            switch (level) {
                case LEVEL_V:
                    Log.v(tagString, str);
                    break;
                case LEVEL_D:
                    Log.d(tagString, str);
                    break;
                case LEVEL_I:
                    Log.i(tagString, str);
                    break;
                case LEVEL_W:
                    Log.w(tagString, EliudLog.lineNumberAdded(str));
                    break;
                case LEVEL_E:
                    Log.e(tagString, EliudLog.lineNumberAdded(str));
                    break;
                default:
                    Log.e(tagString, str);
                    break;
            }
        }
  }

  /**
   * Receives every message whatever showLog returns, but its body is empty, so nothing is stored.
   */
  private static void write(String tagString, String message){
    //TODO 如果要写入log到本地，在这里实现
  }

    /**
     * 关键详细信息打印
     *
     * @param tagString 标志
     * @param message 信息
     */
  public static void v(String tagString, String message) {
        if (showLog()){
            print(LEVEL_V, tagString, message);
        }
        write(tagString, message);
  }

    /**
     * 不影响主要逻辑，只是稍微有异常信息，可以是告警级别
     *
     * @param tagString 标志
     * @param message 信息
     */
  public static void w(String tagString, String message) {
        if (showLog()){
            print(LEVEL_W, tagString, message);
        }
        write(tagString, message);
  }

  public static void e(String tagString, Throwable throwable) {
    e(tagString, "", throwable);
  }

  public static void e(String tagString, String message, Throwable throwable) {
    message += "\n\n-----------这是开发者打印的异常信息，不是BUG，测试者可以忽略-----------\n";
    // message can no longer be empty after the separator, so a newline always precedes the trace,
    // and a null message turns into "null" by string concatenation.
    message += (TextUtils.isEmpty(message) ? "" : "\n") + getStackTraceString(throwable);
    if (showLog()) {
      print(LEVEL_E, tagString, message);
    }
    write(tagString, message);
  }
}
