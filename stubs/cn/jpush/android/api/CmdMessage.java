// Plain stand-in for JPush's CmdMessage (JPush SDK not served): a command result.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
}
