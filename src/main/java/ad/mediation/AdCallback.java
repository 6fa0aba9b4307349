/*
 * Base for listeners of one ad's events: each of the four events only logs the slot number at
 * verbose level, so a subclass overrides just the events it needs.
 */
package ad.mediation;

import app.fileserver.Logger;

/**
 * Events of one shown ad; the int names the ad's slot.
 */
public abstract class AdCallback {
    public static final Logger logger = Logger.create(AdCallback.class.getSimpleName());

    public void onStart(int position) {
        logger.verbose("onStart " + position);
    }

    public void onSuccess(int position) {
        logger.verbose("onSuccess " + position);
    }

    public void onFailure(int position) {
        logger.verbose("onFailure " + position);
    }

    public void onClose(int position) {
        logger.verbose("onClose " + position);
    }
}
