/*
 * Process-wide event bus: post pushes any object into a single serialized PublishSubject, and
 * toObservable filters that stream by class, so subscribers only receive events posted after they
 * subscribe.
 */
package com.melvavia.xianjinmoka.views.activity.updata.fileload;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
	//volatile 修饰符假定 private volatile 变量是可修改的,因此的是它的值可被在任何时间修改或被另一项操作修改.运行线程不能保留一私有受保护的副本变量和变量实值不一致,;因此在保存和拾取它们的附着值时,它们总是必须和内部备份值进行比较
	private volatile static RxBus mInstance;
	private final Subject<Object, Object> bus;
	
	private RxBus() {
		// The serialized wrapper lets post be called from different threads without emissions
		// interleaving.
		bus = new SerializedSubject<>(PublishSubject.create());
	}
	
	public static RxBus getDefault() {
		RxBus rxBus = mInstance;
		if (mInstance == null) {
			synchronized (RxBus.class) {
				rxBus = mInstance;
				if (mInstance == null) {
					rxBus = new RxBus();
					mInstance = rxBus;
				}
			}
		}
		return rxBus;
	}
	
	/**
	 * 发送事件
	 */
	public void post(Object o) {
		bus.onNext(o);
	}
	
	/**
	 * 获取指定类型的Observable
	 */
	public <T> Observable<T> toObservable(Class<T> type) {
		return bus.ofType(type);
	}
}
