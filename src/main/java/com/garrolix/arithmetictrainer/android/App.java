/*
 * Application class whose static block creates a logger named after the class with its enabled
 * flag set from Logger.defaultEnabled, leaving startup to AppConfig.
 */
package com.garrolix.arithmetictrainer.android;

import app.kit.game.cocos.AppConfig;
import app.fileserver.Logger;

public class App extends AppConfig {
    static {
        boolean enabled = Logger.defaultEnabled;
        new Logger(App.class.getSimpleName()).enabled = enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
