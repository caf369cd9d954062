/*
 * The shared Retrofit instance is built once, on the first getService call, under the class lock.
 * Every service proxy created afterwards reuses its client, and that client adds the cached login
 * token as a header to each request. Any unsuccessful reply, empty body or exception comes back as
 * a failed response with code 500 and a text message. writeResponseBodyToDisk streams a downloaded
 * body to a file.
 */
package com.solneto.xbqcore.net;

import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.solneto.xbqcore.R;
import com.solneto.xbqcore.utils.CacheUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the app server, whose base URL is the setting core_api_base_url. Methods
 * that return ApiResponse or DataResponse run synchronously (call them off the main thread); a
 * network or HTTP error becomes a failed response.
 */
public class HttpUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static Retrofit retrofit;

    /**
     * synchronized makes two threads calling at the same time build only one Retrofit. The base
     * URL and client settings are therefore read once per process.
     */
    public static synchronized <T> T getService(Class<T> cls) {
        if (retrofit == null) {
            // Connecting has a 15 s limit and each read a 60 s limit. Going past either throws
            // inside execute, and the adapter reports this as a network error.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", CacheUtils.getToken()).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Utils.getApp().getString(R.string.core_api_base_url))
                    .client(client)
                    .addCallAdapterFactory(new SyncCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat(DATE_FORMAT).create()))
                    .build();
        }
        return retrofit.create(cls);
    }

    /**
     * Copies the body to path in 8 KB chunks. Both streams are closed by try-with-resources. Any
     * exception, such as an unwritable path, returns false and may leave a partly written file.
     * The copy reads from the network, so call it off the main thread.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the call at once and returns its body as ApiResponse/DataResponse. */
    private static class SyncCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // getRawType drops type arguments, so DataResponse<List<ProductVO>> is matched as
            // DataResponse.
            Class<?> raw = getRawType(returnType);
            if (raw != ApiResponse.class && raw != DataResponse.class) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // Returning the full declared type lets the Gson converter parse the type
                    // argument as well, for example the LoginVO inside DataResponse<LoginVO>.
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    String error;
                    try {
                        // execute blocks the calling thread. On the Android main thread, the
                        // resulting NetworkOnMainThreadException is caught below and reported as a
                        // network error.
                        Response<Object> response = call.execute();
                        // A 2xx reply with no body is also treated as an error, so callers never
                        // receive null.
                        if (response.isSuccessful() && response.body() != null) {
                            return response.body();
                        }
                        // The message is a prefix followed by the HTTP status; for example, a 404
                        // reply gives the prefix plus 404. The code of the returned object is
                        // still 500.
                        error = "服务器错误：" + response.code();
                    } catch (Exception e) {
                        error = "网络错误：" + e.getMessage();
                    }
                    // The failure object matches the declared return type, so the value returned
                    // by the service proxy has the type its method declares.
                    return raw == DataResponse.class ? DataResponse.fail(error) : ApiResponse.fail(error);
                }
            };
        }
    }
}
