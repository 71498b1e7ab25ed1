package com.torsarel.serviceutils;

import com.google.gson.JsonElement;

/**
 * Receives a parsed 2xx response on the main thread; failures never reach it.
 */
public interface HttpServiceListener {

    void onSuccess(String url, JsonElement response);

}
