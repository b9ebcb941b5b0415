// Stand-in for OkGo 3's model.Response (not on Maven Central): the body or the failure of one request.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final int code;
    private final String message;
    private final Throwable exception;

    private Response(T body, int code, String message, Throwable exception) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, raw.code(), raw.message(), null);
    }

    /** A failed request: raw is null when no answer came back; body holds what an error answer said. */
    public static <T> Response<T> error(T body, okhttp3.Response raw, Throwable exception) {
        return new Response<>(body, raw == null ? -1 : raw.code(), raw == null ? null : raw.message(), exception);
    }

    public T body() {
        return body;
    }

    /** HTTP status, or -1 when the request never got an answer. */
    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
