/*
 * Opens a single JDBC connection to a MySQL database when constructed and closes it on request.
 */
package eu.welbetia.commons.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One JDBC connection, opened when it is constructed.
 */
public class MySQL {

    private Connection connection;

    public MySQL(String host, String port, String database, String username, String password) {
        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If the constructor failed, connection is null and this throws NullPointerException instead
     * of an SQLException.
     */
    public void close() {
        try {
            connection.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
