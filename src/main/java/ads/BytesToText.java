package ads;

import android.util.Base64;

/**
 * Turns bytes (such as AesEncryptor's cipher text) into plain text: Base64 without line breaks.
 */
public class BytesToText
{
    public static String encode(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
