/* Stand-in for the Getui push SDK's command result: its action code, and the serial number and result code. */
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private final int action;
    private final String sn;
    private final String code;

    public GTCmdMessage(int action, String sn, String code) {
        this(action, sn, code, null, null, null);
    }

    protected GTCmdMessage(int action, String sn, String code, String appid, String taskId, String clientId) {
        super(appid, taskId, null, null, clientId);
        this.action = action;
        this.sn = sn;
        this.code = code;
    }

    public int getAction() {
        return action;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
