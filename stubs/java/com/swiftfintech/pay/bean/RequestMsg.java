/*
 * Stand-in for the SwiftPass pay plug-in (a billing service, not served here). It charges
 * nothing: every payment it is handed answers unpaid (resultCode "cancel") to the caller's
 * onActivityResult, as the real plug-in answers a payment the user leaves.
 */
package com.swiftfintech.pay.bean;

public class RequestMsg {

    private String tokenId;
    private String tradeType;
    private String appId;
    private String miniProgramId;
    private int miniProgramType;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
