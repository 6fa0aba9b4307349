/*
 * Bundles the application, a file server and a listener in public mutable fields; the constructor
 * sets app and listener and leaves server null.
 */
package app.file.scan.impl;

import app.base.ExtraMarker;
import app.filebrowser.ThumbApplication;
import app.fileserver.WebFileServer;

public class FileScanContext {

    public ThumbApplication app = null;
    public WebFileServer server = null;
    public ExtraMarker listener = null;

    public FileScanContext(ThumbApplication app, ExtraMarker callback) {
        this.listener = callback;
        this.app = app;
    }
}
