/*
 * Builds one shared set of services (configuration, database, security and logging handlers) and
 * hands them out through getters. The database and security handlers get this instance back so
 * they can reach the other services.
 */
package eu.welbetia.commons;

import eu.welbetia.commons.configuration.ConfigurationHandler;
import eu.welbetia.commons.database.DatabaseManager;
import eu.welbetia.commons.logging.LoggingHandler;
import eu.welbetia.commons.security.SecurityHandler;

public class Commons {

    private DatabaseManager databaseManager;
    /**
     * Set by the field initializer, so it exists before the constructor body runs. DatabaseManager
     * reads its connection settings from it.
     */
    private ConfigurationHandler configurationHandler = new ConfigurationHandler();
    private SecurityHandler securityHandler;
    private LoggingHandler loggingHandler;

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public ConfigurationHandler getConfigurationHandler() {
        return configurationHandler;
    }

    public SecurityHandler getSecurityHandler() {
        return securityHandler;
    }

    public LoggingHandler getLoggingHandler() {
        return loggingHandler;
    }

    public Commons() {
        this.databaseManager = new DatabaseManager(this);
        this.securityHandler = new SecurityHandler(this);
        this.loggingHandler = new LoggingHandler();
    }

    public void shutdown() {
        // Closes only the database connections held by DatabaseManager.
        getDatabaseManager().closeConnections();
    }

}
