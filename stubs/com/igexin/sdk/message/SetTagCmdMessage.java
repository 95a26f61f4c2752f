/* Stand-in for the Getui push SDK's set tag result. */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

    public SetTagCmdMessage(String sn, String code) {
        super(10009, sn, code);
    }
}
