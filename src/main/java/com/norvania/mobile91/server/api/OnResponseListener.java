package com.norvania.mobile91.server.api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the result of a ServiceAPI call. paramType is the subclass's type argument; the reply
 * body is parsed into it.
 */
public abstract class OnResponseListener<T> {
    public final Type paramType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public abstract void onSucceed(T result);

    public abstract void onError(ResultCode resultCode);
}
