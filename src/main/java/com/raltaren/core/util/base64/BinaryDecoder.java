package com.raltaren.core.util.base64;

/**
 * Byte-array form of Decoder. Implementations must also supply the Object overload declared by
 * Decoder.
 */
public interface BinaryDecoder extends Decoder {

    /**
     * Decodes binary data using whatever scheme is implemented by the
     * Decoder. This can be base64 decoding, deflater decompression, etc.
     *
     *
     * @param pArray Data to be decoded
     * @return A decoded 'byte[]' array
     * @throws DecoderException Decoding can throw many different exceptions, and
     *                          its up to the implementation to throw the appropriate decoder
     *                          exceptions
     */
    public byte[] decode(byte[] pArray) throws DecoderException;

}
