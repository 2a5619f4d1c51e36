package common;

/**
 * Results handed back to the native game. Each method is implemented in the game's library.
 */
public class CallNative {
    /** which: 0 positive, 1 negative, 2 neutral button of platform's three-button dialog. */
    public static native void nativeDialogCallBack(int which);

    public static native void nativeBulldogRequestInterstitialAdMapCallback(String deviceId);

    public static native void nativeSaveSnapshotResult(boolean success, int statusCode, String message,
            String snapshotName, String description, long timePlayed, long coverId, long lastModified,
            String snapshotId);

    public static native void nativeLoadSnapshotResult(boolean success, int statusCode, String message,
            String snapshotName, String description, long lastModified, byte[] data);

    public static native void nativeSendMessage2Cpp(String from, String msg);

    public static native void nativeConvertOldKVDataInt(String key, int value);

    public static native void nativeConvertOldKVDataString(String key, String value);

    public static native void nativeConvertOldKVDataFloat(String key, float value);

    public static native void nativeConvertOldKVDataBool(String key, boolean value);

    public static native void nativeRemoteConfigFetchComplete();
}
