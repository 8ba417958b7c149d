/*
 * Opens the date picker for a result from a bare host activity and taps its day cells the way a
 * user would. The first test checks that a past day is refused, then picks check-in and check-out.
 * It checks that they come back with result code 13 as ISO dates, together with the room status
 * that was passed in. The second test opens one house's calendar by id and waits for its prices
 * and a full day to load. It then checks that room status 2 is returned.
 */
package com.velrivia.commonlib.ui.activity.choosedate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevel.velrivia.testing.AppTest;
import com.velrivia.commonlib.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.ZoneId;

public class ChooseDateActivityTest extends AppTest {

    /** Opens the calendar as its callers do: an explicit intent for result 12. */
    private ChooseDateActivity open(String flag, String hotelId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivityForResult(new Intent(host, ChooseDateActivity.class)
                .putExtra("statusFlag", flag).putExtra("hotelId", hotelId), 12);
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** Taps the day cell of the date, as the user would (a disabled cell ignores the tap). */
    private static void tap(ChooseDateActivity screen, LocalDate day) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        CalendarAdapter adapter = (CalendarAdapter) rv.getAdapter();
        int position = -1;
        // Cells with no day are skipped, and the last matching cell wins. If no cell matches,
        // position stays -1 and the view-holder lookup below yields null, so the tap fails.
        for (int i = 0; i < adapter.data.size(); i++) {
            DateBean d = adapter.data.get(i);
            // The cell's date is converted through the system zone, the same zone LocalDate.now()
            // uses, so the two compare by calendar day.
            if (d.getDay() != null && d.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(day)) {
                position = i;
            }
        }
        // scrollToPosition only records the target, so a view holder for that cell exists only
        // after the measure and layout forced next.
        rv.scrollToPosition(position);
        layOut(rv);
        View cell = rv.findViewHolderForAdapterPosition(position).itemView;
        // A down followed by an up makes the click go through the cell's touch handling, so a
        // disabled cell ignores it. performClick would call the listener even on a disabled view.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // This runs the click work queued on the main looper, then lays the list out again so that
        // the redrawn cells exist for the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(rv);
    }

    private static void layOut(RecyclerView rv) {
        // The fixed 1080×1600 size gives the list a real viewport, so it can bind holders for the
        // visible cells.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1600);
    }

    @Test
    public void returnsThePickedRangeAndRefusesAPastDay() throws Exception {
        ChooseDateActivity screen = open("1", null);
        LocalDate today = LocalDate.now();
        // On the first of the month there is no earlier day in the month to tap, so the past-day
        // check is skipped.
        if (today.getDayOfMonth() > 1) {
            tap(screen, today.withDayOfMonth(1));
            assertFalse(screen.findViewById(R.id.btn_confirm).isEnabled());
            assertFalse(texts(screen).contains("入住"));
        }
        tap(screen, today);
        assertTrue(texts(screen).contains("入住"));
        tap(screen, today.plusDays(2));
        assertTrue(texts(screen).contains("离店"));
        screen.findViewById(R.id.btn_confirm).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(13, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(today.toString(), result.getStringExtra("startDate"));
        assertEquals(today.plusDays(2).toString(), result.getStringExtra("endDate"));
        assertEquals("1", result.getStringExtra("roomStatus"));
    }

    @Test
    public void houseCalendarShowsPricesAndAFullDay() throws Exception {
        ChooseDateActivity screen = open("3", "101");
        // The house calendar fills in only after its data loads; the full-day mark appearing shows
        // that loading is done.
        waitFor(() -> texts(screen).contains("无房"));
        assertTrue(texts(screen).contains("¥458") || texts(screen).contains("¥528"));
        LocalDate today = LocalDate.now();
        tap(screen, today.plusDays(2));
        tap(screen, today.plusDays(5));
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("roomStatus"));
    }
}
