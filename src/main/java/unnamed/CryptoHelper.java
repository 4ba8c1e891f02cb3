/*
 * Keeps a password and a key in static fields shared by every caller in the process. Beside them
 * sits a static decrypt call that takes data with KeyData and declares a checked exception.
 */
package unnamed;

/**
 * Stand-in: the strings that DecryptTask would decode stay hidden in this build. setPassword and
 * setKey keep their values, and decrypt always throws, so DecryptTask reports onError.
 */
public class CryptoHelper {

    private static String password;
    private static String key;

    public static void setPassword(String value) {
        password = value;
    }

    public static void setKey(String value) {
        key = value;
    }

    public static String decrypt(String data, KeyData keyData) throws Exception {
        throw new UnsupportedOperationException("No decoder in this build");
    }
}
