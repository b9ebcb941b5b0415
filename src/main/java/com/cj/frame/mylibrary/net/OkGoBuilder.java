package com.cj.frame.mylibrary.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import app.user.AppConstants;
import app.user.UserSession;

/**
 * Builds and sends one request: {@code OkGoBuilder.getInstance().Builder(ctx).url(..).method(..)
 * .show(..).params(..).cls(..).callback(..).build()}.
 * <p>
 * The answer is an envelope {@code {"code":..,"msg":"..","data":..}}: code 1 (app API) or 200
 * (scenic API) is success and "data" is parsed with Gson into cls, or into a List of cls when
 * "data" is an array; code 401 means the login is gone, so the stored session is cleared; any
 * other code is an error with the server's msg.
 */
public class OkGoBuilder {

    /** GET, the params in the query string. */
    public static final int METHOD_GET = 1;
    /** POST, the params as a form. */
    public static final int METHOD_POST = 2;
    /** POST, the params as a JSON object body. */
    public static final int METHOD_POST_JSON = 3;

    private static OkGoBuilder instance;

    private static final Gson gson = new Gson();

    public static synchronized OkGoBuilder getInstance() {
        if (instance == null) {
            instance = new OkGoBuilder();
        }
        return instance;
    }

    /** Starts a request; context tags it (a Back press on its loading dialog cancels it) and shows the dialog. */
    public Builder Builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private int method = METHOD_POST;
        private boolean showDialog;
        private String dialogText;
        private Map<String, String> params;
        private Class<?> cls;
        private NetWorkDataProcessingCallBack<?> callback;

        public Builder(Context context) {
            this.context = context;
        }

        /** A path such as "/api/user/index" goes to HttpCode.BASE_URL; a full URL is used as given. */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** 1 GET, 2 POST form, 3 POST JSON. */
        public Builder method(int method) {
            this.method = method;
            return this;
        }

        /** Shows the loading dialog with this text while the request runs. */
        public Builder show(boolean showDialog, String dialogText) {
            this.showDialog = showDialog;
            this.dialogText = dialogText;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** The type "data" is parsed into; the element type when "data" is an array. */
        public Builder cls(Class<?> cls) {
            this.cls = cls;
            return this;
        }

        public Builder callback(NetWorkDataProcessingCallBack<?> callback) {
            this.callback = callback;
            return this;
        }

        public void build() {
            String fullUrl = url.startsWith("http://") || url.startsWith("https://") ? url : HttpCode.BASE_URL + url;
            Request<String, ?> request;
            if (method == METHOD_GET) {
                request = OkGo.<String>get(fullUrl).params(params);
            } else if (method == METHOD_POST_JSON) {
                request = OkGo.<String>post(fullUrl).upJson(params == null ? "{}" : gson.toJson(params));
            } else {
                request = OkGo.<String>post(fullUrl).params(params);
            }
            String token = UserSession.INSTANCE.getToken();
            if (!TextUtils.isEmpty(token)) {
                request.headers(AppConstants.TOKEN_KEY, token);
            }
            request.tag(context);
            request.execute(new StringDialogCallback(context, showDialog, dialogText) {
                @Override
                public void onSuccess(Response<String> response) {
                    if (!handleAnswer(fullUrl, response.body())) {
                        deliverError(fullUrl, "数据解析异常");
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // An error status may still carry an envelope (401 and the like) with the
                    // server's message.
                    if (!handleAnswer(fullUrl, response.body())) {
                        deliverError(fullUrl, AppConstants.NETWORK_ERROR_MSG);
                    }
                }
            });
        }

        /** Hands an envelope on to the callback; returns false (and reports nothing) for any other body. */
        private boolean handleAnswer(String fullUrl, String body) {
            JsonObject envelope;
            try {
                envelope = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                return false;
            }
            String code = envelope.has(AppConstants.CODE_KEY) && !envelope.get(AppConstants.CODE_KEY).isJsonNull()
                    ? envelope.get(AppConstants.CODE_KEY).getAsString() : "";
            String msg = envelope.has(AppConstants.MSG_KEY) && !envelope.get(AppConstants.MSG_KEY).isJsonNull()
                    ? envelope.get(AppConstants.MSG_KEY).getAsString() : "";
            if (AppConstants.CODE_SUCCESS.equals(code) || AppConstants.CODE_SUCCESS_ALT.equals(code)) {
                Object data;
                try {
                    data = parseData(envelope.get(AppConstants.DATA_KEY));
                } catch (RuntimeException e) {
                    deliverError(fullUrl, "数据解析异常");
                    return true;
                }
                deliverSuccess(data, fullUrl, msg);
            } else {
                if (AppConstants.CODE_UNAUTHORIZED.equals(code)) {
                    UserSession.INSTANCE.clearLoginInfo();
                    if (TextUtils.isEmpty(msg)) {
                        msg = AppConstants.LOGIN_EXPIRED_MSG;
                    }
                }
                deliverError(fullUrl, msg);
            }
            return true;
        }

        private Object parseData(JsonElement data) {
            if (data == null || data.isJsonNull() || cls == null || cls == Void.class) {
                return null;
            }
            if (data.isJsonArray()) {
                return gson.fromJson(data, TypeToken.getParameterized(java.util.List.class, cls).getType());
            }
            return gson.fromJson(data, cls);
        }

        @SuppressWarnings("unchecked")
        private void deliverSuccess(Object data, String fullUrl, String msg) {
            if (callback != null) {
                ((NetWorkDataProcessingCallBack<Object>) callback).onSuccess(data, fullUrl, msg);
            }
        }

        private void deliverError(String fullUrl, String msg) {
            if (callback != null) {
                callback.onError(fullUrl, msg);
            }
        }
    }
}
