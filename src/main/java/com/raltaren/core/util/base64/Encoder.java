package com.raltaren.core.util.base64;

/**
 * Generic encoding contract. Implementations choose which Object types they accept and what they
 * return.
 */
public interface Encoder {

    /**
     * Encodes the given Object and returns the encoded Object.
     *
     *
     * @param pSource the Object to encode
     * @return the encoded Object
     * @throws EncoderException An encoder should throw an encoder exception if
     *                          the object cannot be encoded
     */
    public Object encode(Object pSource) throws EncoderException;
}
