/*
 * Builds one MySQL store from the given details; its connection opens in this constructor, on the
 * calling thread.
 */
package eu.welbetia.commons.database;

public class AsyncMySQL {

    private final MySQL mySQL;

    public AsyncMySQL(String host, String port, String database, String username, String password) {
        this.mySQL = new MySQL(host, port, database, username, password);
    }

    public MySQL getMySQL() {
        return mySQL;
    }
}
