/*
 * Tests for the template grid, the statement form, the rendered statement, Save and the
 * saved-statements screen. bankStatement, tapTile, text and fillForm are reused by the other test
 * classes. fillForm sets the start date before the end date, each through the date picker that the
 * tap opens. generate runs the whole path for tile 3, from grid to form to Generate, so that a
 * test can take the statement intent with next.
 */
package and.com.fakebankstatement;

import static and.com.fakebankstatement.Screens.click;
import static and.com.fakebankstatement.Screens.next;
import static and.com.fakebankstatement.Screens.pickDate;
import static and.com.fakebankstatement.Screens.start;
import static and.com.fakebankstatement.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The template grid, the statement form, the rendered statement, Save and the saved statements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatementTest {

	static Activity bankStatement() {
		return Robolectric.buildActivity(BankStatement.class).setup().get();
	}

	static Intent tapTile(Activity grid, int position) {
		GridView view = grid.findViewById(R.id.gridView);
		view.performItemClick(null, position, 0);
		// Returns the intent that the tile click started and fails if it started none.
		return next(grid);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Fills the fields the statement form and the custom bank share. */
	static void fillForm(Activity form) {
		type(form, R.id.edit_fullname, "Jane Doe");
		type(form, R.id.edit_address, "1 Main St");
		type(form, R.id.edit_accountnumber, "12345678");
		click(form, R.id.text_start);
		// Month 0 is January, so the form later shows "1-5-2016".
		pickDate(2016, 0, 5);
		click(form, R.id.text_end);
		pickDate(2016, 1, 4);
		// Typed without grouping, and shown again as "1,200.50".
		type(form, R.id.edit_begin, "1200.50");
		type(form, R.id.edit_atm, "40");
		type(form, R.id.edit_electronic, "15");
		type(form, R.id.edit_free, "2");
		type(form, R.id.edit_ending, "1143.50");
	}

	/** Fills the form for the Barclays tile and presses Generate. */
	static Activity generate() throws Exception {
		Activity form = start(tapTile(bankStatement(), 3));
		fillForm(form);
		click(form, R.id.button_generate);
		return form;
	}

	@Test
	public void gridHasEighteenTilesAndOpensTheFormOrTheCustomBank() {
		Activity grid = bankStatement();
		assertEquals(18, ((GridView) grid.findViewById(R.id.gridView)).getAdapter().getCount());
		for (int position = 0; position < 18; position++) {
			Intent intent = tapTile(grid, position);
			// Tiles 0 to 16 open the statement form and only tile 17 opens the custom bank. Every
			// tile passes its position as the "bankType" string.
			String expected = position == 17 ? AnyBank.class.getName() : BackInfo.class.getName();
			assertEquals(expected, intent.getComponent().getClassName());
			assertEquals("" + position, intent.getStringExtra("bankType"));
		}
	}

	@Test
	public void formStoresItsFieldsOpensTheStatementAndRefillsOnReopen() throws Exception {
		Activity form = generate();
		Intent intent = next(form);
		assertEquals(BankReciept.class.getName(), intent.getComponent().getClassName());
		// The statement receives the tile's position as a string, with "$" as the currency when
		// none was chosen.
		assertEquals("3", intent.getStringExtra("position"));
		assertEquals("$", intent.getStringExtra("currency"));

		Activity reopened = start(tapTile(bankStatement(), 3));
		assertEquals("Jane Doe", text(reopened, R.id.edit_fullname));
		// The date views hold padding spaces, as the statement period text below shows, so the
		// dates are trimmed before comparing.
		assertEquals("1-5-2016", text(reopened, R.id.text_start).trim());
		assertEquals("2-4-2016", text(reopened, R.id.text_end).trim());
		assertEquals("1,200.50", text(reopened, R.id.edit_begin));
		assertEquals("12345678", text(reopened, R.id.edit_accountnumber));
	}

	@Test
	public void formWithAMissingFieldShowsWhichAndOpensNothing() throws Exception {
		Activity form = start(tapTile(bankStatement(), 0));
		type(form, R.id.edit_fullname, "Jane Doe");
		click(form, R.id.button_generate);
		// With the name filled, the address is the first missing field, and only that field is
		// named.
		assertEquals("Please enter address", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void statementShowsTheBankAndTheStoredForm() throws Exception {
		Activity statement = start(next(generate()));
		assertEquals(statement.getString(R.string.barclays), text(statement, R.id.text_bankaddr));
		assertEquals("Jane Doe", text(statement, R.id.text_name));
		assertEquals("1 Main St", text(statement, R.id.text_nameaddr));
		assertEquals("12345678", text(statement, R.id.text_account));
		assertEquals("1-5-2016  through 2-4-2016 ", text(statement, R.id.text_statement));
		assertEquals("$", text(statement, R.id.textcurr));
		assertEquals("1,200.50", text(statement, R.id.text_begin));
		// The deposit view shows the value typed into the ATM field.
		assertEquals("40", text(statement, R.id.text_deposit));
		assertEquals("1,143.50", text(statement, R.id.text_ending));
		// The transaction list is hidden for template statements and shown for the custom bank.
		assertEquals(View.GONE, statement.findViewById(R.id.laytransaction).getVisibility());
	}

	@Test
	public void saveStoresTheStatementImageThatTheSavedScreenShowsOpensAndDeletes() throws Exception {
		Activity statement = start(next(generate()));
		click(statement, R.id.save);
		assertEquals("Successfully captured", ShadowToast.getTextOfLatestToast());
		// Save puts the captured image into the media store, and its title starts with the app's
		// preference name.
		try (Cursor cursor = statement.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.MediaColumns.TITLE }, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertTrue(cursor.getString(0).startsWith("fakebankstatement"));
		}

		Activity saved = Robolectric.buildActivity(SaveStatement.class).setup().get();
		GridView grid = saved.findViewById(R.id.gridView2);
		assertEquals(1, grid.getAdapter().getCount());
		// _arList holds the file paths of the saved images, and the first one must exist on disk.
		File file = new File(((SaveStatement) saved)._arList.get(0));
		assertTrue(file.exists());

		grid.performItemClick(null, 0, 0);
		ImageView full = Screens.latestDialog().findViewById(R.id.image);
		// Tapping a tile opens a dialog with the full image.
		assertNotNull(full.getDrawable());

		View tile = grid.getAdapter().getView(0, null, grid);
		Screens.tap(tile.findViewById(R.id.imageview_delete));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		Screens.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(file.exists());
		// Confirming the delete removes the file and empties the grid.
		assertEquals(0, grid.getAdapter().getCount());
	}
}
