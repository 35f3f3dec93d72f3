package com.raltaren.core.util.base64;

/**
 * Byte-array form of Encoder. Implementations must also supply the Object overload declared by
 * Encoder.
 */
public interface BinaryEncoder extends Encoder {

    /**
     * Encodes binary data using whatever scheme is implemented by the
     * Encoder. This can be base64 encoding, deflater compression, etc.
     *
     *
     * @param pArray Data to be encoded
     * @return A encoded 'byte[]' array
     * @throws EncoderException Encoding can throw many different exceptions, and
     *                          its up to the implementation to throw the appropriate encoder
     *                          exceptions
     */
    public byte[] encode(byte[] pArray) throws EncoderException;


}
