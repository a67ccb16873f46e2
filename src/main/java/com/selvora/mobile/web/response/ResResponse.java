/*
 * Bundles a MIME type, character set and input stream so a local resource lookup can return all
 * three together.
 */
package com.selvora.mobile.web.response;

import java.io.InputStream;

/**
 * 本地資源讀取回調對像。
 */
public class ResResponse {

    private String m_mimeType;
    private String m_charSet;
    /**
     * The stream is returned as stored by getInput; this class never reads or closes it.
     */
    private InputStream m_input;

    public ResResponse(String mimeType, String charSet, InputStream input){
        m_mimeType = mimeType;
        m_charSet = charSet;
        m_input = input;
    }

    public String getMime(){
        return m_mimeType;
    }

    public String getCharSet(){
        return m_charSet;
    }

    public InputStream getInput(){
        return m_input;
    }
}
