/*
 * Carries the tip messages returned by using a gift, and reads back an empty list when none were
 * set.
 */
package com.galnevel.velrivia.me.bean;

import java.util.ArrayList;
import java.util.List;

public class UseGiftResult {

    private List<String> tips;

    public List<String> getTips() {
        return tips == null ? new ArrayList<>() : tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }
}
