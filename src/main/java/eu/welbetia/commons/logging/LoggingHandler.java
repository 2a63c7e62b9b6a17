/*
 * Hands out Log4j loggers under fixed names, one getter per component. Each call asks LogManager
 * again, and LogManager returns the same logger for the same name.
 */
package eu.welbetia.commons.logging;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoggingHandler {

    public LoggingHandler() {
    }

    public Logger getCommons() {
        return LogManager.getLogger("welbetia Commons");
    }

    public Logger getCore() {
        return LogManager.getLogger("welbetia Core");
    }

    public Logger getBungeeCore() {
        return LogManager.getLogger("welbetia BungeeCore");
    }

    public Logger getLobby() {
        return LogManager.getLogger("welbetia Lobby");
    }

    public Logger getTrashGames() {
        return LogManager.getLogger("welbetia TrashGames");
    }

    public Logger getTeamVento() {
        return LogManager.getLogger("welbetia TeamVento");
    }

    /**
     * Shuts down Log4j's logging context for the whole process, so it belongs after the last log
     * call.
     */
    public void shutdown() {
        LogManager.shutdown();
    }

}
