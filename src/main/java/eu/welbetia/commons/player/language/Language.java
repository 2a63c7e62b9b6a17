/*
 * Loads the "language" resource bundle for a DE, EN or IT code and reads translated words from it
 * by key.
 */
package eu.welbetia.commons.player.language;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class Language {

    private final ResourceBundle translation;

    public Language(String language) {
        Map<String, Locale> languages = new HashMap<>();
        languages.put("DE", Locale.GERMAN);
        languages.put("EN", Locale.ENGLISH);
        languages.put("IT", Locale.ITALIAN);
        // Codes are case-sensitive; any other code maps to null, and getBundle then throws a
        // NullPointerException.
        translation = ResourceBundle.getBundle("language", languages.get(language));
    }

    public String getWord(String keyword) {
        return translation.getString(keyword);
    }
}
