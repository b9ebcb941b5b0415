package com.cj.frame.mylibrary.net;

import com.cj.frame.mylibrary.utils.ToastUtil;

/**
 * A callback that only has to handle success; a failure shows its message as a toast.
 */
public abstract class NetSimpleCallBack<T> implements NetWorkDataProcessingCallBack<T> {

    public NetSimpleCallBack() {
    }

    @Override
    public abstract void onSuccess(T data, String urlType, String msg);

    @Override
    public void onError(String urlType, String msg) {
        ToastUtil.showToast(msg);
    }
}
