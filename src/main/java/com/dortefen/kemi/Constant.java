/*
 * Application constants: the build environment and the server address it selects, plus nested
 * enums naming data, contact, action, remind, tag and note types and operations.
 */
package com.dortefen.kemi;

import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

/**
 * Constant setting
 */
public class Constant {

    /**
     * Application message
     */
    public static class Application {
        public enum Type {Test, Official}

        /**
         * Read only by the static block below when Application is first initialized, so changing
         * it afterwards switches neither the reporter mode nor serverUrl.
         */
        public static Type environment = Type.Official;
        public static String serverUrl;

        static {
            // Test puts the error reporter in test mode and Official in official mode; both
            // branches set serverUrl, and since the enum has only these two values the URL is
            // always assigned.
            if (environment == Type.Test) {
                ErrorReporter.setTestMode();
                serverUrl = "http://192.168.119.108:9060";//测试服务器

            } else if (environment == Type.Official) {
                ErrorReporter.setOfficialMode();
                serverUrl = "http://192.168.119.108:9060"; //正式服务器
            }
        }
    }

    public static class Data {
        public enum DataType {ALL, Email, IM, Address, Photo, Phone, Name, Organization, Nickname, Group, Note, Website, Relation, Event, Position, Custom, Birthday}
    }

    public static class Contact {
        public enum DataType {ALL_APP_DB, UN_IMPORT_CONTACTS, RECENT, UN_IMPORTED_CACHE, HAS_UN_IMPORT}

        public enum OperationType {INSERT, DELETE, UPDATE, REFRESH_UN_IMPORTED_CASHE, SAVE_CONTACT}

        public enum ConnectType {NONE, PHONE, SMS}
    }

    // 事件类型
    public static class Action {
        public enum ActionType {CONTACT_DATA, TAG, REMIND, NOTE, PHONE, SMS, CREATE}
    }

    public static class Remind {
        public enum DataType {ALL, AllNeedRemind, COUNT_ACTIVE, REMIND_DATES}

        public static enum OperationType {ALL, INSERT, DELETE, UPDATE, DELETE_BY_CONTACT}
    }

    public static class Tag {
        public enum DataType {ALL, INSERT, DELETE, UPDATE}
    }

    public static class Note {
        public enum DataType {ALL, DRAFT}

        public enum NoteDataType {PHOTO}

        public enum OperationType {INSERT, DELETE, UPDATE}
    }
}
