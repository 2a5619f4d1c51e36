// Stand-in for the Adjust SDK (LogLevel): the levels the project sets.
package com.adjust.sdk;

public enum LogLevel {
    ERROR
}
