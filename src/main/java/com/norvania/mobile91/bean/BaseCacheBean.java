/*
 * Abstract with a single method, so every subclass must supply its own getType value.
 */
package com.norvania.mobile91.bean;

/**
 * A bean that names its kind for caching.
 */
public abstract class BaseCacheBean {
    public abstract String getType();
}
