package com.raltaren.core.util.base64;

/**
 * Base64 codec on top of android.util.Base64. Encoded output is a single line with padding and
 * no line breaks, so a 20-byte HMAC-SHA1 value gives 28 characters.
 */
public class Base64 implements BinaryEncoder, BinaryDecoder {

    /**
     * Encodes the bytes as one line of Base64 text.
     */
    public static String encodeBase64String(byte[] binaryData) {
        return android.util.Base64.encodeToString(binaryData, android.util.Base64.NO_WRAP);
    }

    @Override
    public byte[] encode(byte[] pArray) {
        return android.util.Base64.encode(pArray, android.util.Base64.NO_WRAP);
    }

    /**
     * Accepts a byte[] only.
     */
    @Override
    public Object encode(Object pSource) throws EncoderException {
        if (!(pSource instanceof byte[])) {
            throw new EncoderException("Parameter supplied to Base64 encode is not a byte[]");
        }
        return encode((byte[]) pSource);
    }

    /**
     * Malformed input is reported as a DecoderException.
     */
    @Override
    public byte[] decode(byte[] pArray) throws DecoderException {
        try {
            return android.util.Base64.decode(pArray, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new DecoderException(e.getMessage());
        }
    }

    /**
     * Accepts a byte[] or a String.
     */
    @Override
    public Object decode(Object pSource) throws DecoderException {
        if (pSource instanceof byte[]) {
            return decode((byte[]) pSource);
        } else if (pSource instanceof String) {
            return decode(((String) pSource).getBytes());
        }
        throw new DecoderException("Parameter supplied to Base64 decode is not a byte[] or a String");
    }
}
