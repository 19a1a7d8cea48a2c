// Stand-in for the bank SDK's CryptoUtil: encrypts transaction data for the app.
// The key is the app's own, AESToCoder.toKey of its package name's UTF-8 bytes, and
// the cipher text has the CrypKeyUtil format, so CrypKeyUtil.decrypt with that key
// reads it back.
package com.brinevik.mbank.util.security;

import java.nio.charset.Charset;

import android.app.Application;

public class CryptoUtil {

	private CryptoUtil() {
	}

	public static String encryptData(Application app, String data) {
		byte[] seed = app.getPackageName().getBytes(Charset.forName("UTF-8"));
		return CrypKeyUtil.encryptAll(data, AESToCoder.toKey(seed));
	}
}
