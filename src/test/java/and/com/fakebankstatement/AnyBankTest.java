/*
 * Tests for the custom-bank screen, which is opened from tile 17 of the template grid. They cover
 * choosing a logo from the gallery or camera, filling the form, adding transactions in a dialog,
 * picking a currency and generating a statement. answerLogo taps an icon and hands back a canned
 * result through Robolectric's shadow activity. The shared form fields are filled by
 * StatementTest.fillForm. A logo must be answered before Generate, because Generate asks for the
 * logo before anything else.
 */
package and.com.fakebankstatement;

import static and.com.fakebankstatement.Screens.click;
import static and.com.fakebankstatement.Screens.fill;
import static and.com.fakebankstatement.Screens.latestDialog;
import static and.com.fakebankstatement.Screens.next;
import static and.com.fakebankstatement.Screens.pickDate;
import static and.com.fakebankstatement.Screens.start;
import static and.com.fakebankstatement.Screens.tap;
import static and.com.fakebankstatement.Screens.type;
import static and.com.fakebankstatement.StatementTest.bankStatement;
import static and.com.fakebankstatement.StatementTest.tapTile;
import static and.com.fakebankstatement.StatementTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The custom bank: logo, fields, transactions, currency and its checks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnyBankTest {

	static Activity anyBank() throws Exception {
		// Tile 17 is the last of the eighteen and the only one that opens AnyBank.
		return start(tapTile(bankStatement(), 17));
	}

	/** Taps the gallery or camera icon and answers for that app with a result. */
	static void answerLogo(Activity bank, int source, int result, Intent data) {
		click(bank, source);
		// Takes the intent that the tap started for a result and delivers the given result code
		// and data for it, as the other app would on returning.
		shadowOf(bank).receiveResult(shadowOf(bank).getNextStartedActivityForResult().intent, result, data);
	}

	/** Taps the gallery icon and answers as the gallery app does, with a picked image. */
	static void pickLogo(Activity bank) {
		answerLogo(bank, R.id.gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// Empties the queue of started activities, so that a later next(bank) returns the
		// statement rather than the gallery intent.
		shadowOf(bank).clearNextStartedActivities();
	}

	static void fillFields(Activity bank) {
		// The bank name is the one field the custom bank adds to the shared form.
		type(bank, R.id.edit_bankname, "River Bank");
		StatementTest.fillForm(bank);
	}

	/** Opens the add-transaction dialog of the custom bank. */
	static Dialog transactionDialog(Activity bank) {
		click(bank, R.id.button_adddetail);
		return latestDialog();
	}

	static void addTransaction(Dialog dialog, String description, String amount, String balance) {
		tap(dialog.findViewById(R.id.text_date));
		// The date is picked first because an empty date is the first thing Save refuses. Month 0
		// is January, which the statement later shows as "1-10-2016".
		pickDate(2016, 0, 10);
		fill(dialog, R.id.editText_desc, description);
		fill(dialog, R.id.editText_amt, amount);
		fill(dialog, R.id.edit_balance, balance);
		tap(dialog.findViewById(R.id.button_save));
	}

	@Test
	public void customBankStatementShowsLogoNameCurrencyAndTransactions() throws Exception {
		Activity bank = anyBank();
		pickLogo(bank);
		fillFields(bank);
		Dialog dialog = transactionDialog(bank);
		addTransaction(dialog, "Rent", "700", "300");
		assertEquals("Successfully Added", ShadowToast.getTextOfLatestToast());
		// After a successful add the dialog stays open, and its button reads "Add more", so the
		// same dialog takes the second transaction.
		assertEquals("Add more", ((TextView) dialog.findViewById(R.id.button_save)).getText().toString());
		addTransaction(dialog, "Salary", "2500", "2800");
		click(bank, R.id.button_addcurrency);
		ListView currencies = latestDialog().findViewById(R.id.listView2);
		// Currency item 1 gives the euro sign used in the checks below.
		currencies.performItemClick(null, 1, 0);
		click(bank, R.id.button_generate);

		Activity statement = start(next(bank));
		assertNotNull(((ImageView) statement.findViewById(R.id.image_logo)).getDrawable());
		assertEquals("River Bank", text(statement, R.id.text_bankaddr));
		// The currency sign sits in its own view, and the begin balance typed as "1200.50" comes
		// back regrouped.
		assertEquals("\u20ac1,200.50", text(statement, R.id.textcurr) + text(statement, R.id.text_begin));
		assertEquals("\u20ac1,143.50", text(statement, R.id.text_ending));
		assertEquals(View.VISIBLE, statement.findViewById(R.id.laytransaction).getVisibility());
		ListView rows = statement.findViewById(R.id.listviewnew);
		ListAdapter adapter = rows.getAdapter();
		assertEquals(2, adapter.getCount());
		View second = adapter.getView(1, null, rows);
		// Dates are shown month-day-year without zero padding.
		assertEquals("1-10-2016", ((TextView) second.findViewById(R.id.textdate)).getText().toString());
		assertEquals("Salary", ((TextView) second.findViewById(R.id.textdesc)).getText().toString());
		assertEquals("2,500", ((TextView) second.findViewById(R.id.textamt)).getText().toString());
		assertEquals("2,800", ((TextView) second.findViewById(R.id.textbal)).getText().toString());
		// Opening the custom bank again shows the saved bank name.
		assertEquals("River Bank", text(anyBank(), R.id.edit_bankname));
	}

	@Test
	public void cancellingANewLogoLeavesNoRecycledBitmapToDraw() throws Exception {
		Activity bank = anyBank();
		View logo = bank.findViewById(R.id.mainimage);
		// A real bitmap canvas, backed by the class's NATIVE graphics mode, so that draw does real
		// drawing.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		pickLogo(bank);
		answerLogo(bank, R.id.gallery, Activity.RESULT_CANCELED, null);
		// Drawing a recycled bitmap throws, so reaching the next line is the check that a
		// cancelled pick left a drawable bitmap.
		logo.draw(canvas);

		Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		// A camera result carries its picture in the "data" extra.
		answerLogo(bank, R.id.camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		answerLogo(bank, R.id.camera, Activity.RESULT_CANCELED, null);
		logo.draw(canvas);
	}

	@Test
	public void generateNeedsALogoEveryFieldAndATransaction() throws Exception {
		Activity bank = anyBank();
		fillFields(bank);
		click(bank, R.id.button_generate);
		// With every field filled, the missing logo is the first thing reported.
		assertEquals("Please choose logo", ShadowToast.getTextOfLatestToast());

		pickLogo(bank);
		type(bank, R.id.edit_atm, "");
		click(bank, R.id.button_generate);
		assertEquals("Please enter atm withdrawls", ShadowToast.getTextOfLatestToast());

		type(bank, R.id.edit_atm, "20");
		click(bank, R.id.button_generate);
		assertEquals("Please Add atlest one transaction detail", ShadowToast.getTextOfLatestToast());
		// pickLogo cleared the queue, so null means no failed Generate started an activity.
		assertNull(shadowOf(bank).getNextStartedActivity());
	}

	@Test
	public void addTransactionChecksItsFieldsAndStopsAtTen() throws Exception {
		Dialog dialog = transactionDialog(anyBank());
		tap(dialog.findViewById(R.id.button_save));
		assertEquals("Plese Select date", ShadowToast.getTextOfLatestToast());
		// This attempt fails on the empty balance, and the ten successes that follow show that it
		// was not counted.
		addTransaction(dialog, "Rent", "700", "");
		assertEquals("Plese enter Balance", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 10; i++) {
			addTransaction(dialog, "Row " + i, "1", "1");
			assertEquals("Successfully Added", ShadowToast.getTextOfLatestToast());
		}
		addTransaction(dialog, "Row 10", "1", "1");
		// The eleventh transaction is refused, so ten is the limit.
		assertEquals("You already added 10 transactions", ShadowToast.getTextOfLatestToast());
	}
}
