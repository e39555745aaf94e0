/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.android.quickrunzz;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.android.quickrunzz.permission.JPUSH_MESSAGE";
    }
}
