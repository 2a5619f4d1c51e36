// Stand-in for the Facebook SDK (HttpMethod): the methods the project's graph requests use.
package com.facebook;

public enum HttpMethod {
    GET
}
