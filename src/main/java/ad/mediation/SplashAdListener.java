package ad.mediation;

import app.fileserver.Logger;

/**
 * Events of a splash (app-open) ad. Either onAdClosed or onAdFailed ends it.
 */
public abstract class SplashAdListener {
    public static final Logger logger = Logger.create(SplashAdListener.class.getSimpleName());

    /**
     * The defaults only log; a subclass overrides them to act when the splash ends.
     */
    public void onAdClosed(int type) {
        logger.verbose("onAdClosed " + type);
    }

    public void onAdFailed(int type) {
        logger.verbose("onAdFailed " + type);
    }
}
