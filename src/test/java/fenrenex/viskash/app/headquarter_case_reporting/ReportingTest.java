/*
 * Robolectric tests of headquarters' case reporting: the dashboard's counts and pie chart, the
 * filterable case report, and the per-division case count. The chart is checked by drawing it onto
 * a bitmap canvas and reading back the text and arcs the canvas shadow recorded. The dashboard
 * total is cross-checked against the sum of the case-count screen's rows, so the two screens must
 * agree on the same data. Report filters cascade (state, circle, division, designation), and each
 * pick settles the fetch that fills the next spinner.
 */
package fenrenex.viskash.app.headquarter_case_reporting;

import static fenrenex.viskash.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import fenrenex.viskash.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** Headquarters' case-reporting dashboard, case report and case count. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    /** The values the chart writes on its slices, and how many slices it draws. */
    private static List<String> drawnValues(PieChart chart) {
        // Shadow.extract returns a ShadowLegacyCanvas only under legacy graphics; unlike the
        // native-mode test class, this class sets no GraphicsMode.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            values.add(drawn.getDrawnTextEvent(i).text);
        }
        // Requires exactly one drawn label per arc, so a slice without a label, or a label without
        // a slice, fails here.
        assertEquals(values.size(), drawn.getArcPaintHistoryCount());
        return values;
    }

    /**
     * Every child of a row must be a TextView, or the cast throws; a cell's position in the
     * returned list is its column.
     */
    private static List<List<String>> rows(android.app.Activity screen, int list) {
        ViewGroup rows = screen.findViewById(list);
        List<List<String>> table = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            List<String> cells = new ArrayList<>();
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add(((TextView) row.getChildAt(c)).getText().toString());
            }
            table.add(cells);
        }
        return table;
    }

    @Test
    public void dashboardCountsTheCasesAndOpensTheReport() {
        logIn("hc1", "hc123");
        DashboardCaseReportingActivity dashboard = start(DashboardCaseReportingActivity.class);
        int unauthorised = Integer.parseInt(text(dashboard, R.id.tv_unautorisedcase));
        int encroachment = Integer.parseInt(text(dashboard, R.id.tv_encroachment));
        int newCases = Integer.parseInt(text(dashboard, R.id.tv_totalNewCase));
        // Only lower bounds are checked, because other tests can add cases to the same service.
        assertTrue(unauthorised >= 2 && encroachment >= 3 && newCases >= 2);
        PieChart chart = dashboard.findViewById(R.id.piechart_1);
        // Slices come in the order encroachment, new, unauthorised, and each label is the number
        // followed by a space.
        assertEquals(List.of(encroachment + " ", newCases + " ", unauthorised + " "), drawnValues(chart));

        CaseCount_Activity count = start(CaseCount_Activity.class);
        int total = 0;
        for (List<String> row : rows(count, R.id.recyclerVie_count)) {
            total += Integer.parseInt(row.get(2));
        }
        // Column 2 of each case-count row is that division's number of cases.
        assertEquals(total, unauthorised + encroachment + newCases);

        click(dashboard, R.id.tv_totalNewCase);
        assertEquals(CaseReportingCountDataActivity.class.getName(), nextScreen(dashboard));
        long now = SystemClock.uptimeMillis();
        // The tap falls right of the chart's centre by a quarter of its height and a little below
        // the centre; for a 400 by 300 chart this is (275, 154). It must land on a slice so that
        // the tap opens the report.
        float x = chart.getWidth() / 2f + chart.getHeight() / 4f, y = chart.getHeight() / 2f + 4;
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // nextScreen consumed the first intent above, so this one can only come from the tap.
        assertEquals(CaseReportingCountDataActivity.class.getName(), nextScreen(dashboard));
    }

    @Test
    public void aZeroCountGetsNoSlice() {
        logIn("hc1", "hc123");
        DashboardCaseReportingActivity dashboard = start(DashboardCaseReportingActivity.class);
        // The service counts are swapped for hand-made ones at index 0, and setSubjectPieChart(0)
        // redraws from that index.
        AnalysisByReport counts = new AnalysisByReport();
        counts.setEncroachement("0");
        counts.setNewCase("12345");
        counts.setUnauthorised("2");
        dashboard.analysisBySubjectList.set(0, counts);
        dashboard.setSubjectPieChart(0);

        // The zero encroachment count draws neither a label nor an arc, and 12345 is written with
        // a grouping separator.
        assertEquals(List.of("12,345 ", "2 "), drawnValues(dashboard.findViewById(R.id.piechart_1)));
    }

    @Test
    public void noCountsShowNoDataFound() {
        // Without login and with the service unreachable, the dashboard gets no counts and shows
        // the alert.
        offline(() -> start(DashboardCaseReportingActivity.class));
        assertEquals("No data found.", alertText());
    }

    @Test
    public void reportListsEveryDivisionAndSearchFiltersIt() {
        logIn("hc1", "hc123");
        CaseReportingCountDataActivity report = start(CaseReportingCountDataActivity.class);
        // Before any filter, the report shows all four divisions.
        assertEquals(4, rows(report, R.id.recyclerVie_data).size());

        pick(report, R.id.sp_state, "Example State");
        assertEquals(List.of("Select", "Central Circle", "Eastern Circle"), items(report, R.id.sp_circle));
        pick(report, R.id.sp_circle, "Eastern Circle");
        assertEquals(List.of("Select", "Eastern Division 1", "Eastern Division 2"), items(report, R.id.sp_division));
        pick(report, R.id.sp_division, "Eastern Division 1");
        assertEquals(List.of("Select", "MATE", "Draftsman", "JE", "AE", "EE", "HC"), items(report, R.id.sp_desgination));
        pick(report, R.id.sp_desgination, "JE");
        click(report, R.id.btnsearch_case);

        // circle, division, new, pending (Un), process (Un), compounding (En), court (En), sealing (En),
        // complete (compounding Un), total (disposed Un)
        assertEquals(List.of(List.of("Eastern Circle", "Eastern Division 1", "1", "0", "1", "0", "0", "1", "0", "0")),
                rows(report, R.id.recyclerVie_data));
        // Only the designation changes, so the same division is searched again with the AE filter.
        pick(report, R.id.sp_desgination, "AE");
        click(report, R.id.btnsearch_case);
        assertEquals(List.of(List.of("Eastern Circle", "Eastern Division 1", "0", "0", "0", "0", "1", "0", "0", "0")),
                rows(report, R.id.recyclerVie_data));

        // Choosing the state placeholder starts another fetch; with no network the call is skipped
        // and the alert shows.
        noNetwork(report);
        pick(report, R.id.sp_state, "Select");
        assertEquals("No data found.", alertText());
    }

    @Test
    public void caseCountListsEachDivisionWithItsCases() {
        logIn("hc1", "hc123");
        CaseCount_Activity count = start(CaseCount_Activity.class);

        assertEquals("Case Count", text(count, R.id.tv_title));
        List<List<String>> rows = rows(count, R.id.recyclerVie_count);
        assertEquals(4, rows.size());
        assertTrue(rows.contains(List.of("Eastern Circle", "Eastern Division 1", "4")));
        assertTrue(rows.contains(List.of("Eastern Circle", "Eastern Division 2", "1")));
    }
}
