// Stand-in for the bank SDK's AESToCoder: turns key bytes into an AES key. Bytes
// of a valid AES key length (16, 24 or 32) are used as they are; any other bytes
// are hashed (SHA-256) down to a 128-bit key.
package com.brinevik.mbank.util.security;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public class AESToCoder {

	private AESToCoder() {
	}

	public static Key toKey(byte[] key) {
		if (key == null) {
			throw new IllegalArgumentException("no key bytes");
		}
		if (key.length == 16 || key.length == 24 || key.length == 32) {
			return new SecretKeySpec(key, "AES");
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
			return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
