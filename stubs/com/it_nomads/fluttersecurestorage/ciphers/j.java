// Stand-in for the flutter_secure_storage plugin's storage cipher: AES-GCM over Base64 text.
package com.it_nomads.fluttersecurestorage.ciphers;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class j {
    public final SecretKey key;

    // key: a SecretKey, as KeyProvider.open() gives it.
    public j(Object key) {
        this.key = (SecretKey) key;
    }

    public String encrypt(String plain) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] body = c.doFinal(plain.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(12 + body.length).put(iv).put(body).array());
    }

    public String decrypt(String text) throws Exception {
        byte[] all = Base64.getDecoder().decode(text);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, all, 0, 12));
        return new String(c.doFinal(all, 12, all.length - 12), "UTF-8");
    }
}
