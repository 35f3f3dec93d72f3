/*
 * Encrypts and decrypts files and byte arrays with a GCM cipher from the native crypto library.
 * The three file methods share one scheme: md5 turns the password into a 16-byte digest, and an
 * XOR mixing loop turns that digest into the key and a 12-byte IV. Files above ten megabytes keep
 * all but their last megabyte as plain bytes, and only that tail goes through the cipher stream.
 * Both decryptGCM overloads undo encryptGCM, so any change to the key derivation or to the size
 * split must be made in all three methods. The byte-array pair instead passes the password as an
 * Entity to the library's Crypto object, which uses a key chain backed by shared preferences.
 */
package com.raltaren.core.util;

import android.content.Context;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.cipher.NativeGCMCipher;
import com.facebook.crypto.cipher.NativeGCMCipherException;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.streams.NativeGCMCipherInputStream;
import com.facebook.crypto.streams.NativeGCMCipherOutputStream;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.io.IOUtils;

import vn.obnonex.android.core.util.StringUtils;

public class CryptoUtils {
	/**
	 * Evaluated in int arithmetic as 10485760 bytes, it is the size above which only the file's
	 * tail is encrypted.
	 */
	public static final long TEN_MEGABYTE = 1048576 * 10;
	public static final long TWENTY_MEGABYTE = 1048576 * 20;
	public static final long ONE_MEGABYTE = 1048576;
	public static final long SIXTY_FOUR_KILOBYTE = 65536;

	/**
	 * Returns null when the string is blank by StringUtils.isBlank or when MD5 is unavailable;
	 * otherwise it returns the 16-byte digest.
	 */
	public static byte[] md5(String s) {
		byte[] digest = null;
		if (!StringUtils.isBlank(s)) {
			try {
				// Create MD5 Hash
				MessageDigest digester = MessageDigest.getInstance("MD5");
				// getBytes uses the platform default charset, so the derived key depends on that
				// charset as well as on the password.
				digester.update(s.getBytes());
				digest = digester.digest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return digest;
	}

	/**
	 * Returns true only after every stream has been written and closed. It returns false when the
	 * password is null, the input file is missing, the digest is null, or any caught exception
	 * occurs.
	 */
	public static boolean encryptGCM(File inputFile, File outputFile,
			String password) {
		boolean isSuccess = false;
		if (password != null && inputFile.exists()) {
			byte[] key = md5(password);
			byte[] iv = new byte[12];

			if (key != null) {
				int len = key.length;
				// Holds ten copies of the untouched digest, which is 160 bytes for a 16-byte
				// digest. It is filled before the key is altered, so later XOR passes read the
				// original digest bytes.
				byte[] XOR = new byte[len * 10];

				// Derive key and IV by repeated XOR over the MD5 digest
				for (int i = 0; i < XOR.length; i++) {
					XOR[i] = key[i % len];
				}

				// With 160 bytes, this loop makes 144 passes. Each pass XORs the key with the
				// 16-byte window that starts at i, so the highest index read is 143 + 15 = 158,
				// which stays in bounds.
				for (int i = 0; i < XOR.length - 16; i++) {
					for (int j = 0; j < len; j++) {
						key[j] = (byte) (key[j] ^ XOR[i + j]);
					}

					// Takes key bytes 3 to 14 after the eighth pass as the IV. Later passes keep
					// changing the key but never the IV.
					if (i == 7) {
						for (int k = 0; k < 12; k++) {
							iv[k] = (byte) (key[k + 3]);
						}
					}
				}

				FileInputStream inst = null;
				FileOutputStream fout = null;
				OutputStream cos = null;
				try {
					long fileSize = inputFile.length();
					if (fileSize > TEN_MEGABYTE) {
						// Only the last megabyte is encrypted, the rest is copied as is
						long cypherMax = fileSize - ONE_MEGABYTE;

						long loop = cypherMax / SIXTY_FOUR_KILOBYTE;
						long remainBytes = cypherMax - loop
								* SIXTY_FOUR_KILOBYTE;
						int n = -1;

						inst = new FileInputStream(inputFile);
						fout = new FileOutputStream(outputFile);

						byte[] b = new byte[(int) SIXTY_FOUR_KILOBYTE];
						for (int i = 0; i < loop; i++) {
							n = inst.read(b);
							if (n != -1)
								fout.write(b);
						}

						// Reads the part of the head that does not fill a whole 64 KB block, so
						// the cipher starts exactly one megabyte before the end of the file.
						b = new byte[(int) remainBytes];
						n = inst.read(b);
						if (n != -1)
							fout.write(b);

						// The cipher is set up only after the head is copied, so its output starts
						// directly after the plain bytes in the output file.
						NativeGCMCipher mCipherP = new NativeGCMCipher(
								new SystemNativeCryptoLibrary());
						mCipherP.encryptInit(key, iv);

						cos = new NativeGCMCipherOutputStream(
								fout, mCipherP);

						b = new byte[(int) SIXTY_FOUR_KILOBYTE];
						n = -1;
						while ((n = inst.read(b)) != -1) {
							cos.write(b, 0, n);
						}
						// Closing the cipher stream first lets it finish its output before the
						// file streams close.
						cos.close();
						inst.close();
						fout.close();
						isSuccess = true;
					} else {
						inst = new FileInputStream(inputFile);
						fout = new FileOutputStream(outputFile);
						NativeGCMCipher mCipherP = new NativeGCMCipher(
								new SystemNativeCryptoLibrary());
						mCipherP.encryptInit(key, iv);

						cos = new NativeGCMCipherOutputStream(
								fout, mCipherP);
						byte[] b = new byte[(int) SIXTY_FOUR_KILOBYTE];
						int n = -1;
						while ((n = inst.read(b)) != -1) {
							cos.write(b, 0, n);
						}
						cos.close();
						inst.close();
						fout.close();
						isSuccess = true;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (NativeGCMCipherException e) {
					e.printStackTrace();
				} catch (CryptoInitializationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// On success the streams are already closed, so they are closed quietly here
					// only on the failure path.
					if (!isSuccess) {
						IOUtils.closeQuietly(cos);
						IOUtils.closeQuietly(fout);
						IOUtils.closeQuietly(inst);
					}
				}
				APGLog.d("CryptoDev",
						"ecrypt " + inputFile.getName() + " -> " + outputFile.getName()
								+ " --- " + isSuccess);
			}
		}
		return isSuccess;
	}

	/**
	 * Reverses encryptGCM into outputFile and returns true only after every stream has been read,
	 * written and closed. It must derive the same key and IV as encryptGCM.
	 */
	public static boolean decryptGCM(File inputFile, File outputFile,
			String password) {
		boolean isSuccess = false;
		if (password != null && inputFile.exists()) {

			byte[] key = md5(password);
			byte[] iv = new byte[12];

			if (key != null) {
				int len = key.length;
				byte[] XOR = new byte[len * 10];

				// Derive key and IV by repeated XOR over the MD5 digest
				for (int i = 0; i < XOR.length; i++) {
					XOR[i] = key[i % len];
				}

				for (int i = 0; i < XOR.length - 16; i++) {
					for (int j = 0; j < len; j++) {
						key[j] = (byte) (key[j] ^ XOR[i + j]);
					}

					if (i == 7) {
						for (int k = 0; k < 12; k++) {
							iv[k] = (byte) (key[k + 3]);
						}
					}
				}

				FileInputStream inst = null;
				FileOutputStream fout = null;
				InputStream cos = null;
				try {
					long fileSize = inputFile.length();

					// The encrypted file is expected to be 16 bytes longer than its plaintext. A
					// plaintext of 10485761 bytes becomes 10485777 bytes, which passes this check,
					// and 10485777 minus 16 minus 1048576 gives back a head of 9437185 bytes.
					if (fileSize > TEN_MEGABYTE + 16) {
						long cypherMax = fileSize - 16 - ONE_MEGABYTE;

						long loop = cypherMax / SIXTY_FOUR_KILOBYTE;
						long remainBytes = cypherMax - loop
								* SIXTY_FOUR_KILOBYTE;
						int n = -1;

						inst = new FileInputStream(inputFile);
						fout = new FileOutputStream(outputFile);

						byte[] b = new byte[(int) SIXTY_FOUR_KILOBYTE];
						for (int i = 0; i < loop; i++) {
							n = inst.read(b);
							if (n != -1)
								fout.write(b);
						}

						b = new byte[(int) remainBytes];
						n = inst.read(b);
						if (n != -1)
							fout.write(b);

						n = -1;
						NativeGCMCipher mCipherP = new NativeGCMCipher(
								new SystemNativeCryptoLibrary());
						// Uses the same key and IV that encryptGCM derived, so the password must
						// match exactly, including its charset encoding.
						mCipherP.decryptInit(key, iv);
						cos = new NativeGCMCipherInputStream(inst,
								mCipherP);
						b = new byte[(int) SIXTY_FOUR_KILOBYTE];

						while ((n = cos.read(b)) != -1) {
							fout.write(b, 0, n);
						}

						inst.close();
						fout.close();
						cos.close();
						isSuccess = true;
					} else {
						inst = new FileInputStream(inputFile);
						fout = new FileOutputStream(outputFile);
						byte[] b = new byte[(int) SIXTY_FOUR_KILOBYTE];
						int n = -1;
						NativeGCMCipher mCipherP = new NativeGCMCipher(
								new SystemNativeCryptoLibrary());
						mCipherP.decryptInit(key, iv);
						cos = new NativeGCMCipherInputStream(inst,
								mCipherP);
						while ((n = cos.read(b)) != -1) {
							fout.write(b, 0, n);
						}
						inst.close();
						fout.close();
						cos.close();
						isSuccess = true;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (NativeGCMCipherException e) {
					e.printStackTrace();
				} catch (CryptoInitializationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (!isSuccess) {
						IOUtils.closeQuietly(cos);
						IOUtils.closeQuietly(fout);
						IOUtils.closeQuietly(inst);
					}
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Works like the file-to-file decryptGCM but collects the output in memory. It returns null on
	 * a missing file, a null password or digest, or any caught exception.
	 */
	public static byte[] decryptGCM(File inputFile, String password) {
		byte[] result = null;
		if (password != null) {
			byte[] key = md5(password);
			byte[] iv = new byte[12];
			if (key != null && inputFile.exists()) {
				int len = key.length;
				byte[] XOR = new byte[key.length * 10];

				// Derive key and IV by repeated XOR over the MD5 digest
				for (int i = 0; i < XOR.length; i++) {
					XOR[i] = key[i % len];
				}

				for (int i = 0; i < XOR.length - 16; i++) {
					for (int j = 0; j < len; j++) {
						key[j] = (byte) (key[j] ^ XOR[i + j]);
					}

					if (i == 7) {
						for (int k = 0; k < 12; k++) {
							iv[k] = (byte) (key[k + 3]);
						}
					}
				}

				FileInputStream inst = null;
				try {
					long fileSize = inputFile.length();
					if (fileSize > TEN_MEGABYTE + 16) {
						long cypherMax = fileSize - 16 - ONE_MEGABYTE;

						long loop = cypherMax / SIXTY_FOUR_KILOBYTE;
						long remainBytes = cypherMax - loop
								* SIXTY_FOUR_KILOBYTE;

						inst = new FileInputStream(inputFile);
						ByteArrayOutputStream fout = new ByteArrayOutputStream();
						int n = -1;

						NativeGCMCipher mCipherP = new NativeGCMCipher(
								new SystemNativeCryptoLibrary());
						mCipherP.decryptInit(key, iv);
						// The cipher stream wraps the same FileInputStream that the head is read
						// from next. Because the head is read directly from inst first, the cipher
						// stream only sees the tail.
						InputStream cos = new NativeGCMCipherInputStream(inst,
								mCipherP);
						byte[] b = new byte[(int) SIXTY_FOUR_KILOBYTE];

						for (int j = 0; j < loop; j++) {
							n = inst.read(b);
							if (n != -1)
								fout.write(b);
						}

						byte[] remain = new byte[(int) remainBytes];
						n = inst.read(remain);
						if (n != -1)
							fout.write(remain);

						while ((n = cos.read(b)) != -1) {
							fout.write(b, 0, n);
						}
						cos.close();

						inst.close();
						result = fout.toByteArray();
						fout.close();
					} else {
						inst = new FileInputStream(inputFile);
						ByteArrayOutputStream fout = new ByteArrayOutputStream();
						byte[] b = new byte[(int) SIXTY_FOUR_KILOBYTE];
						int n = -1;
						NativeGCMCipher mCipherP = new NativeGCMCipher(
								new SystemNativeCryptoLibrary());
						mCipherP.decryptInit(key, iv);
						InputStream cos = new NativeGCMCipherInputStream(inst,
								mCipherP);
						while ((n = cos.read(b)) != -1) {
							fout.write(b, 0, n);
						}
						cos.close();
						inst.close();
						result = fout.toByteArray();
						fout.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (NativeGCMCipherException e) {
					e.printStackTrace();
				} catch (CryptoInitializationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Always closed quietly, which also covers the path where inst was already
					// closed after success.
					IOUtils.closeQuietly(inst);
				}
			}
		}
		return result;
	}

	/**
	 * Returns null for a null context, a blank password, or an empty or null buffer. It also
	 * returns null when the native library is unavailable or encryption throws.
	 */
	public static byte[] encryptByteArray(Context context, String password,
			byte[] buffer) {
		byte[] result = null;
		if (context == null || StringUtils.isBlank(password) || buffer == null
				|| buffer.length <= 0) {
			return result;
		}

		Entity entity = new Entity(password);
		Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(context),
				new SystemNativeCryptoLibrary());
		// Checks the native crypto library before encrypt is called, so an unavailable library
		// gives null instead of an exception.
		if (!crypto.isAvailable()) {
			return result;
		}
		try {
			result = crypto.encrypt(buffer, entity);
		} catch (CryptoInitializationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyChainException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Only native availability and a null buffer are checked here. The context and password go
	 * straight into the key chain and the Entity, and any caught exception leaves the result null.
	 */
	public static byte[] decryptByteArray(Context context, String password,
			byte[] buffer) {
		byte[] result = null;
		Entity entity = new Entity(password);
		Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(context),
				new SystemNativeCryptoLibrary());

		if (!crypto.isAvailable() || buffer == null) {
			return result;
		}

		try {
			result = crypto.decrypt(buffer, entity);
		} catch (CryptoInitializationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyChainException e) {
			e.printStackTrace();
		}

		return result;
	}
}
