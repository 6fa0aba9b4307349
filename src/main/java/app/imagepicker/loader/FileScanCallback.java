/*
 * Scan listener given to the AlbumScanner.ScanTask submitted by PickFilePresenter.scanFiles; it
 * keeps that presenter.
 */
package app.imagepicker.loader;

import app.common2.AlbumScanner;

public final class FileScanCallback implements AlbumScanner.ScanListener {
    public final PickFilePresenter presenter;
    public FileScanCallback(PickFilePresenter presenter) {
        this.presenter = presenter;
    }
}
