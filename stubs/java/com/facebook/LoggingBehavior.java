// Stand-in for the Facebook SDK (LoggingBehavior): the behaviours the project turns on.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
