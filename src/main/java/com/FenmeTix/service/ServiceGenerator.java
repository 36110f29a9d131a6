/*
 * Builds one Retrofit client for the song server and keeps the current access token in a static
 * field. init must run first, because it stores the application context that getInstance and
 * newToken read the server settings from; before it they fail on a null context. generateToken
 * subscribes to newToken on an IO thread, and its doOnNext writes the token. getToken therefore
 * returns null until the first answer arrives, and the latest token after that.
 */
package com.FenmeTix.service;

import android.content.Context;
import android.util.Log;

import com.FenmeTix.R;
import com.FenmeTix.service.model.AccessToken;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * The song server's client and its access token. The base URL, login and password are the string
 * settings of res/values/server.xml, read through the context given to {@link #init(Context)}.
 */
public class ServiceGenerator {
    private static Context context;
    private static PianoAPI api;
    private static volatile String token;

    /** Called once at start with the application context; asks for the first token. */
    public static void init(Context appContext) {
        // Keeping the application context rather than the caller's keeps this static field from
        // holding an activity.
        context = appContext.getApplicationContext();
        generateToken();
    }

    /**
     * Synchronized on the class, so callers on different threads share one client built on first
     * use.
     */
    public static synchronized PianoAPI getInstance() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_base_url))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(PianoAPI.class);
        }
        return api;
    }

    public static String getToken() {
        return token;
    }

    /** Asks for a new token in the background; later calls use it once it has come. */
    public static void generateToken() {
        // Errors are only logged, and the token keeps its previous value, which may be null.
        newToken().subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("error", "token", e);
                    }
                });
    }

    /** A request for a new token, which stores the token as it comes. */
    public static Observable<AccessToken> newToken() {
        // Nothing is sent until the returned Observable is subscribed, and the login and password
        // are read anew on each call.
        return getInstance().getToken(context.getString(R.string.server_login), context.getString(R.string.server_password))
                .doOnNext(new Action1<AccessToken>() {
                    @Override
                    public void call(AccessToken accessToken) {
                        token = accessToken.getToken();
                    }
                });
    }
}
