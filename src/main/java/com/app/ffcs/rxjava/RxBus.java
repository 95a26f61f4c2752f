/*
 * Process-wide bus over one serialized PublishSubject. post can be called from any thread. A
 * subscriber gets only events posted after it subscribed, and only those of the requested class or
 * its subclasses. Subscriptions are grouped per owner, so that one unSubscribe call cancels all of
 * them; both grouping methods are synchronized on the bus.
 */
package com.app.ffcs.rxjava;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * 事件总线：post 发出事件，tObservable 按类型订阅，订阅按持有者登记，以便一起取消
 */
public class RxBus {
    private static volatile RxBus mInstance;
    /**
     * SerializedSubject makes concurrent onNext calls reach subscribers one at a time.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Object, CompositeSubscription> mSubscriptions = new HashMap<>();

    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> tObservable(Class<T> eventType) {
        // ofType filters and casts in one step, so tObservable(RNEvent.class) never sees a
        // WebEvent.
        return mBus.ofType(eventType);
    }

    public synchronized void addSubscription(Object owner, Subscription subscription) {
        CompositeSubscription subscriptions = mSubscriptions.get(owner);
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
            mSubscriptions.put(owner, subscriptions);
        }
        subscriptions.add(subscription);
    }

    public synchronized void unSubscribe(Object owner) {
        // The group is removed before it is cancelled, so a later addSubscription for the same
        // owner starts a new, live group.
        CompositeSubscription subscriptions = mSubscriptions.remove(owner);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
