/*
 * Robolectric tests for the new-user gift screen, which a guest reaches through the home page's
 * gift dialog. open() brings up the home screen for the city "深圳市", waits for the GiftDialog, taps
 * its image and starts the activity that tap requested. code() moves the main looper past the
 * 60-second countdown, asks for an SMS code and types the code that server() holds for that phone.
 * claimShows() presses claim and waits for a GiftDialog showing the expected drawable. The tests
 * share the UserInfo singleton, the codes server() keeps for each phone, and the "location.city"
 * system property, which is cleared after every test.
 */
package com.galnevel.velrivia.newusergiftlib;

import static com.galnevel.velrivia.home.ui.fragment.HomeFragmentTest.drawn;
import static com.galnevel.velrivia.home.ui.fragment.HomeFragmentTest.giftImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galnevel.velrivia.home.ui.fragment.HomeFragmentTest;
import com.galnevel.velrivia.testing.AppTest;
import com.galnevel.velrivia.ui.activity.main.MainFragmentActivity;
import com.velrivia.commonlib.store.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A tall screen, so that the whole house list is laid out. */
@Config(qualifiers = "h2400dp")
public class NewUserGiftActivityTest extends AppTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so a location.city value set
     * during one test never reaches the next one.
     */
    @After
    public void clearLocation() {
        System.clearProperty("location.city");
    }

    /** The guest's way in: the home page's gift dialog. */
    private static NewUserGiftActivity open() throws Exception {
        // The home screen is expected to pop up the gift dialog by itself; nothing in this helper
        // opens it.
        MainFragmentActivity main = HomeFragmentTest.home("深圳市");
        // giftImage() only means something once the latest dialog is a GiftDialog, so the click
        // waits for that.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        giftImage().performClick();
        // getNextStartedActivity hands back the intent the image tap queued, and start() builds
        // the gift activity from it.
        return start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Works for the EditText inputs too, since EditText is a TextView.
     */
    private static void type(NewUserGiftActivity gift, int id, String text) {
        ((TextView) gift.findViewById(id)).setText(text);
    }

    /** Asks for a code (after the button's 60 s countdown) and types it in. */
    private static void code(NewUserGiftActivity gift, String phone) {
        // The 61 seconds are one more than the countdown, so the button can be pressed again even
        // right after an earlier request in the same test, as in the second-claim case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        gift.findViewById(R.id.btn_new_user_achieve_captcha).performClick();
        waitFor(() -> texts(gift).contains("验证码已发送"));
        // The code is read back from server() after the request, so it always matches the code
        // that was just sent for this phone.
        type(gift, R.id.et_new_user_captcha, server().codeFor(phone));
    }

    /**
     * image is a drawable resource id. The wait needs all four conditions, so it cannot end on an
     * earlier, hidden dialog or before the picture has been set.
     */
    private static void claimShows(NewUserGiftActivity gift, int image) {
        gift.findViewById(R.id.btn_pick_up_gift).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog && ShadowDialog.getLatestDialog().isShowing()
                && giftImage().getDrawable() != null && drawn(giftImage()) == image);
    }

    @Test
    public void newUserClaimsIsStoredAndGoesOnToTheHouseList() throws Exception {
        NewUserGiftActivity gift = open();
        type(gift, R.id.et_new_user_number, "13700006001");
        code(gift, "13700006001");
        // A number that has never registered gets gift_c.
        claimShows(gift, R.drawable.gift_c);
        // A successful claim both stores the phone and logs the user in.
        assertEquals("13700006001", UserInfo.getInstance().getData("user_phone", ""));
        assertTrue(UserInfo.getInstance().isLogin());

        // no location stored yet: the wait ends with a fix, then confirm goes on
        android.app.Dialog claimed = ShadowDialog.getLatestDialog();
        // With an empty latitude, tapping the gift cannot go on at once and must first wait for a
        // location fix.
        UserInfo.getInstance().setData("current_latitude", "");
        giftImage().performClick();
        android.app.Dialog waiting = ShadowDialog.getLatestDialog();
        // The waiting dialog must be a new one, distinct from the claim dialog, and it must be
        // showing.
        assertTrue(waiting != claimed && waiting.isShowing());
        waitFor(() -> !waiting.isShowing());
        // Only after the fix does the claim dialog's image finish this screen and open the list
        // with the extra integral=true.
        claimed.findViewById(R.id.iv_gift_dialog_image).performClick();
        assertTrue(gift.isFinishing());
        Intent open = shadowOf(gift).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("integral", false));
        android.app.Activity list = start(open);
        // The list is awaited until its last line appears, and the tall screen set on the class
        // lets every house row be laid out and read by texts().
        waitFor(() -> texts(list).contains("没有更多了"));
        assertTrue(texts(list).contains("我度假公寓") && texts(list).contains("海棠湾一线海景别墅"));
        assertFalse(texts(list).contains("三里屯工业风Loft"));
    }

    @Test
    public void standInRefusesAWrongCodeAndASecondClaim() throws Exception {
        // Registering the number first makes it an existing user, so its first claim shows gift_b
        // instead of gift_c.
        HomeFragmentTest.register("13700006002");
        NewUserGiftActivity gift = open();
        type(gift, R.id.et_new_user_number, "13700006002");
        code(gift, "13700006002");
        String code = server().codeFor("13700006002");
        // Whatever the real code is, this picks a different one: 000001 when the real code is
        // 000000, and 000000 otherwise.
        type(gift, R.id.et_new_user_captcha, code.equals("000000") ? "000001" : "000000");
        gift.findViewById(R.id.btn_pick_up_gift).performClick();
        waitFor(() -> texts(gift).contains("验证码错误或已失效"));

        // The refused attempt does not use up the real code; typing it again is accepted.
        type(gift, R.id.et_new_user_captcha, code);
        claimShows(gift, R.drawable.gift_b);
        ShadowDialog.getLatestDialog().dismiss();
        // A second claim needs a fresh code, so the 61-second wait and request run again, and this
        // time the dialog shows gift_d.
        code(gift, "13700006002");
        claimShows(gift, R.drawable.gift_d);
    }

    @Test
    public void screenRefusesAnEmptyOrShortPhone() throws Exception {
        NewUserGiftActivity gift = open();
        // With the phone field still empty, the code request is refused before anything is sent.
        gift.findViewById(R.id.btn_new_user_achieve_captcha).performClick();
        waitFor(() -> texts(gift).contains("请输入手机号"));
        // Seven digits are too short for a phone number, so claiming is refused with a different
        // message.
        type(gift, R.id.et_new_user_number, "1370000");
        gift.findViewById(R.id.btn_pick_up_gift).performClick();
        waitFor(() -> texts(gift).contains("请输入正确手机号"));
        // The latest dialog is still the hidden home-page GiftDialog, which shows that neither
        // refusal opened a new dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog && !ShadowDialog.getLatestDialog().isShowing());
    }
}
