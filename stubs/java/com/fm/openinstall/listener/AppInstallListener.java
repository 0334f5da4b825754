// Stand-in for OpenInstall's install-data callback: a plain stand-in, not the vendor's code.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppInstallListener {
    /** appData is the install data on success (error null), else error says why. */
    void onInstallFinish(AppData appData, Error error);
}
