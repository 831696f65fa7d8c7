/*
 * Collects constants shared by the network tasks: the endpoint base addresses, plus the string or
 * int codes for reminder type, reminder status, contact type and source, and other flags. toServer
 * lets a system property send a url to another server while keeping its path. Tasks build request
 * addresses as a Url constant plus an action name, and NetSchedule matches its remindStatus
 * against AlertStatus.
 */
package com.dortefen.kemi.net.http;

public class NetConstants {

    /**
     * The address a request goes to. With the system property kemi.server set (a base such as
     * http://127.0.0.1:8089/), the scheme and host of url are replaced by it, so
     * https://api.example/passport/login becomes http://127.0.0.1:8089/passport/login.
     */
    public static String toServer(String url) {
        // The property is read on every call, so a change to it applies to the next url.
        String base = System.getProperty("kemi.server");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        // Finds the slash that ends the host. For a url beginning with https, "//" is at index 6,
        // so the search starts at 8 and returns the first '/' after the host. If the url has no
        // "//", indexOf gives -1 and the search starts at index 1.
        int path = url.indexOf('/', url.indexOf("//") + 2);
        // Appends a slash to base only when it lacks one, then adds everything after the host
        // slash, query text included. A url with nothing after the host maps to base alone.
        return (base.endsWith("/") ? base : base + "/") + (path < 0 ? "" : url.substring(path + 1));
    }

    /**
     * Endpoint bases, each COMMON_ADDRESS plus one path segment ending in '/'. The tasks append an
     * action name to them, such as "addContact".
     */
    public class Url {

        public static final String COMMON_ADDRESS = "https://api.example/";

        public static final String USER = COMMON_ADDRESS + "passport/";

        public static final String SMST = COMMON_ADDRESS + "smst/";

        public static final String CONTACT = COMMON_ADDRESS + "contact/";

        public static final String TAG = COMMON_ADDRESS + "ct/";

        public static final String NOTE = COMMON_ADDRESS + "note/";

        public static final String SCHEDULE = COMMON_ADDRESS + "schedule/";

        public static final String FEED_BACK = COMMON_ADDRESS + "feedback/";

    }

    /**
     * 提醒类型
     */
    public static class SchedualType {
        // 电话提醒
        public static final String PHONE = "1";
        // 短信提醒
        public static final String MSG = "2";
        // 有联系人的普通提醒
        public static final String NORMAL = "3";
        // 无联系人的普通提醒
        public static final String NORMAL_NO_CONTACT = "4";
    }

    /**
     * 提醒状态
     */
    public static class AlertStatus {
        /**
         * The values 1, 3 and 5 are not consecutive. NetSchedule compares remindStatus against
         * them, so changing a value changes which reminders are marked complete or ignored.
         */
        public static final int
                UN_READ = 1,
                IGNORE = 3,
                HAS_READ = 5;
    }

    public static class ContactType {
        //short,联系类型[1-短信,2-打电话,4-备注跟进,5 注册或登录]
        // 短信
        public static final int
                MSG = 1,
                // 电话
                PHONE = 2,
                // 备注跟进
                FOLLOW = 4,
                // 新增登陆
                LOGIN = 5;
    }

    public static class ContactSource {
        // 来源,1=手机联系人，2=APP联系人
        // 电话
        public static final String
                PHONE = "1",
                APP = "2";
    }

    /**
     * 是否包含
     */
    public static class CommonState {
        // 是
        public static final String INCLUDE = "1";

        // 否
        public static final String EXCLUDE = "2";
    }

    /**
     * 数据状态
     */
    public static class DataStatus {
        // 1类型，有效
        public static final String NORMAL = "1";
        // 2类型，无效
        public static final String DELETED = "2";
    }

    /**
     * 用户类型
     */
    public static class UserStatus {
        // 1.正常用户
        public static final String NORMAL_USER = "1";
        // 2没该用户
        public static final String OTHER = "2";
        // 3未注册用户
        public static final String UNREGISTERED_USER = "3";
    }

    /**
     * 发码类型
     */
    public static class VCodeType {
        // 注册
        public static final String TYPE_REGISTER = "1";
        // 更换密码
        public static final String TYPE_CHANGE_PASSWORD = "2";
        // 换绑
        public static final String TYPE_CHANGE_USER_NAME = "3";
        // 重置密码
        public static final String TYPE_RESET_PASSWORD = "4";
    }


    /**
     * Plain lowercase sort keywords, sent as request text.
     */
    public static class Sort {
        public static final String ACS = "asc";
        public static final String DESC = "desc";
    }

    public static class RefContact {
        public static final String CONNECT = "1";
        public static final String UNCONNECT = "2";
        public static final String ALL = "3";
    }
}
