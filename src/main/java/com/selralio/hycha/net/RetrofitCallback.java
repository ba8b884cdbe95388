package com.selralio.hycha.net;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Call.enqueue 的回调：HTTP 2xx 且有响应体 → onSuccess，其它 → onFailure(code, msg)，
 * 网络异常 → onThrowable；三者之后都调用 onFinish
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(int code, String msg);

    public abstract void onThrowable(Throwable throwable);

    public abstract void onFinish();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx response with a null body, such as 204, goes to onFailure with its HTTP code.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            String msg = response.message();
            if (response.errorBody() != null) {
                try {
                    // The error body can be read only once. If reading fails, msg stays as the
                    // HTTP reason phrase.
                    msg = response.errorBody().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            onFailure(response.code(), msg);
        }
        // Runs after both branches, so shared cleanup can live in onFinish.
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onThrowable(t);
        onFinish();
    }
}
