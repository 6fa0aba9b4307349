/*
 * Adds no members; it is an ActionListener under a second name.
 */
package app.net.listener;

public interface SimpleActionListener extends ActionListener {
}
