/*
 * Exposes a permission name as a compile-time string constant through the nested permission class.
 */
package com.norvitia;

public final class Manifest {

    public final static class permission {
        public final static String C2D_MESSAGE = "com.example.shopapp.permission.C2D_MESSAGE";
    }
}
