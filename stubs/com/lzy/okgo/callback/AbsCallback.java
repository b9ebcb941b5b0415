// Stand-in for OkGo 3's AbsCallback (not on Maven Central): the callback base that Request.execute reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * All methods run on the main thread except convertResponse, which runs on the OkHttp thread.
 * Order: onStart, then onSuccess or onError, then onFinish.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable exception = response == null ? null : response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    public void onFinish() {
    }

    /** Turns the raw OkHttp response into the body type. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
