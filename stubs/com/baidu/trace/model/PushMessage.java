// Plain stand-in for the Baidu trace SDK's PushMessage (SDK not served): a message pushed by the service.
package com.baidu.trace.model;

public class PushMessage {
    private String message;

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }
}
