package com.raltaren.core.business;

import android.content.Context;

import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * @ModuleId 	: Utilities
 * @Classname 	: BuEncryption
 * @Document 	: BuEncryption
 * @SpecialNote : N/A
 */
public final class BuEncryption {
	/** The PBKDF2 iterations. */
	private static final int PBKDF2_ITERATIONS = 1000; 
	
	/** The AES key length. */
	private static final int AES_KEY_LENGTH = 128;
	
	/**
	 * Generate appkey.
	 *
	 * @param myContext the current context
	 * @param preferenceManager the preferenceManager instance
	 * @param pDeviceID the device id
	 */
	public static void generateAppKey(Context myContext, PreferenceManager preferenceManager, String pDeviceID) {
        // All three inputs are required. Otherwise nothing is written and no error is reported.
        if(myContext  != null && preferenceManager != null && !StringUtils.isBlank(pDeviceID)) {
        	// Only the first path segment of the stored publication folder names the private
        	// directory. For example "pubs/issue1" gives getDir("pubs").
        	String []arrayStrings = preferenceManager.getString("KEY_PUBLICATION_FOLDER","").split(File.separator);
    		File direct = myContext.getDir(arrayStrings[0], Context.MODE_PRIVATE);
            FileOutputStream mFileOutputStream = null;
			try {
				// Any existing app.key in that directory is overwritten.
				mFileOutputStream = new FileOutputStream(new File(direct, "app.key"));
				// The salt is random, so every call derives a new key. Only its copy, encrypted
				// with the device ID, is stored, and any failure is swallowed.
				mFileOutputStream.write(CryptoUtils.encryptByteArray(myContext, pDeviceID, BuEncryption.generateKey(pDeviceID, BuEncryption.AES_KEY_LENGTH, BuEncryption.PBKDF2_ITERATIONS)));
			} catch(Throwable e) {
				
			} finally {
				if(mFileOutputStream != null) {
					try {
						mFileOutputStream.close();
					} catch(IOException e) {
						
					}
				}
			}
		}
    }

	/**
	 * Gets the appkey.
	 *
	 * @param ctx the current context
	 * @param preferenceManager the preferenceManager instance
	 * @param pDeviceID the device id
	 * @return the app key of publication
	 * @throws FileNotFoundException the file not found exception
	 * @throws IOException exception by file input stream
	 */
	public static byte[] getAppKey(Context ctx, PreferenceManager preferenceManager, String pDeviceID) throws FileNotFoundException, IOException{
		byte[] encrAppKey = null;
		if(ctx  != null && preferenceManager != null && !StringUtils.isBlank(pDeviceID)) {
			// "app.key" is appended directly, so the folder path returned must end with a
			// separator.
			StringBuilder strAppKeyFileName = new StringBuilder(Utils.getPublicationFolderInInternal(ctx, preferenceManager.getString("KEY_PUBLICATION_FOLDER","")));
			strAppKeyFileName.append("app.key");
			File file = new File(strAppKeyFileName.toString());
			FileInputStream fileInputStream = new FileInputStream(file);
			// The buffer is sized to the whole file length.
			byte[] b = new byte[(int)file.length()];
			try {
				fileInputStream.read(b);
			} finally {
				fileInputStream.close();
			}
			encrAppKey = CryptoUtils.decryptByteArray(ctx, pDeviceID, b);
		}
		// The result is null when any input is missing.
		return encrAppKey;
	}
	
	/**
	 * Generate file key.
	 *
	 * @param context the context
	 * @param issueFolder the issue folder
	 * @param pDeviceID the p device id
	 * @param file_name name of file cần get key
	 * @return the byte[]
	 * @throws FileNotFoundException the file not found exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws NoSuchAlgorithmException exception of algorithm can not be found
	 * @throws InvalidKeySpecException the invalid key spec exception
	 */
	public static byte[] generateFileKey (Context context, String issueFolder, String pDeviceID, String file_name) throws FileNotFoundException, IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] encrFileKey = null;
		// A blank device ID returns null without writing a file.
		if (StringUtils.isBlank(pDeviceID)) {
			return encrFileKey;
		}
        // The issue folder must end with a separator. For example "/x/issue/" plus "page1" gives
        // "/x/issue/page1.key".
        StringBuilder strAppKeyFileName = new StringBuilder(issueFolder);
        strAppKeyFileName.append(file_name).append(".key");
            
        encrFileKey = BuEncryption.generateKey(pDeviceID, BuEncryption.AES_KEY_LENGTH, BuEncryption.PBKDF2_ITERATIONS);
        FileOutputStream mFileOutputStream = new FileOutputStream(strAppKeyFileName.toString());
        boolean written = false;
        try {
            mFileOutputStream.write(CryptoUtils.encryptByteArray(context, pDeviceID, encrFileKey));
            written = true;
        } finally {
            mFileOutputStream.close();
            if (!written) {
                new File(strAppKeyFileName.toString()).delete();
            }
        }
        // The raw key is returned, and the file holds only its encrypted form.
        return encrFileKey;
    }
	
	/**
	 * Gets the file key.
	 *
	 * @param ctx the ctx
	 * @param pDeviceID the device id
	 * @param issueFolder the issue folder
	 * @param file_name name of file cần get key
	 * @return the file key
	 * @throws FileNotFoundException the file not found exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static byte[] getFileKey(Context ctx, String pDeviceID, String issueFolder, String file_name) throws FileNotFoundException, IOException{
		byte[] encrFileKey = null;
		// Any null context or blank argument yields null without touching the file system.
		if(ctx  != null  && !StringUtils.isBlank(pDeviceID) && !StringUtils.isBlank(issueFolder) && !StringUtils.isBlank(file_name)) {
			StringBuilder strFileKeyFileName = new StringBuilder(issueFolder);
			strFileKeyFileName.append(file_name).append(".key");
			File file = new File(strFileKeyFileName.toString());
			FileInputStream fileInputStream = new FileInputStream(file);
			byte[] b = new byte[(int)file.length()];
			try {
				fileInputStream.read(b);
			} finally {
				fileInputStream.close();
			}
			encrFileKey = CryptoUtils.decryptByteArray(ctx, pDeviceID, b);
		}
		return encrFileKey;
	}
	
	/**
	 * Generate key
	 * @param outputKeyLength the number of bit
	 * @return A SecretKey
	 * @throws NoSuchAlgorithmException  Exception of algorithm can not be found
	 */
	private static SecretKey generateKey(int outputKeyLength) throws NoSuchAlgorithmException {
	    // This random AES key is used only for its encoded bytes, as a salt.
	    SecureRandom secureRandom = new SecureRandom();
	    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
	    keyGenerator.init(outputKeyLength, secureRandom);
	    SecretKey key = keyGenerator.generateKey();
	    return key;
	  }
	
	/**
	 * Generate key
	 * @param passphraseOrPin : the passphrase
	 * @param base64EncodedSalt : salt
	 * @param outputKeyLength :outputKeyLength
	 * @param iterations : num interator
	 * @return A key
	 * @throws NoSuchAlgorithmException  Exception of algorithm can not be found
	 * @throws InvalidKeySpecException   Exception
	 */
	private static SecretKey generateKey(char[] passphraseOrPin, byte[] base64EncodedSalt, int outputKeyLength, int iterations) throws NoSuchAlgorithmException, InvalidKeySpecException {
	    SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
	    // In PBEKeySpec the key length is in bits, so 128 gives a 16-byte key.
	    KeySpec keySpec = new PBEKeySpec(passphraseOrPin, base64EncodedSalt, iterations, outputKeyLength);
	    SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
	    return secretKey;
	  }
	
	/**
	 * Generate key with a random salt.
	 *
	 * @param password the password
	 * @param outputKeyLength the number of bit
	 * @param iterations the number of iterator
	 * @return the byte[]
	 * @throws NoSuchAlgorithmException Exception of algorithm can not be found
	 * @throws InvalidKeySpecException Exception of key spec
	 */
	private static byte[] generateKey(String password, int outputKeyLength, int iterations) throws NoSuchAlgorithmException, InvalidKeySpecException {
	    byte[] key = null;
	    // Null is returned for a blank password, a length of zero or one that is not a multiple of
	    // 8, or fewer than 1000 iterations.
	    if (StringUtils.isBlank(password) || outputKeyLength == 0 || outputKeyLength % 8 != 0 || iterations < PBKDF2_ITERATIONS ) {
	        return key;
	    }
	    // A 128-bit request gives a 16-byte random salt. The same password therefore derives a
	    // different key on each call, so the result must be persisted to be reused.
	    SecretKey secretKey = BuEncryption.generateKey(password.toCharArray(), BuEncryption.generateKey(outputKeyLength).getEncoded(), outputKeyLength, iterations);
	    key = secretKey.getEncoded();
	    return key;
	  }
}
