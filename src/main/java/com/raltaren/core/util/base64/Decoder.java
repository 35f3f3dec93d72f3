package com.raltaren.core.util.base64;

/**
 * Generic decoding contract. Each implementation decides which argument types it accepts.
 */
public interface Decoder {

    /**
     * Decodes the given Object and returns the decoded Object.
     *
     *
     * @param pSource the Object to decode
     * @return the decoded Object
     * @throws DecoderException A decoder should throw a Decoder exception
     */
    public Object decode(Object pSource) throws DecoderException;

}
