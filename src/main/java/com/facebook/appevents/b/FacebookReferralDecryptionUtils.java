package com.facebook.appevents.b;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the attribution data of the Facebook/Instagram install referrer: AES-256-GCM with the
 * app's key, the referrer's nonce and its data, all three given as hex (the data is the cipher
 * text followed by the 16-byte tag).
 */
public class FacebookReferralDecryptionUtils
{
    public static String decrypt( String data, String nonce, String key ) throws GeneralSecurityException
    {
        Cipher cipher = Cipher.getInstance( "AES/GCM/NoPadding" );
        cipher.init( Cipher.DECRYPT_MODE, new SecretKeySpec( hexToBytes( key ), "AES" ), new GCMParameterSpec( 128, hexToBytes( nonce ) ) );
        return new String( cipher.doFinal( hexToBytes( data ) ), StandardCharsets.UTF_8 );
    }

    private static byte[] hexToBytes( String hex )
    {
        if( hex.length() % 2 != 0 )
        {
            throw new IllegalArgumentException( "odd hex length" );
        }
        byte[] bytes = new byte[ hex.length() / 2 ];
        for( int i = 0; i < bytes.length; i++ )
        {
            bytes[ i ] = ( byte ) Integer.parseInt( hex.substring( 2 * i, 2 * i + 2 ), 16 );
        }
        return bytes;
    }
}
