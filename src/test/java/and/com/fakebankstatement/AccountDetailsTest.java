/*
 * Robolectric tests for the four account detail screens. Each test drives a screen through its
 * list rows and the row-editor dialog, then checks the row texts, the colours, the total on the
 * detail button and the balance written to shared preferences. The helpers row and rowText build a
 * row view from the list adapter. openRow clicks an item and returns the dialog that the click
 * shows, and detail starts a screen on its own. Every test seeds and reads the app's preference
 * file through prefs(), so seeded values must be committed before the screen starts.
 */
package and.com.fakebankstatement;

import static and.com.fakebankstatement.OverviewTest.prefs;
import static and.com.fakebankstatement.OverviewTest.signIn;
import static and.com.fakebankstatement.Screens.click;
import static and.com.fakebankstatement.Screens.fill;
import static and.com.fakebankstatement.Screens.latestDialog;
import static and.com.fakebankstatement.Screens.next;
import static and.com.fakebankstatement.Screens.pickDate;
import static and.com.fakebankstatement.Screens.start;
import static and.com.fakebankstatement.Screens.tap;
import static and.com.fakebankstatement.StatementTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import and.com.fakebankstatement.utils.Constants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four account detail screens: their rows, the row editor and the totals. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

	/**
	 * Builds the row from the adapter with no view to reuse. This gives what the adapter would
	 * draw now, even for rows that the list has not laid out.
	 */
	static View row(Activity detail, int position) {
		ListView list = detail.findViewById(R.id.listView);
		return list.getAdapter().getView(position, null, list);
	}

	static String rowText(Activity detail, int position, int id) {
		return ((TextView) row(detail, position).findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the item with no view. latestDialog idles the main looper first, so the editor that
	 * the click shows is the one returned.
	 */
	static Dialog openRow(Activity detail, int position) {
		((ListView) detail.findViewById(R.id.listView)).performItemClick(null, position, 0);
		return latestDialog();
	}

	static Activity detail(Class<? extends Activity> screen) {
		// Starts a detail screen without going through the overview, passing "$" as the "symbol"
		// extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("symbol", "$");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void savingsRowsCanBeEditedAndTheTotalFollows() throws Exception {
		Activity overview = signIn().get();
		click(overview, R.id.saveClick);
		Activity savings = start(next(overview));
		// The savings screen always has ten rows, whether seeded or stored.
		assertEquals(10, ((ListView) savings.findViewById(R.id.listView)).getAdapter().getCount());
		// Rows 1, 4 and 8 are the ones subtracted from the total, and they are drawn in red with a
		// leading minus. The expected amount comes from a fresh AccountDetails' _amount array.
		for (int position : new int[] { 1, 4, 8 }) {
			assertEquals("-$" + new AccountDetails()._amount[position], rowText(savings, position, R.id.amount));
			assertEquals(Color.RED, ((TextView) row(savings, position).findViewById(R.id.amount)).getCurrentTextColor());
		}
		assertEquals("$30.72", rowText(savings, 0, R.id.amount));
		assertEquals("-774.00", text(savings, R.id.detailbutton));

		Dialog dialog = openRow(savings, 2);
		fill(dialog, R.id.editText_desc, "Coffee");
		fill(dialog, R.id.editText_amt, "1234.5");
		tap(dialog.findViewById(R.id.textview_date));
		pickDate(2016, 1, 5);
		((Spinner) dialog.findViewById(R.id.spinner)).setSelection(0);
		// Idles the looper so that the spinner's selection callback, which is posted, runs before
		// Save reads the type.
		shadowOf(Looper.getMainLooper()).idle();
		tap(dialog.findViewById(R.id.button_save));

		assertEquals("Coffee", rowText(savings, 2, R.id.desciption));
		// The typed "1234.5" is regrouped to "1,234.5", and its one decimal digit is kept as
		// typed.
		assertEquals("$1,234.5", rowText(savings, 2, R.id.amount));
		// Months are zero-based in pickDate, so month 1 becomes "Feb".
		assertEquals("Feb 05, 2016", rowText(savings, 2, R.id.date));
		assertEquals("Pending", rowText(savings, 2, R.id.trstype));
		// The total rises from -774.00 to 440.50, a change of 1214.50, because row 2 is added, not
		// subtracted.
		assertEquals("440.50", text(savings, R.id.detailbutton));
		assertEquals(440.5, Double.parseDouble(prefs().getString(Constants.SavingBalance, "")), 1e-9);
	}

	@Test
	public void eachScreenTotalsItsOwnRowsSubtractingRowsOneFourAndEight() {
		// Each entry gives the screen class, its description key prefix, its amount key prefix and
		// the preference key its total is saved under.
		Object[][] screens = {
				{ AccountDetails.class, "namenew", "amtnew", Constants.SavingBalance },
				{ AccountDetalCheckin.class, "namecheck", "amtcheck", Constants.CheckingBalance },
				{ BusinessCheckingDetail.class, "namebcheck", "amtbcheck", Constants.BCheckingBalance },
				{ BusinessSavingDetail.class, "namebnew", "amtbnew", Constants.BSavingBalance } };
		for (Object[] screen : screens) {
			// The preferences are cleared for every screen so that one screen's rows cannot leak
			// into the next screen's total.
			SharedPreferences.Editor editor = prefs().edit().clear().putString(screen[1] + "0", "Row");
			// All ten amounts are blanked, so only the three set below count.
			for (int i = 0; i < 10; i++) {
				editor.putString(screen[2] + "" + i, "");
			}
			// With commas stripped, row 0 is added and rows 1 and 8 are subtracted: 1000.50 - 200
			// - 1000 = -199.50.
			editor.putString(screen[2] + "0", "1,000.50").putString(screen[2] + "1", "200")
					.putString(screen[2] + "8", "1,000").commit();
			Activity detail = detail(((Class<?>) screen[0]).asSubclass(Activity.class));
			assertEquals(screen[0].toString(), "-199.50", text(detail, R.id.detailbutton));

			Dialog dialog = openRow(detail, 4);
			fill(dialog, R.id.editText_amt, "2,000");
			// Row 4 is also subtracted, so saving 2,000 there gives -199.50 - 2000 = -2199.50.
			tap(dialog.findViewById(R.id.button_save));
			assertEquals(screen[0].toString(), "-2199.50", text(detail, R.id.detailbutton));
			assertEquals(-2199.5, Double.parseDouble(prefs().getString((String) screen[3], "")), 1e-9);
		}
	}

	@Test
	public void seededRowsShowDatesAndAClearedRowSavedUnchangedStaysCleared() {
		for (Class<? extends Activity> screen : new Class[] { AccountDetails.class, AccountDetalCheckin.class,
				BusinessCheckingDetail.class, BusinessSavingDetail.class }) {
			// The preferences are emptied so that each screen starts from its seeded rows.
			prefs().edit().clear().commit();
			Activity detail = detail(screen);
			assertEquals(screen.getName(), "Feb 05, 2016", rowText(detail, 6, R.id.date));
			assertEquals("Cleared", rowText(detail, 2, R.id.trstype));
			tap(openRow(detail, 2).findViewById(R.id.button_save));
			assertEquals(screen.getName(), "Cleared", rowText(detail, 2, R.id.trstype));
			// The type is read back from "trntype2", which has no per-screen prefix, so all four
			// screens write the same key for row 2.
			assertEquals("Cleared", prefs().getString("trntype2", ""));
		}
	}
}
