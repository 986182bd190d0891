/*
 * Turns the result of the configuration request into the shared initialized flag and then into
 * calls on the caller's InitListener, which may be null.
 */
package com.talnedex.bbsdk.settings;

import com.talnedex.bbsdk.action.BBAction;
import com.talnedex.bbsdk.contract.RequestListener;
import com.talnedex.bbsdk.util.Logger;

class InitCallbackAdapter implements RequestListener {

    final SdkImpl owner;
    final BBAction.InitListener listener;

    InitCallbackAdapter(SdkImpl sdkImpl, BBAction.InitListener listener) {
        this.owner = sdkImpl;
        this.listener = listener;
    }

    @Override
    public void onFailure(String errMsg) {
        // The flag is written before notifying, so a listener that opens a page at once sees the
        // new state.
        SdkImpl.initialized = false;
        owner.notifyFailure(listener, errMsg);
    }

    @Override
    public void onSuccess() {
        SdkImpl.initialized = true;
        owner.notifySuccess(listener);
        Logger.log("BBSDK初始化成功");
    }
}
