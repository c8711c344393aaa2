/*
 * Builds Retrofit RestInterface clients against a base URL read from SharedPrefs. Every client
 * parses JSON with Gson and runs HTTP on one shared pool. Each request carries an app key header,
 * and an access-token header while the user is marked logged in. Nothing is cached between calls.
 */
package beldaro.com.comeddoctor.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import beldaro.com.comeddoctor.constants.Constants;
import beldaro.com.comeddoctor.constants.GeneralValues;
import beldaro.com.comeddoctor.interfaces.RestInterface;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class ClassicSingleton {

    /**
     * One static cached thread pool serves every adapter built here, so creating many clients does
     * not create new pools; idle threads are reused or expire.
     */
    private static final Executor httpExecutor = Executors.newCachedThreadPool();

    /**
     * Built on every call, because the active hospital (API_URL) can change. Callbacks run on the
     * main thread.
     */
    public RestInterface getNewInstance() {
        // Created per call but always bound to the main Looper, so posted callbacks run on the UI
        // thread whichever thread calls this method.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new RestAdapter.Builder()
                .setEndpoint(SharedPrefs.getValueString(Constants.API_URL) + GeneralValues.API_URL)
                .setConverter(new GsonConverter(new Gson()))
                .setExecutors(httpExecutor, new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Only queues the callback on the main thread's message queue, so it runs
                        // after the current UI work finishes, never inline.
                        mainHandler.post(command);
                    }
                })
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The interceptor runs for each request, so the login flag and token are
                        // read when a request is sent, not when the client was built; a login
                        // after building is still picked up.
                        request.addHeader(Constants.APP_KEY, GeneralValues.APP_KEY_VALUE);
                        if (SharedPrefs.getValueBoolean(Constants.USER_IS_LOGGED)) {
                            request.addHeader(Constants.ACCESS_TOKEN, SharedPrefs.getValueString(Constants.ACCESS_TOKEN));
                        }
                    }
                })
                .build()
                .create(RestInterface.class);
    }
}
