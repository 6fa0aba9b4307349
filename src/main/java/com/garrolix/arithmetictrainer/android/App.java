package com.garrolix.arithmetictrainer.android;

import app.kit.game.cocos.AppConfig;
import app.fileserver.Logger2;

/**
 * Application entry point; all setup is inherited from AppConfig.
 */
public class App extends AppConfig {
    static {
        // Copies the shared default so this class's logger follows the global logging switch.
        boolean enabled = Logger2.defaultEnabled;
        new Logger2(App.class.getSimpleName()).enabled = enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
