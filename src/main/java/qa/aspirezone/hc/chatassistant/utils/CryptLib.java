/*
 * Each instance derives its key and IV once in the constructor and reuses them for every encrypt
 * call, while each call creates a new Cipher.
 */
package qa.aspirezone.hc.chatassistant.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the password before it is sent: AES/CBC with the app's own key and a fixed IV, so the
 * same password always gives the same Base64 text and the backend can compare it.
 */
public class CryptLib {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public CryptLib() throws Exception {
        // SHA-256 yields 32 bytes, so the key is AES-256, and the IV takes the first 16 of those
        // same bytes.
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest("qa.aspirezone.hc.chatassistant".getBytes(StandardCharsets.UTF_8));
        key = new SecretKeySpec(digest, "AES");
        iv = new IvParameterSpec(Arrays.copyOf(digest, 16));
    }

    public String encrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // NO_WRAP keeps the Base64 on one line, with no inserted line breaks.
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
