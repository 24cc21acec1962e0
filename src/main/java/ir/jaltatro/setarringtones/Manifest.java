/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package ir.jaltatro.setarringtones;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ir.jaltatro.setarringtones.permission.C2D_MESSAGE";
    }
}
