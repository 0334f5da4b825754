// Stand-in for OpenInstall's wake-up callback: a plain stand-in, not the vendor's code.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
