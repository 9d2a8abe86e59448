package com.melvavia.xianjinmoka.api.services;

import com.melvavia.xianjinmoka.utils.ToastUtil;

import rx.Subscriber;

/**
 * Subscriber for server calls: subclasses handle onNext; a failed call shows a network toast.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show("网络连接失败，请稍后重试");
    }
}
