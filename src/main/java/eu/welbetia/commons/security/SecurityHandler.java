/*
 * Keeps the Commons instance passed in; Commons hands one out through getSecurityHandler.
 */
package eu.welbetia.commons.security;

import eu.welbetia.commons.Commons;

public class SecurityHandler {

    private final Commons commons;

    public SecurityHandler(Commons commons) {
        this.commons = commons;
    }

}
