/*
 * Encrypts text with AES/CBC/PKCS5 padding and returns the ciphertext as single-line Base64, or
 * null when any step throws.
 */
package com.prilanor.dev.util;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES128 {
    public static String encryptsss(String key, String iv, String cleartext) {
        try {
            // The UTF-8 bytes of the key must be 16, 24 or 32 long and those of the IV 16, or init
            // throws and null is returned.
            IvParameterSpec iv2 = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv2);
            byte [] aass= cipher.doFinal(cleartext.getBytes());
            Log.e("sddddsswaasdsdsasdsad", String.valueOf(aass.length));
            return Base64.encodeToString(aass, Base64.NO_WRAP); 
        } catch (Exception e) {
            e.printStackTrace();
        }    
        return null;
    }
}
