package com.galsatix.jslifemodule.entity;

/**
 * User data handed to the face-recognition / payment H5 page as JSON {"USER":{...}}.
 */
public class FaceUser {
    private User USER;

    public User getUSER() {
        return USER;
    }

    public void setUSER(User USER) {
        this.USER = USER;
    }

    public static class User {
        private String USER_ID;
        private String TOKEN;
        private String h5Source;

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }

        public String getH5Source() {
            return h5Source;
        }

        public void setH5Source(String h5Source) {
            this.h5Source = h5Source;
        }
    }
}
