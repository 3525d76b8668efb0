/*
 * Robolectric tests of the alerts screen against the test web service that TestSupport starts for
 * the class: paging, filtering by type and by search, the detail and its comments, and the error
 * alerts for another reply code or broken JSON. Each test opens MainActivity and picks the alerts
 * entry of the drawer. idle runs the pending requests and their main-thread callbacks before each
 * assertion. The counts follow the service's fixed data: ten alerts on page one and two more on
 * page two.
 */
package com.galdetix.moviltrack;

import static com.galdetix.moviltrack.TestSupport.dialogMessage;
import static com.galdetix.moviltrack.TestSupport.idle;
import static com.galdetix.moviltrack.TestSupport.row;
import static com.galdetix.moviltrack.TestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Activities.MainActivity;
import com.galdetix.moviltrack.Project.Fragments.AlertDetail;
import com.galdetix.moviltrack.Project.Fragments.Alerts;
import com.galdetix.moviltrack.Project.Google_Analitics.AnalyticsApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * As a ClassRule, the service starts once before the first test of the class and stops after
     * the last.
     */
    @ClassRule
    public static final ExternalResource webService = TestSupport.webService();

    private static MainActivity openAlerts() {
        MainActivity activity = TestSupport.start();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        // Drawer item 1 is the alerts list; idle lets its first page load.
        idle();
        return activity;
    }

    @Test
    public void listLoadsByPagesAndOpensAnAlertsDetail() {
        MainActivity activity = openAlerts();
        ListView list = (ListView) activity.findViewById(R.id.lv_alerts_list);
        assertEquals(10, list.getCount());
        // The screen view is the first hit that the analytics tracker records.
        assertEquals("Listado de alertas", ((AnalyticsApplication) activity.getApplication()).getDefaultTracker().hits.get(0).get("action"));

        // Selecting the last row of page one loads page two, which adds the remaining two alerts.
        list.setSelection(9);
        idle();
        assertEquals(12, list.getCount());

        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(screen(activity) instanceof AlertDetail);
        assertEquals("Exceso de velocidad: 112 km/h", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Coming back from the detail reloads from page one, so the count falls back to 10 with
        // the same first row.
        activity.onBackPressed();
        idle();
        list = (ListView) activity.findViewById(R.id.lv_alerts_list);
        assertEquals(10, list.getCount());
        assertEquals("Exceso de velocidad: 112 km/h", row(list, 0));
    }

    @Test
    public void typeSearchCancelAndRefreshStartFromPageOne() {
        MainActivity activity = openAlerts();
        ListView list = (ListView) activity.findViewById(R.id.lv_alerts_list);
        list.setSelection(9);
        idle();

        // Item 5 of alerts_types is type 1.
        activity.findViewById(R.id.iv_selector).performClick();
        ListPopupWindow types = ShadowListPopupWindow.getLatestListPopupWindow();
        types.performItemClick(5);
        idle();
        // Type 1 has four alerts.
        assertEquals(4, list.getCount());

        activity.findViewById(R.id.iv_search).performClick();
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("camión");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The search narrows the list to three rows.
        assertEquals(3, list.getCount());

        TextView cancel = (TextView) activity.findViewById(R.id.textView24);
        cancel.performClick();
        idle();
        // Cancel drops the type and the search, returns to page one with ten rows and greys the
        // cancel text.
        assertEquals(10, list.getCount());
        assertEquals(activity.getResources().getColor(R.color.trackerGrey), cancel.getCurrentTextColor());

        // The list is paged again before searching, so a search that restarts at page one shows
        // only its two matches and no rows kept from page two.
        list.setSelection(9);
        idle();
        search.setText("batería");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Batería baja", row(list, 0));
        assertEquals(2, list.getCount());

        // SwipeRefreshLayout offers no public getter for its listener, so the test reads mListener
        // and calls onRefresh as a swipe would.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        idle();
        assertEquals(10, list.getCount());
    }

    @Test
    public void commentsSendAndShowAndAnEmptyFieldSendsNothing() throws Exception {
        MainActivity activity = openAlerts();
        ((ListView) activity.findViewById(R.id.lv_alerts_list)).performItemClick(null, 0, 0);
        idle();
        ListView comments = (ListView) activity.findViewById(R.id.lv_alertscomments_list);
        EditText comment = (EditText) activity.findViewById(R.id.et_comment);
        int before = comments.getCount();

        // Sending with an empty field adds no row.
        activity.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals(before, comments.getCount());

        // The text holds ';' and '=', the characters stripEnvelope cuts on, and the row must still
        // start with it whole.
        comment.setText("Revisar la ruta; llamar=1");
        activity.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals("", comment.getText().toString());
        assertEquals(before + 1, comments.getCount());
        assertTrue(row(comments, before).startsWith("Revisar la ruta; llamar=1"));
        // The service log must show exactly one stored comment, so only the non-empty send was
        // stored.
        assertEquals(1, Files.readAllLines(Paths.get("target/webservice.log")).stream().filter(l -> l.startsWith("stored comment")).count());
    }

    @Test
    public void anotherCodeOrBrokenJsonShowsItsError() throws Exception {
        MainActivity activity = openAlerts();
        // Inside this block the reply is the given text: a valid envelope with code "-1" gives the
        // connection error.
        try (Closeable server = TestSupport.reply("var r={\"responseCode\":\"-1\"};")) {
            ((ListView) activity.findViewById(R.id.lv_alerts_list)).performItemClick(null, 0, 0);
            idle();
            assertEquals(activity.getString(R.string.conErrorMSG), dialogMessage());
        }
        // Here the envelope holds broken JSON. The first click, with an empty field, sends
        // nothing; the second sends "x", and its reply fails to parse.
        try (Closeable server = TestSupport.reply("var r={\"responseCode\":;")) {
            activity.findViewById(R.id.tv_send).performClick();
            ((EditText) activity.findViewById(R.id.et_comment)).setText("x");
            activity.findViewById(R.id.tv_send).performClick();
            idle();
            assertEquals(activity.getString(R.string.jsonErrorMSG), dialogMessage());
        }
    }
}
