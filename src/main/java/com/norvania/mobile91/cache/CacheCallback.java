package com.norvania.mobile91.cache;

import com.norvania.mobile91.server.api.ResultCode;

/**
 * Result of an ArticleCacheManager task, delivered on the main thread.
 */
public interface CacheCallback<T> {
    void onSucceed(T result);

    void onError(ResultCode resultCode);
}
