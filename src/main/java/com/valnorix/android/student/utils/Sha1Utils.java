/*
 * Hashes a string with SHA-1 and returns the digest as lowercase hex.
 */
package com.valnorix.android.student.utils;

import java.security.MessageDigest;

public class Sha1Utils {
	/**
	 * Bytes come from the platform default charset. Each digest byte becomes two hex digits: -1
	 * becomes 255, giving "ff", and 10 becomes "0a". A normal result has 40 characters. Any
	 * exception is swallowed and whatever was appended so far is returned, possibly empty.
	 */
	public static String sha1(String str){
        StringBuffer hexValue = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(str.getBytes());
            byte[] hash = messageDigest.digest();
            for (int i = 0; i < hash.length; i++) {
                int val = hash[i];
                if (val < 0) {
                    val += 256;
                }
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
        } catch (Exception ex) {
        }
        return hexValue.toString();
	}
}
