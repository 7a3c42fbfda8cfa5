/*
 * Retrofit callback for string responses that sorts each outcome into success or error and then
 * closes out the request. A successful HTTP status is still checked by ExceptionVerify on the
 * body, and a non-null result means a server-side error. Server and HTTP errors are converted by
 * ExceptionHandler, posted on the default EventBus, then passed to IError and afterwards IFailure;
 * transport failures in onFailure skip the EventBus post. Every path ends with
 * IRequest.onRequestEnd and a delayed stop of the loading indicator, and each listener may be
 * null.
 */
package net.melsatia;

import net.eventbus.ServerExceptionEventbusBean;
import net.exception.ExceptionHandler;
import net.exception.ExceptionVerify;
import net.exception.ResponeThrowable;
import net.pelrolix.avloading.AVLoader;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.MainHandler;

/**
 * 回调类
 */
public class RequestCallback implements Callback<String> {

    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;

    public RequestCallback(IRequest request, ISuccess success, IFailure failure, IError error) {
        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
    }

    /**
     * 请求返回
     */
    @Override
    public void onResponse(Call<String> call,  Response<String> response) {
        if (response.isSuccessful()) {
            // If the call is not marked executed, no success or error listener runs, yet the end
            // and loading steps below still happen.
            if (call.isExecuted()) {
                ExceptionHandler.ServerException exception = ExceptionVerify.verify(response.body());
                if (exception != null) {
                    ResponeThrowable error = ExceptionHandler.handlerException(exception);
                    EventBus.getDefault().post(new ServerExceptionEventbusBean<>(error.getCode(), error.getMessage()));
                    //服务端返回的错误
                    if (ERROR != null) {
                        ERROR.onError(error.getCode(), error.getMessage());
                    }
                    if (FAILURE != null) {
                        FAILURE.onFailure();
                    }
                } else {
                    if (SUCCESS != null) {
                        SUCCESS.onSuccess(response.body());
                    }
                }
            }
        } else {
            ResponeThrowable error = ExceptionHandler.handlerException(new HttpException(response));
            EventBus.getDefault().post(new ServerExceptionEventbusBean<>(error.getCode(), error.getMessage()));
            //http的错误
            if (ERROR != null) {
                ERROR.onError(error.getCode(), error.getMessage());
            }
            if (FAILURE != null) {
                FAILURE.onFailure();
            }
        }
        // Runs after the success or error listeners on every branch, so the request's end is
        // reported once they have finished.
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
        stopLoading();
    }

    /**
     * 请求错误
     */
    @Override
    public void onFailure(Call<String> call,  Throwable t) {
        // Errors are reported through the listeners only; unlike the response path, nothing is
        // posted to EventBus.
        ResponeThrowable error = ExceptionHandler.handlerException(t);
        if (ERROR != null) {
            ERROR.onError(error.getCode(), error.getMessage());
        }
        if (FAILURE != null) {
            FAILURE.onFailure();
        }
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
        stopLoading();
    }

    /**
     * 延迟关闭加载框
     */
    private void stopLoading() {
        // The loader is stopped through MainHandler after a 1000 ms delay rather than at once.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                AVLoader.stopLoading();
            }
        }, 1000);
    }
}
