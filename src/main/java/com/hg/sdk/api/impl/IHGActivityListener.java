/*
 * Setup hooks for views, data and click wiring; implementers also receive View clicks.
 */
package com.hg.sdk.api.impl;

import android.view.View;

public interface IHGActivityListener extends View.OnClickListener {
    void initView();
    void initData();
    void initOnClick();

}
