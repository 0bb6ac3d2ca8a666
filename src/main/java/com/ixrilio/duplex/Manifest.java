/*
 * Holds the app's custom permission names as string constants, for C2D messages and Maps
 * receiving.
 */
package com.ixrilio.duplex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixrilio.duplex.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.ixrilio.duplex.permission.MAPS_RECEIVE";
    }
}
