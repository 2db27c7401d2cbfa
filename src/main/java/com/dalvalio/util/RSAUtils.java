package com.dalvalio.util;

import android.util.Base64;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.R;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of what the server must decrypt (passwords), with the public key that ships with
 * the app (res/raw/rsa_public_key.pem); the server holds the private key.
 */
public class RSAUtils {

    private static PublicKey publicKey;

    /**
     * The data encrypted with the app's public key (RSA, PKCS#1 v1.5 padding).
     */
    public static byte[] newEncryptData(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    private static PublicKey getPublicKey() throws Exception {
        if (publicKey == null) {
            String pem = FileUtils.readText(BoRuiShiApplication.getInstance().getResources()
                    .openRawResource(R.raw.rsa_public_key)).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
        }
        return publicKey;
    }
}
