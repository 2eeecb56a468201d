/*
 * Receives a parsed JSONObject response on success, or a failure message string.
 */
package com.hg.sdk.api.impl;

import org.json.JSONObject;

public interface IHGHttpCallback {

    void httpSucceed(JSONObject msg);

    void httpFailed(String message);
}
