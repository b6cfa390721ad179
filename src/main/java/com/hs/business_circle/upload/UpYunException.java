/*
 * Checked exception for UpYun failures. It holds a code and message from the constructor, plus
 * public url, timestamp, signString and signed fields that callers may fill in. toString always
 * prints code, time and isSigned, and includes message, url and signString only when they are
 * non-null.
 */
package com.hs.business_circle.upload;

public class UpYunException extends Exception {

    public String url;
    public String message;
    public int code;
    public long timestamp;
    public String signString;
    public boolean signed;

    public UpYunException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UpYunException [");
        sb.append("code=");
        sb.append(code);
        sb.append(", ");
        if (message != null) {
            sb.append("message=");
            sb.append(message);
            sb.append(", ");
        }
        if (url != null) {
            sb.append("url=");
            sb.append(url);
            sb.append(", ");
        }
        sb.append("time=");
        sb.append(timestamp);
        sb.append(", ");
        if (signString != null) {
            sb.append("signString=");
            sb.append(signString);
            sb.append(", ");
        }
        sb.append("isSigned=");
        sb.append(signed);

        sb.append("]");
        return sb.toString();
    }

}
