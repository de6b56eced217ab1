package com.norvania.mobile91.utils;

public class EventBusUtils {
	
	public static void postEvent(EventMessage msg){
		de.greenrobot.event.EventBus.getDefault().post(msg);
	}
	
	/**
	 * Calls register only when isRegistered returns false for this subscriber. unregisterEvent takes the
	 * opposite branch.
	 */
	public static void registerEvent(Object subscribe){
		if(!de.greenrobot.event.EventBus.getDefault().isRegistered(subscribe)){
			de.greenrobot.event.EventBus.getDefault().register(subscribe);
		}
	}
	
	public static void unregisterEvent(Object subscribe){
		if(de.greenrobot.event.EventBus.getDefault().isRegistered(subscribe)){
			de.greenrobot.event.EventBus.getDefault().unregister(subscribe);
		}
	}

}
