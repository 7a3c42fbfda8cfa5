/*
 * Base RxJava observer that passes results to onSuccess and errors to onFailure, and schedules the
 * global loader to stop one second after each next, error or complete event. Each error is also
 * posted on the default EventBus with its code and message.
 */
package net.torvirio.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.eventbus.ServerExceptionEventbusBean;
import net.exception.ResponeThrowable;
import net.pelrolix.avloading.AVLoader;

import org.greenrobot.eventbus.EventBus;

import util.MainHandler;

public  abstract  class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        stopLoading();
    }
    @Override
    public void onError(Throwable e) {
        stopLoading();
        // The cast requires every error reaching this observer to be a ResponeThrowable.
        ResponeThrowable throwable=((ResponeThrowable)e);
        onFailure(throwable);
        EventBus.getDefault().post(new ServerExceptionEventbusBean<>(throwable.getCode(),throwable.getMessage()));
    }

    @Override
    public void onComplete() {
        stopLoading();
    }
    public abstract  void onSuccess(T t);

    public abstract  void onFailure(ResponeThrowable e);
    private void stopLoading() {
        // The stop is delayed 1000 ms on MainHandler. Both onNext and onComplete call it, so one
        // successful emission schedules two stops.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                AVLoader.stopLoading();
            }
        },1000);

    }
}
