package com.drabefen.manager.application;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running Application for the library's code, which has no context of its own.
 */
public class ApplicationInstance {
    private static ApplicationInstance instance = new ApplicationInstance();
    private Application application;

    public static ApplicationInstance getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application.getApplicationContext();
    }
}
