/*
 * Event carrying an AppBean whose status or progress changed, posted through EventBusUtils for
 * subscribers such as GamesActivity.
 */
package com.norvania.mobile91.coolplay.games;

import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.utils.EventMessage;

public class AppEvent implements EventMessage {
    public AppBean app;

    public AppEvent(AppBean app) {
        this.app = app;
    }
}
