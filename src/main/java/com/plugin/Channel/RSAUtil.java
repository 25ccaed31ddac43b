/*
 * Signs and checks bytes with SHA256withRSA, taking keys as Base64 text: a PKCS#8 private key for
 * signing and an X.509 public key for checking. Signatures travel as Base64 without line breaks.
 */
package com.plugin.Channel;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSAUtil {

	public static String sha256WithRsa(byte[] data, String privateKey) throws Exception {
		Signature signature = Signature.getInstance("SHA256WithRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
		signature.update(data);
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
		Signature signature = Signature.getInstance("SHA256WithRSA");
		signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
		signature.update(data);
		// A signature that does not match gives false, but key or Base64 text that cannot be
		// parsed throws instead.
		return signature.verify(Base64.decode(sign, Base64.DEFAULT));
	}
}
