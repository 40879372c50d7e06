/* Stand-in for iFlytek's InitListener: the synthesizer's init result. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
