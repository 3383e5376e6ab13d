package utils;

public class WebConstants {
    public static final String BASE_URL = "http://203.0.113.10/tread/index.php";
    public static final String RETROFIT_SUCCESS = "1";
}
