package com.galnevel.velrivia.me.bean;

public class BonusPointsDescribeResult {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
