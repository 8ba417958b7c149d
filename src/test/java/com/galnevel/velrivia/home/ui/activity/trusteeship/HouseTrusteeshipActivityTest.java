/*
 * Robolectric test of the house trusteeship form, opened through its ARouter path from the main
 * screen that HouseDetailsActivityTest provides. It first submits with every field filled except
 * the phone and expects the required-fields message. It then fills the phone and checks both the
 * success message and the parameters the server recorded for trust/insert.
 */
package com.galnevel.velrivia.home.ui.activity.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.ui.activity.housedetails.HouseDetailsActivityTest;
import com.galnevel.velrivia.testing.AppTest;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class HouseTrusteeshipActivityTest extends AppTest {

    @Test
    public void everyFieldIsRequiredThenTheRequestIsSent() throws Exception {
        Activity main = HouseDetailsActivityTest.mainScreen();
        // navigation(main) starts the form from the main activity, so the form's intent is taken
        // from main's shadow.
        ARouter.getInstance().build("/home/HouseTrusteeshipActivity").navigation(main);
        Activity form = start(shadowOf(main).getNextStartedActivity());
        int[] fields = {R.id.et_home_house_trusteeship_province, R.id.et_home_house_trusteeship_city,
                R.id.et_home_house_trusteeship_neighbourhoods, R.id.et_home_house_trusteeship_address,
                R.id.et_home_house_trusteeship_contact, R.id.et_home_house_trusteeship_number};
        String[] values = {"海南省", "三亚市", "海棠湾一号", "海棠北路8号", "孙七", "13800005301"};
        // fields.length - 1 leaves out the phone number, the last field, so the first submit is
        // missing exactly one required value.
        for (int i = 0; i < fields.length - 1; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.btn_home_house_trusteeship_submit).performClick();
        waitFor(() -> texts(form).contains("\"*\"必填项不能为空"));

        ((EditText) form.findViewById(fields[5])).setText(values[5]);
        form.findViewById(R.id.btn_home_house_trusteeship_submit).performClick();
        waitFor(() -> texts(form).contains("提交成功，客服将尽快与您联系"));
        // The server keeps every submission made to this path; the last one belongs to this
        // submit. submitSource arrives as 1 although the form never typed it.
        List<Map<String, String>> sent = server().submissions("trust/insert");
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals("海南省 三亚市 海棠湾一号 海棠北路8号 孙七 13800005301 1", String.join(" ", last.get("provinces"),
                last.get("city"), last.get("communityName"), last.get("address"), last.get("userName"), last.get("phone"),
                last.get("submitSource")));
    }
}
