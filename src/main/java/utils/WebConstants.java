/*
 * Holds the base URL that RestClient builds its API on, plus a success marker string.
 */
package utils;

public class WebConstants {
    // The tread.base.url system property points the app at another server, such as a local one.
    public static final String BASE_URL = System.getProperty("tread.base.url", "http://203.0.113.10/tread/index.php");
    public static final String RETROFIT_SUCCESS = "1";
}
