/*
 * Single no-argument callback, run through execute(), that returns nothing.
 */
package app.user;

public interface ActionTask {
    void execute();
}
