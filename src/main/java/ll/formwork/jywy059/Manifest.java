/*
 * Holds the custom push message permission name as a string constant.
 */
package ll.formwork.jywy059;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "ll.formwork.jywy059.permission.JPUSH_MESSAGE";
    }
}
