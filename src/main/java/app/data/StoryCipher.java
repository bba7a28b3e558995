package app.data;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StoryCipher {

    /**
     * Only key or cipher setup problems reach the caller. Errors while decoding or decrypting the
     * text are caught below, and the stored text is returned as it is.
     */
    public String decrypt(String string, String key) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key is cut or zero-padded to 16 bytes and also serves as the IV
        byte[] keyBytes = new byte[16];
        byte[] b = key.getBytes("UTF-8");
        int len = b.length;
        // Example: a 20-byte key keeps bytes 0-15, and a 10-byte key leaves bytes 10-15 as zero.
        if (len > keyBytes.length) len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] results=string.getBytes("UTF-8");
        try {
            results = cipher.doFinal(Base64.decode(string, Base64.NO_WRAP));
        }
        catch (Exception e){}
        return new String(results, "UTF-8");
    }

}
