/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant nested under permission.
 */
package com.ralvevex.app3677;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralvevex.app3677.permission.C2D_MESSAGE";
    }
}
