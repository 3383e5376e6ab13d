/*
 * Builds one API implementation when the class first loads and hands out that same instance on
 * every get() call. It uses an OkHttp client that logs traffic, with Gson converting bodies.
 */
package webservice;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

import utils.WebConstants;

public class RestClient {

    private static API REST_CLIENT;

    static {
        setUpRestClient();
    }

    private static void setUpRestClient() {

        OkHttpClient client = new OkHttpClient();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs request and response lines only, not headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client.interceptors().add(interceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebConstants.BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        REST_CLIENT = retrofit.create(API.class);
    }

    public static API get() {
        return REST_CLIENT;
    }

}
