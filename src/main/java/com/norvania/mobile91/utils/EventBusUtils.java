package com.norvania.mobile91.utils;

public class EventBusUtils {
	
	public static void postEvent(EventMessage msg){
		de.greenrobot.event.EventBus.a().d(msg);
	}
	
	/**
	 * Calls a() only when b() returns false for this subscriber. unregisterEvent takes the
	 * opposite branch.
	 */
	public static void registerEvent(Object subscribe){
		if(!de.greenrobot.event.EventBus.a().b(subscribe)){
			de.greenrobot.event.EventBus.a().a(subscribe);
		}
	}
	
	public static void unregisterEvent(Object subscribe){
		if(de.greenrobot.event.EventBus.a().b(subscribe)){
			de.greenrobot.event.EventBus.a().c(subscribe);
		}
	}

}
