/*
 * Generic callback receiving any number of arguments of type T.
 */
package com.zallanix.hwks.inter;

public interface Callback<T> {
    public void call(T...params);
}
