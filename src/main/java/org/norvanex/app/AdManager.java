/*
 * Holds one eagerly created AdManager, reachable only through the package-private getInstance.
 */
package org.norvanex.app;

public class AdManager {

    private static final AdManager ourInstance = new AdManager();

    private AdManager() {
    }

    static org.norvanex.app.AdManager getInstance() {
        return ourInstance;
    }

}
