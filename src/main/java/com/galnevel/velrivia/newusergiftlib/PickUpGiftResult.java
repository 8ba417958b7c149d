package com.galnevel.velrivia.newusergiftlib;

/**
 * Result of picking up a gift, with int flags for success and new-user status plus a user id.
 */
public class PickUpGiftResult {

    private int isSuccess;
    private int is_new_user;
    private String userId;

    public int getIsSuccess() {
        return isSuccess;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public String getUserId() {
        return userId;
    }
}
