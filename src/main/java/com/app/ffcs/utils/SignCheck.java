/*
 * Computes the SHA-1 of the app's first signing certificate as colon-separated uppercase hex and
 * compares it with the expected string; check passes only on an exact, case-sensitive match.
 */
package com.app.ffcs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.MessageDigest;

/**
 * 签名校验：应用签名证书的 SHA1（冒号分隔的大写十六进制）与给定值一致才通过
 */
public class SignCheck {
    private final Context context;
    private final String realCer;

    public SignCheck(Context context, String realCer) {
        this.context = context;
        this.realCer = realCer;
    }

    private String getCertificateSHA1Fingerprint() {
        try {
            byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(cert)) {
                // A colon goes before every byte except the first; for example, bytes 0A and 1B
                // give 0A:1B.
                if (hex.length() > 0) hex.append(':');
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            Log.e("SignCheck", "no signing certificate: " + e);
            // A null result from any lookup failure makes check return false, because equals(null)
            // is false.
            return null;
        }
    }

    public boolean check() {
        return realCer != null && realCer.equals(getCertificateSHA1Fingerprint());
    }
}
