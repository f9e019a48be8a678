package com.velreria.zdzs.publics;

/**
 * An event posted on EventBus; its message is a code that the subscribers switch on.
 */
public class MessageEvent {
    private final int message;

    public MessageEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
