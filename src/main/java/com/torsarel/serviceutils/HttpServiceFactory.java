/*
 * Wraps OkHttp so a screen can make one GET or POST request and receive parsed JSON on the main
 * thread. A caller creates an instance with with(), adds listeners, then calls callGetService or
 * callPostService. The request runs on OkHttp's threads and its body is parsed there; deliver then
 * posts the outcome back to the main looper. Listeners should all be added before the call,
 * because delivery walks the list on the main thread and addListener has no locking.
 */
package com.torsarel.serviceutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.torsarel.common.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one request in the background and hands the parsed JSON to every listener on the main
 * thread. Either way the context's loading overlay is hidden first; a failure only shows a Toast.
 */
public class HttpServiceFactory {

    /**
     * Shared by every request, ServiceHandler included.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Held until the response is delivered, so the activity stays referenced while the request is
     * in flight.
     */
    private final Context context;
    private final List<HttpServiceListener> listeners = new ArrayList<>();

    private HttpServiceFactory(Context context) {
        this.context = context;
    }

    public static HttpServiceFactory with(Context context) {
        return new HttpServiceFactory(context);
    }

    public HttpServiceFactory addListener(HttpServiceListener listener) {
        listeners.add(listener);
        return this;
    }

    public void callGetService(String url) {
        call(url, null);
    }

    public void callPostService(String url, FormBody body) {
        call(url, body);
    }

    private void call(final String url, FormBody body) {
        Request.Builder builder = new Request.Builder().url(url);
        // A null body means GET, which is the default method of OkHttp's request builder.
        Request request = body != null ? builder.post(body).build() : builder.build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellations land here and are delivered as null,
                // which is the failure signal.
                deliver(url, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonElement json = null;
                try {
                    // A non-2xx status leaves json null, so an error body is never parsed or
                    // passed to listeners.
                    if (response.isSuccessful()) {
                        // body().string() reads the whole body into memory and can throw
                        // IOException partway through; a malformed body throws JsonParseException.
                        // Both end in the catch below.
                        json = JsonParser.parseString(response.body().string());
                    }
                } catch (IOException | JsonParseException e) {
                    json = null;
                } finally {
                    // Closing in finally releases the connection even when reading or parsing
                    // throws.
                    response.close();
                }
                // Every route answers an object or an array; anything else counts as a failure.
                deliver(url, json != null && (json.isJsonObject() || json.isJsonArray()) ? json : null);
            }
        });
    }

    /**
     * A null response means the call failed.
     */
    private void deliver(final String url, final JsonElement response) {
        // OkHttp calls back on a background thread, but views and Toasts must be used on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoadingLayout();
                }
                if (response == null) {
                    Toast.makeText(context, "Bağlantı hatası", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every listener receives the same JsonElement, so a listener that changes it also
                // changes what later listeners see. With no listeners, the response is dropped.
                for (HttpServiceListener listener : listeners) {
                    listener.onSuccess(url, response);
                }
            }
        });
    }
}
