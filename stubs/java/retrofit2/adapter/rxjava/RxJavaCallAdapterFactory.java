package retrofit2.adapter.rxjava;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit call adapter for interface methods that return rx.Observable: each subscription runs a
 * clone of the call on the given scheduler and emits the body of a successful response, or fails
 * with HttpException.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final rx.Scheduler scheduler;

    private RxJavaCallAdapterFactory(rx.Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxJavaCallAdapterFactory createWithScheduler(rx.Scheduler scheduler) {
        return new RxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != rx.Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, rx.Observable<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public rx.Observable<Object> adapt(Call<Object> call) {
                return rx.Observable.fromCallable(() -> {
                    Response<Object> response = call.clone().execute();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    return response.body();
                }).subscribeOn(scheduler);
            }
        };
    }
}
