/*
 * Loads key-value settings from config.properties in the current working directory once, at
 * construction, and serves them as strings or ints. A missing or unreadable file is only printed,
 * which leaves every key unset.
 */
package eu.welbetia.commons.configuration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads config.properties from the working directory once, when it is constructed.
 */
public class ConfigurationHandler {

    private final Properties properties = new Properties();

    public ConfigurationHandler() {
        try (InputStream in = new FileInputStream("config.properties")) {
            properties.load(in);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    /**
     * A missing key gives null from getString, so parseInt throws NumberFormatException here, as
     * it does for a value that is not a whole number.
     */
    public int getInteger(String key) {
        return Integer.parseInt(getString(key));
    }

}
