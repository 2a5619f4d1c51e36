package com.cyvebex.all;

import com.cyvebex.application.BaseRedApplication;

/**
 * The application class named in the manifest: everything it does comes from BaseRedApplication.
 */
public class RedApplication extends BaseRedApplication {
}
