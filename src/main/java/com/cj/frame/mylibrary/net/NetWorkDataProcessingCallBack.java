package com.cj.frame.mylibrary.net;

/**
 * Receives the outcome of one request. urlType is the request URL, so a receiver of several
 * requests can tell the answers apart. Both methods run on the main thread.
 */
public interface NetWorkDataProcessingCallBack<T> {

    /** data is the parsed "data" of the answer (a List when it is an array), msg the server's "msg". */
    void onSuccess(T data, String urlType, String msg);

    /** msg is the server's message, or a network message when no answer came. */
    void onError(String urlType, String msg);
}
