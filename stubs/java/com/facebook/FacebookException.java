// Stand-in for the Facebook SDK (FacebookException): the error type its callbacks report.
package com.facebook;

public class FacebookException extends RuntimeException {
}
