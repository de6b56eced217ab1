/*
 * Marker type with no methods for objects passed to EventBusUtils.postEvent.
 */
package com.norvania.mobile91.utils;

public interface EventMessage {

}
