// Stand-in for OkGo 3's model.Response (not on Maven Central): the body or the failure of one request.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, null);
    }

    /** A failed request: raw is null when no answer came back; body holds what an error answer said. */
    public static <T> Response<T> error(T body, okhttp3.Response raw, Throwable exception) {
        return new Response<>(body, exception);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
