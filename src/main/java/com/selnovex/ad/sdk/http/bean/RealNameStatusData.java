/*
 * Payload of the real-name status response, read from its nppa_state field.
 */
package com.selnovex.ad.sdk.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RealNameStatusData implements Serializable {
    /**
     * Declared as Integer rather than int, so it stays null when the field is absent.
     */
    @SerializedName("nppa_state")
    public Integer state;
}
