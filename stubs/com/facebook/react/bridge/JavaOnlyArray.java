/* Stand-in for React Native's JavaOnlyArray: a ReadableArray over a plain Java list. */
package com.facebook.react.bridge;

import java.util.Arrays;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {
    private final List<Object> mBackingList;

    /**
     * Fixed-size and read-only here, unlike React Native's writable JavaOnlyArray.
     */
    private JavaOnlyArray(Object... values) {
        mBackingList = Arrays.asList(values);
    }

    public static JavaOnlyArray of(Object... values) {
        return new JavaOnlyArray(values);
    }

    @Override
    public int size() {
        return mBackingList.size();
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mBackingList.get(index);
    }
}
