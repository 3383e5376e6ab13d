/*
 * Holds the single value used when registering for push messages.
 */
package utils;

public class Constants {
    // GCM sender id (project number from the developer console)
    public static final String GCM_PROJECT_NO = "YOUR_GCM_PROJECT_NO";
}
