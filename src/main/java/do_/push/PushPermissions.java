package do_.push;

public final class PushPermissions {

    /**
     * Constants are inlined at compile time, so recompile callers after changing.
     */
    public static final class JPushPermissions {
        // Permission guarding JPush message broadcasts
        public static final String messagePermission = "com.mx.store55535.permission.JPUSH_MESSAGE";
    }


}
