/*
 * Holds the JPush message permission name as a constant.
 */
package com.zallanix.hwks;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zallanix.hwks.permission.JPUSH_MESSAGE";
    }
}
