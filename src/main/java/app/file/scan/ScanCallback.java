/*
 * An empty interface with no methods; FileScanner implements it.
 */
package app.file.scan;

public interface ScanCallback {
}
