/*
 * Server address constants. The API endpoint and the agreement URL are both built on NORMAL_URL,
 * and TEST_URL is used by neither.
 */
package com.hg.sdk.api;

public class HGApiParams {
    public static final String TEST_URL = "http://192.168.1.171";
    public static final String NORMAL_URL = "https://sdk.gamesdk.example";
    public static final String HGAPI_URL = NORMAL_URL + "/api.php";
    private static String HG_AGREEMENT_URL = NORMAL_URL + "/WebApp/abregister";

    public static String getAgreementUrl() {
        return HG_AGREEMENT_URL;
    }
}
