/*
 * Declares the package-scoped cloud-to-device message permission name as a string constant.
 */
package jp.pridabex.buranyanko;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.pridabex.buranyanko.permission.C2D_MESSAGE";
    }
}
