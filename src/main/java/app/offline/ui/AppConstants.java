package app.offline.ui;

public class AppConstants {
    /**
     * Not final, so any class can change this shared value.
     */
    public static int DEFAULT_VALUE = 1;
}
