/*
 * Reports two flags, isMandatory and isSkipMandatory, or a failure message.
 */
package com.hg.sdk.api.impl;

public interface IHGIsMandatoryRealNameCallback {

    void Successed(boolean isMandatory, boolean isSkipMandatory);

    void Failed(String message);

}
