/*
 * Base RxJava subscriber for network calls that turns failures into messages and pulls items one
 * at a time. Subclasses supply showNetResult for each item and showErrorInfo for each error text;
 * onError walks the cause chain and picks a message by exception type, mostly from ApiException
 * constants.
 */
package com.ak.commonlibrary.rxandroid;

import com.ak.commonlibrary.rxandroid.exception.ApiException;
import com.google.gson.JsonSyntaxException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class SubscriberNetWork<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

        // 取异常链中最内层异常的上一层
        Throwable throwable = e;
        // With a chain A caused by B caused by C, e ends as B; with no cause at all, e stays as
        // the original exception.
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }
        // HttpException and UnknownHostException share one message; ApiException and
        // JsonSyntaxException pass on their own message text.
        if (e instanceof HttpException) {
            showErrorInfo(ApiException.webhttpstr);
        } else if (e instanceof UnknownHostException) {
            showErrorInfo(ApiException.webhttpstr);
        } else if (e instanceof SocketTimeoutException) {
            showErrorInfo(ApiException.webtimeout);
        } else if (e instanceof ApiException) {
            showErrorInfo(e.getMessage());
        } else if (e instanceof JsonSyntaxException) {
            showErrorInfo(e.getMessage());
        } else {
            showErrorInfo(ApiException.webdefault);
        }
    }

    /**
     * 显示错误信息
     *
     * @param errorStr
     */
    public abstract void showErrorInfo(String errorStr);

    @Override
    public void onStart() {
        // Requests one item up front; onNext asks for the next one only after showNetResult
        // returns.
        request(1);
    }

    public void onNext(T t) {
        // If showNetResult throws JSONException, the failure goes to onError, so showErrorInfo
        // reports it; no further item is requested.
        try {
            showNetResult(t);
            request(1);
        } catch (JSONException e) {
            e.printStackTrace();
            onError(e);
        }
    }

    /**
     * 显示数据
     */
    public abstract void showNetResult(T t) throws JSONException;

}
