/*
 * OkHttp interceptor that passes every intercepted chain to ApiClient.handleResponse and returns
 * its response as is.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ResponseInterceptor implements Interceptor {
    public ResponseInterceptor() {}

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // Any IOException from handleResponse propagates out to OkHttp.
        return ApiClient.handleResponse(chain);
    }

    // The argument is ignored.
    public ResponseInterceptor(int i) {}
}
