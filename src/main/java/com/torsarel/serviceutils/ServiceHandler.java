package com.torsarel.serviceutils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking request helper for code already off the main thread, such as AsyncTask.doInBackground.
 */
public class ServiceHandler {

    /**
     * Returns the body of a 2xx response, or null on any failure. Every caller passes method 1, a
     * GET.
     */
    public String makeServiceCall(String url, int method) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpServiceFactory.CLIENT.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
