package app.kit.game.cocos;

import app.main.MainApplication;

/**
 * The game's application base: keeps the running instance for the classes that are not handed a
 * context.
 */
public class AppConfig extends MainApplication {
    public static AppConfig instance = null;

    @Override
    public void onCreate() {
        // Set before super.onCreate so code started from there can already read instance.
        instance = this;
        super.onCreate();
    }
}
