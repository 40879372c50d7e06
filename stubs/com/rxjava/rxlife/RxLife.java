/* Stand-in for RxLife: binds an Observable to a view's window attachment. */
package com.rxjava.rxlife;

import android.view.View;

import io.reactivex.ObservableConverter;

public class RxLife {
    public static <T> ObservableConverter<T, ObservableLife<T>> as(View view) {
        return upstream -> new ObservableLife<>(upstream, view);
    }
}
