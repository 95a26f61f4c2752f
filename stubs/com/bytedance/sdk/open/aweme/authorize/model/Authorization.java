/* Stand-in for the Douyin open SDK's authorization request and response (the SDK is not served). */
package com.bytedance.sdk.open.aweme.authorize.model;

public class Authorization {

    public static class Request {
        public String scope;
        public String state;
    }

    public static class Response {
        public String authCode;
        public String state;
    }
}
