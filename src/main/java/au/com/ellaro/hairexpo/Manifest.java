/*
 * Declares one constant permission name string inside a nested permission holder class.
 */
package au.com.ellaro.hairexpo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.gcm.permission.C2D_MESSAGE";
    }
}
