/*
 * Opens every database connection when it is constructed and keeps them until closeConnections.
 * The synchronous and asynchronous MongoDB wrappers read the same MongoDB.* configuration keys.
 * The synchronous and asynchronous MySQL wrappers share the MySQL.* keys. A separate asynchronous
 * MySQL connection for the board takes fixed values. The getters return these shared instances.
 */
package eu.welbetia.commons.database;

import eu.welbetia.commons.Commons;
import eu.welbetia.commons.configuration.ConfigurationHandler;

public class DatabaseManager {

    private MongoDB mongoDB;
    private AsyncMongoDB asyncMongoDB;
    private MySQL mySQL;
    private AsyncMySQL asyncMySQL;
    private AsyncMySQL boardSQL;

    public DatabaseManager(Commons commons) {
        ConfigurationHandler config = commons.getConfigurationHandler();
        // The MongoDB constructors take (host, integer port, username, password, database).
        this.mongoDB = new MongoDB(config.getString("MongoDB.Host"), config.getInteger("MongoDB.Port"), config.getString("MongoDB.Username"), config.getString("MongoDB.Password"), config.getString("MongoDB.Database"));
        this.asyncMongoDB = new AsyncMongoDB(config.getString("MongoDB.Host"), config.getInteger("MongoDB.Port"), config.getString("MongoDB.Username"), config.getString("MongoDB.Password"), config.getString("MongoDB.Database"));
        // The MySQL constructors take the port as a string, and they take the database name before
        // the username and password, unlike the MongoDB ones.
        this.mySQL = new MySQL(config.getString("MySQL.Host"), config.getString("MySQL.Port"), config.getString("MySQL.Database"), config.getString("MySQL.Username"), config.getString("MySQL.Password"));
        this.asyncMySQL = new AsyncMySQL(config.getString("MySQL.Host"), config.getString("MySQL.Port"), config.getString("MySQL.Database"), config.getString("MySQL.Username"), config.getString("MySQL.Password"));
        // This connection is built from literal arguments, not from configuration keys.
        this.boardSQL = new AsyncMySQL("board-db.example", "3306", "forum", "forum", "<board-password>");
    }

    /**
     * Closes the connections in the order they were built. No call is guarded, so an exception
     * from one close skips all the later ones.
     */
    public void closeConnections() {
        mongoDB.closeConnection();
        asyncMongoDB.closeConnection();
        mySQL.close();
        // The asynchronous MySQL wrappers are closed through the MySQL objects they hold.
        asyncMySQL.getMySQL().close();
        boardSQL.getMySQL().close();
    }

    public MongoDB getMongoDB() {
        return mongoDB;
    }

    public AsyncMongoDB getAsyncMongoDB() {
        return asyncMongoDB;
    }

    public MySQL getMySQL() {
        return mySQL;
    }

    public AsyncMySQL getAsyncMySQL() {
        return asyncMySQL;
    }

    public AsyncMySQL getBoardSQL() {
        return boardSQL;
    }

}
