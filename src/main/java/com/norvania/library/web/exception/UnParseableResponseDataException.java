/*
 * Checked exception for a response object that cannot be created or a body that cannot be parsed.
 */
package com.norvania.library.web.exception;

public class UnParseableResponseDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnParseableResponseDataException(String detailMessage) {
        super(detailMessage);
    }
}
