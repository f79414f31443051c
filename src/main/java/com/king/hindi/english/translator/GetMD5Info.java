/*
 * Builds a lowercase hex MD5 digest of the first signing certificate of a named package, logs it
 * and returns it. getMD5Info asks PackageManager for the signatures, getMd5 turns one into bytes,
 * and encryptionMD5 hashes and hex-encodes them. It returns an empty string on any failure.
 */
package com.king.hindi.english.translator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GetMD5Info {

    public static String getMD5Info(Context context, String app_package_name) {
        try {
            // Only signatures[0] is hashed, so for a package with several signers the result
            // reflects the first one alone.
            String sig1 = getMd5(context.getPackageManager().getPackageInfo(app_package_name,
                    PackageManager.GET_SIGNATURES).signatures[0]);
            Log.e("Project MD5 :",sig1.trim());
            return sig1;

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as an unknown package name, ends here and returns an empty
            // string instead of propagating.
            return "";
        }
    }

    private static String getMd5(Signature signature) {
        return encryptionMD5(signature.toByteArray());
    }

    public static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();

            for (int i = 0; i < byteArray.length; i++) {
                // Pads single-digit bytes: 0x0A gives "a" and becomes "0a", so each byte adds
                // exactly two characters, 32 for MD5's 16 bytes.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the buffer stays empty and the method returns an empty
            // string.
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }
}
