/*
 * Typed response that holds an entity and a result code.
 */
package com.norvania.mobile91.server.api.response;

import com.norvania.library.web.WebResponse;
import com.norvania.library.web.exception.UnParseableResponseDataException;
import com.norvania.mobile91.server.api.ResultCode;

@SuppressWarnings("rawtypes")
public class MobileResponse<T> extends WebResponse {

    public MobileResponse() {
        super();
    }

    /**
     * Does nothing, so entity and resultCode keep whatever the caller assigns.
     */
    @Override
    public void parse() throws UnParseableResponseDataException {

    }

    public T entity;

    public ResultCode resultCode;

}
