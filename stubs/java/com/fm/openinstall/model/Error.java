// Stand-in for OpenInstall's error of a failed call: a plain stand-in, not the vendor's code.
package com.fm.openinstall.model;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
