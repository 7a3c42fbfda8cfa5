package net.torvirio.rx.calladapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.exception.ExceptionHandler;
import net.exception.ExceptionVerify;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts Retrofit calls to RxJava2 Observables that run on the io scheduler and deliver on the
 * main thread. A non-2xx reply, a String body whose resultCode is not "0", and every transport or
 * parsing failure reach onError as a ResponeThrowable (BaseObserver relies on that).
 */
public class MyRxJava2CallAdapterFactory extends CallAdapter.Factory {

    public static MyRxJava2CallAdapterFactory create() {
        return new MyRxJava2CallAdapterFactory();
    }

    private MyRxJava2CallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new RxCallAdapter<>(responseType);
    }

    private static final class RxCallAdapter<R> implements CallAdapter<R, Observable<R>> {

        private final Type responseType;

        RxCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Observable<R> adapt(final Call<R> call) {
            return Observable.create(new ObservableOnSubscribe<R>() {
                @Override
                public void subscribe(ObservableEmitter<R> emitter) throws Exception {
                    final Call<R> requestCall = call.clone();
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() {
                            requestCall.cancel();
                        }
                    });
                    Response<R> response = requestCall.execute();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    R body = response.body();
                    if (body == null) {
                        throw new NullPointerException("response body is null");
                    }
                    if (body instanceof String) {
                        ExceptionHandler.ServerException serverException = ExceptionVerify.verify((String) body);
                        if (serverException != null) {
                            throw serverException;
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(body);
                        emitter.onComplete();
                    }
                }
            }).onErrorResumeNext(new Function<Throwable, ObservableSource<R>>() {
                @Override
                public ObservableSource<R> apply(Throwable throwable) {
                    return Observable.error(ExceptionHandler.handlerException(throwable));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
