package com.lorrorex.ziyoushua.common;

/**
 * The one checked exception the DAOs and tasks pass on. Its message is the text shown to the user.
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public String getError() {
        return getMessage();
    }
}
