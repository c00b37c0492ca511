package com.tw.service.xt;

import com.tw.service.xt.aidl.ITWCommandCallbackAidl;

/** The head unit's command client: registering and dropping the command service's callback. */
public interface TWCommandInterface {
    void registerTWCommandCallback(ITWCommandCallbackAidl callback);

    void unRegisterTWCommandCallback();
}
