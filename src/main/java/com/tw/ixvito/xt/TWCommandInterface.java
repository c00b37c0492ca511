package com.tw.ixvito.xt;

import com.tw.ixvito.xt.aidl.ITWCommandCallbackAidl;

/** The head unit's command client: registering and dropping the command service's callback. */
public interface TWCommandInterface {
    void registerTWCommandCallback(ITWCommandCallbackAidl callback);

    void unRegisterTWCommandCallback();
}
