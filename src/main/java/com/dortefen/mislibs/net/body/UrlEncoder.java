/*
 * Collects key=value pairs joined by '&'. On finish it turns them into the bytes of a urlencoded
 * form body, and it does this only once.
 */
package com.dortefen.mislibs.net.body;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//主要用于用于完成UrlEncoder的所有相关内容填写
class UrlEncoder {
    private StringBuilder params;//参数集合
    private ByteArrayOutputStream output;
    private boolean finished;
    private String charset;

    public UrlEncoder(){
        params = new StringBuilder();
        output = new ByteArrayOutputStream();
        finished = false;
        charset = "utf-8";
    }

    public void finish(){
        if(!finished){
            // The '&' added after the last pair is removed. addParam("a","1") then
            // addParam("b","2") give a=1&b=2&, which becomes a=1&b=2 with a length of 7.
            int lastIndex = params.lastIndexOf("&");
            if(params.length() > 0 && lastIndex == params.length() - 1){
                params.deleteCharAt(params.length() - 1);
            }
            finished = true;
            try {
                // Uses the platform default charset for the bytes. The charset field only appears
                // in the content type.
                output.write(params.toString().getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加参数
     */
    public void addParam(String key, String value){
        // Keys and values are appended as they are, with no percent-encoding. Every pair ends with
        // '&', and finish trims the last one.
        params.append(key);
        params.append("=");
        params.append(value);
        params.append("&");
    }

    public long getContentLength() {
        // Calls finish first, so the length counts the trimmed parameter string.
        finish();
        return output.toByteArray().length;
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded;charset=" + charset;
    }

    public ByteArrayOutputStream getBuffer() {
        return output;
    }

    public byte[] toByteArray(){
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(getBuffer().toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }
}
