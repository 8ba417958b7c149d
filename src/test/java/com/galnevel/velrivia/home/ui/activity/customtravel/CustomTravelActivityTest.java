/*
 * Robolectric test of the custom travel screen's two forms. Each form is submitted empty and then
 * filled one field at a time, with the newest snackbar naming the next missing field. Once a form
 * is complete, the last request server() holds for that form's path is checked field by field. The
 * rental form also takes its dates from a picker whose result is fed back by hand.
 */
package com.galnevel.velrivia.home.ui.activity.customtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.ui.activity.housedetails.HouseDetailsActivityTest;
import com.galnevel.velrivia.testing.AppTest;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class CustomTravelActivityTest extends AppTest {

    /** Submits and waits for the message in the newest snackbar (both forms ask for a name and a phone). */
    private static void submitAndSee(Activity activity, int button, String message) {
        activity.findViewById(button).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        waitFor(() -> {
            // Reads only the newest child of the content frame, so a message left by an earlier
            // snackbar does not end the wait.
            TextView newest = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_snack_bar_message);
            return newest != null && message.equals(newest.getText().toString());
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Map<String, String> last(String path) {
        List<Map<String, String>> sent = server().submissions(path);
        // Takes the newest entry for the path; it throws if nothing has been sent there yet.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void travelAndCarRentalCheckTheirFieldsAndSendTheRequest() throws Exception {
        Activity main = HouseDetailsActivityTest.mainScreen();
        ARouter.getInstance().build("/home/CustomTravelActivity").navigation(main);
        Activity travel = start(shadowOf(main).getNextStartedActivity());

        submitAndSee(travel, R.id.btn_submit_travel, "请输入姓名");
        type(travel, R.id.et_name_travel, "王五");
        submitAndSee(travel, R.id.btn_submit_travel, "请输入手机号");
        type(travel, R.id.et_number_travel, "13800005201");
        submitAndSee(travel, R.id.btn_submit_travel, "请输入目的地");
        type(travel, R.id.tv_destination_travel, "三亚");
        // After one click on add, the request carries a trip number of 2.
        travel.findViewById(R.id.btn_add_travel).performClick();
        type(travel, R.id.et_remark_travel, "海边");
        submitAndSee(travel, R.id.btn_submit_travel, "提交成功");
        Map<String, String> trip = last("travel/insertTravelVacation");
        assertEquals("王五 13800005201 2 三亚 海边", trip.get("userName") + " " + trip.get("phone") + " "
                + trip.get("tripNumber") + " " + trip.get("destination") + " " + trip.get("introduce"));

        ((RadioButton) travel.findViewById(R.id.rb_rent_car)).setChecked(true);
        submitAndSee(travel, R.id.btn_submit_rent_car, "请输入姓名");
        type(travel, R.id.et_name_rent_car, "赵六");
        submitAndSee(travel, R.id.btn_submit_rent_car, "请输入手机号");
        type(travel, R.id.et_number_rent_car, "13800005202");
        submitAndSee(travel, R.id.btn_submit_rent_car, "请输入用车时间");
        travel.findViewById(R.id.tv_time_rent_car).performClick();
        Intent picker = shadowOf(travel).getNextStartedActivity();
        // The picker is opened in mode "2". Its result comes back with request code 13, and the
        // screen shows the start and end dates with slashes, joined by 至.
        assertEquals("2", picker.getStringExtra("statusFlag"));
        shadowOf(travel).receiveResult(picker, 13, new Intent().putExtra("startDate", "2027-01-05").putExtra("endDate", "2027-01-08"));
        assertTrue(texts(travel).contains("2027/01/05至2027/01/08"));
        travel.findViewById(R.id.btn_submit_rent_car).performClick();
        // Waits on the server's list rather than a snackbar, and matches by name, so only this
        // rental request ends the wait.
        waitFor(() -> server().submissions("travel/insertRentCar").stream().anyMatch(m -> "赵六".equals(m.get("userName"))));
        Map<String, String> car = last("travel/insertRentCar");
        // A trip number of 1 is sent here, because add was never clicked on the rental form.
        assertEquals("13800005202 1 2027-01-05 2027-01-08", car.get("phone") + " " + car.get("tripNumber") + " "
                + car.get("takeTime") + " " + car.get("returnTime"));
    }
}
