/*
 * Receives text messages and a completion notice from an operation.
 */
package app.net.listener;

public interface ActionListener {
    void onMessage(String message);
    void onComplete();
}
