/*
 * Contract for turning a message string into an encrypted form and back, where either step may
 * throw.
 */
package com.brinevik.utils.brinevik;

public interface APPDataTools {
    public String encryptMsgStr(String msg) throws Exception;

    public String decryptionMsgStr(String msg) throws Exception;

}
