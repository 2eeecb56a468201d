/*
 * Delivers HGDownLoadParams on success, or a failure message string otherwise.
 */
package com.hg.sdk.api.impl;

import com.hg.sdk.models.HGDownLoadParams;

public interface IHGMandatoryUpdatingCallback {

    void Success(HGDownLoadParams params);

    void Failed(String msg);

}
