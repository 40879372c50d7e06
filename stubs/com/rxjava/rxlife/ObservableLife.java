/* Stand-in for RxLife's lifecycle-bound Observable: the subscription ends when the view leaves its window. */
package com.rxjava.rxlife;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final View view;

    ObservableLife(Observable<T> upstream, View view) {
        this.upstream = upstream;
        this.view = view;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Disposable d = upstream.subscribe(onNext, onError);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                d.dispose();
            }
        });
        return d;
    }
}
