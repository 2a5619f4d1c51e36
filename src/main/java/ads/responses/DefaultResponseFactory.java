/*
 * Response factory that builds ResponseImpl objects, either empty or from a request and its
 * options.
 */
package ads.responses;

import ads.core.Responses;

public final class DefaultResponseFactory implements ResponseFactory {
    @Override
    public Responses.Response createEmpty() {
        return new ResponseImpl();
    }

    @Override
    public Responses.Response create(Request request, RequestOptions options) {
        return new ResponseImpl(request, options);
    }
}
