/*
 * Encrypts byte arrays with AES in CBC mode and returns the result as text through
 * BytesToText.encode. The constructor derives a key once from a fixed password and salt with
 * PBKDF2 and pairs it with a fixed 16-byte IV. Each encrypt call reuses that key and IV, so equal
 * inputs produce equal output.
 */
package ads;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor
{

    private final String kdfAlgorithm = "PBKDF2WithHmacSHA1";
    private final int iterationCount = 10000;
    /**
     * Key length is in bits, so PBKDF2 yields 32 bytes and the cipher runs as AES-256.
     */
    private final int keyLength = 256;
    private final String transformation = "AES/CBC/PKCS7Padding";

    private char[] password = "PLACEHOLDER".toCharArray();
    private byte[] salt = "PLACEHOLDER_SALT".getBytes(StandardCharsets.US_ASCII);
    private PBEKeySpec keySpec = new PBEKeySpec(password, salt, iterationCount, keyLength);

    private SecretKeyFactory keyFactory = null;
    private SecretKey secretKey = null;
    private SecretKeySpec aesKey = null;
    /**
     * CBC needs an IV of exactly one AES block, 16 bytes, which this array supplies.
     */
    private byte[] ivBytes = {0x0A, 0x01, 0x0B, 0x05, 0x04, 0x0F, 0x07, 0x09, 0x17, 0x03, 0x01, 0x06, 0x08, 0x0C, 0x0D, 0x5B};
    private IvParameterSpec ivSpec;

    public AesEncryptor()
    {
        try
        {
            keyFactory = SecretKeyFactory.getInstance(kdfAlgorithm);
            secretKey = keyFactory.generateSecret(keySpec);
        }
        catch (NoSuchAlgorithmException | InvalidKeySpecException e)
        {
        }

        // The PBKDF2 result is rewrapped as a plain AES key because Cipher.init needs a key whose
        // algorithm matches the AES transformation.
        byte[] keyBytes = secretKey.getEncoded();

        aesKey = new SecretKeySpec(keyBytes, "AES");
        ivSpec = new IvParameterSpec(ivBytes);
    }

    /**
     * Runs in encrypt mode on every call; if any cipher step throws, output stays null and that
     * null is returned to encrypt.
     */
    private byte[] doCipher(String transformation, SecretKey aesKey, IvParameterSpec ivSpec, byte[] plain)
    {
        byte[] output = null;

        try
        {
            Cipher cipher = Cipher.getInstance(transformation);

            cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);
            output = cipher.doFinal(plain);
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e)
        {
        }

        return output;
    }

    public String encrypt(byte[] data)
    {
        return BytesToText.encode(doCipher(transformation, aesKey, ivSpec, data));
    }
}
