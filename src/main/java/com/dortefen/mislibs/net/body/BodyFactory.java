/*
 * Lazily created singleton that turns a BodyType ordinal into the matching RequestBody subclass,
 * passing the same param list to each one.
 */
package com.dortefen.mislibs.net.body;

import java.util.List;

import com.dortefen.mislibs.net.param.Param;

/**
 * 按提交方式创建POST请求的消息体：
 *
 * FormData :  multipart/form-data 方式提交表单
 * Url_Encoded :  application/x-www-form-urlencoded 方式提交表单
 * Raw、Binary :  尚未实现，返回空内容
 */
public class BodyFactory {

    //实例化保证单例模式
    private static BodyFactory instance = null;
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static BodyFactory getInstance(){
        if(instance == null){
            synchronized (BodyFactory.class){
                if(instance == null){
                    instance = new BodyFactory();
                }
            }
        }
        return instance;
    }
    private BodyFactory(){

    }

    /**
     * Compares against ordinals, so 1 (Url_Encoded) gives a FormUrlEncodedBody. Any value outside
     * 0 to 3 returns null.
     */
    public RequestBody createBody(int bodyType, List<Param> params){
        RequestBody body = null;
        if(bodyType == BodyType.From_Data.ordinal()){
            body = new FormDataBody(params);
        }else if(bodyType == BodyType.Url_Encoded.ordinal()){
            body = new FormUrlEncodedBody(params);
        }else if(bodyType == BodyType.Raw.ordinal()){
            body = new RawBody(params);
        }else if(bodyType == BodyType.Binary.ordinal()){
            body = new BinaryBody(params);
        }
        return body;
    }
}
