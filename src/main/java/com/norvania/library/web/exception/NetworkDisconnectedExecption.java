/*
 * Checked exception thrown before a request is sent when no connected network is found.
 */
package com.norvania.library.web.exception;

public class NetworkDisconnectedExecption extends Exception {

    private static final long serialVersionUID = 1L;

    public NetworkDisconnectedExecption(String detailMessage) {
        super(detailMessage);
    }
}
