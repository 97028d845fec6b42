package com.loopme;

/**
 * Stand-in for the LoopMe ad SDK (not served): the error a failed load reports.
 */
public class LoopMeError {
    private final String message;

    public LoopMeError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
