// Stand-in for OkGo 3's request.base.Request (not on Maven Central): url, headers, params and tag of one call, sent through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * OkGo 3 also retries a call that times out before reporting it and treats only 404 and 5xx
 * answers as errors. This stub reports the first failure at once and sends every non-2xx answer,
 * already converted, to onError.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    // Only what is set on this request is sent. OkGo 3's constructor also adds the common headers
    // and params held by OkGo, which this stub never reads.
    protected Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                params(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    /** OkGo.cancelTag(tag) cancels the request while it is queued or running. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request for this call: the method and body are the subclass's. */
    protected abstract okhttp3.Request.Builder createBuilder();

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = createBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        builder.tag(tag);
        return builder.build();
    }

    /**
     * Sends the request. onStart runs on the main thread before it goes out; onSuccess (2xx answer)
     * or onError (no answer, an error status or an unreadable body), then onFinish, are posted to the
     * main thread. A request cancelled by tag only gets onFinish.
     */
    public void execute(AbsCallback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        Handler delivery = okGo.getDelivery();
        Runnable start = () -> {
            callback.onStart(this);
            Call call;
            try {
                call = okGo.getOkHttpClient().newCall(buildRequest());
            } catch (RuntimeException e) {
                callback.onError(Response.error(null, null, e));
                callback.onFinish();
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled()) {
                        delivery.post(callback::onFinish);
                        return;
                    }
                    delivery.post(() -> {
                        callback.onError(Response.error(null, null, e));
                        callback.onFinish();
                    });
                }

                @Override
                public void onResponse(Call call, okhttp3.Response raw) {
                    Response<T> response;
                    try {
                        T body = callback.convertResponse(raw);
                        if (raw.isSuccessful()) {
                            response = Response.success(body, raw);
                        } else {
                            response = Response.error(body, raw, new IOException("HTTP " + raw.code() + " " + raw.message()));
                        }
                    } catch (Throwable t) {
                        response = Response.error(null, raw, t);
                    } finally {
                        raw.close();
                    }
                    if (call.isCanceled()) {
                        delivery.post(callback::onFinish);
                        return;
                    }
                    Response<T> result = response;
                    delivery.post(() -> {
                        if (result.isSuccessful()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                        callback.onFinish();
                    });
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            delivery.post(start);
        }
    }
}
