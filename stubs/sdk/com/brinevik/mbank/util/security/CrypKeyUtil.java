// Stand-in for the bank SDK's CrypKeyUtil: AES encryption of text with a given key.
// A cipher text is Base64 (no line breaks) of a random 16-byte IV followed by the
// AES/CBC/PKCS5Padding encryption of the UTF-8 text. Failures, such as a cipher
// text made with another key, come as RuntimeException.
package com.brinevik.mbank.util.security;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import android.util.Base64;

public class CrypKeyUtil {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final SecureRandom RANDOM = new SecureRandom();

	private CrypKeyUtil() {
	}

	public static String encryptAll(String text, Key key) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] sealed = cipher.doFinal(text.getBytes(UTF8));
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("encryption failed", e);
		}
	}

	public static String decrypt(String cipherText, Key key) {
		byte[] in;
		try {
			in = Base64.decode(cipherText, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("cipher text is not Base64", e);
		}
		if (in.length <= IV_LENGTH) {
			throw new RuntimeException("cipher text too short");
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
			return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("decryption failed", e);
		}
	}
}
