package eu.welbetia.commons.utils;

public class Strings {

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0.
     *
     * @return A negative number, zero or a positive number as first is older, equal or newer.
     */
    public static int versionCompare(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int compare = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (compare != 0) return compare;
        }
        return 0;
    }

}
