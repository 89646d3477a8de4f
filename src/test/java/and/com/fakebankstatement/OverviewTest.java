package and.com.fakebankstatement;

import static and.com.fakebankstatement.Screens.click;
import static and.com.fakebankstatement.Screens.fill;
import static and.com.fakebankstatement.Screens.latestDialog;
import static and.com.fakebankstatement.Screens.next;
import static and.com.fakebankstatement.Screens.start;
import static and.com.fakebankstatement.Screens.tap;
import static and.com.fakebankstatement.StatementTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import and.com.fakebankstatement.utils.Constants;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sign in, the mobile-banking overview, its menu edits and its balances. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverviewTest {

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, and the file name matches the app's Constants.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PreferenceName, 0);
	}

	/** Signs in through the Login screen and starts the overview it opens. */
	static ActivityController<CreateStatement> signIn() {
		Activity login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, R.id.button_signin);
		// Returns the controller rather than the activity so that a test can pause and resume the
		// overview.
		return Robolectric.buildActivity(CreateStatement.class, next(login)).setup();
	}

	static Dialog menu(Activity overview, int item) {
		// Runs the overview's options-item handling for the item and returns the dialog that it
		// shows.
		shadowOf(overview).clickMenuItem(item);
		return latestDialog();
	}

	@Test
	public void loginOpensTheOverviewAndLogOutReturnsToLogin() {
		Activity overview = signIn().get();
		click(overview, R.id.logout);
		assertEquals(Login.class.getName(), next(overview).getComponent().getClassName());

		overview = signIn().get();
		shadowOf(overview).clickMenuItem(R.id.action_logout);
		// The logout button and the logout menu item both return to Login.
		assertEquals(Login.class.getName(), next(overview).getComponent().getClassName());
	}

	@Test
	public void overviewShowsSeededBalancesAndABalanceChangedOnItsDetailScreen() throws Exception {
		ActivityController<CreateStatement> controller = signIn();
		Activity overview = controller.get();
		// The minus sign is shown with the currency symbol, apart from the amount.
		assertEquals("-$", text(overview, R.id.textView));
		assertEquals("774.00", text(overview, R.id.textView3));
		assertEquals("774.00", text(overview, R.id.textView14));
		// The total -3,096.00 is four times -774.00.
		assertEquals("-$3,096.00", text(overview, R.id.texttotal));

		click(overview, R.id.checkingClick);
		Activity checking = start(next(overview));
		((ListView) checking.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		Dialog row = latestDialog();
		// The stored amount of checking row 0 is replaced. The checks below show that this raises
		// the checking balance by 100.00.
		fill(row, R.id.editText_amt, "130.72");
		tap(row.findViewById(R.id.button_save));

		// The overview is paused and resumed, as on returning from the detail screen, before the
		// changed balance is checked.
		controller.pause().resume();
		assertEquals("674.00", text(overview, R.id.textView3));
		// The checking balance goes from -774.00 to -674.00, so the total goes from -3,096.00 to
		// -2,996.00.
		assertEquals("-$2,996.00", text(overview, R.id.texttotal));
	}

	@Test
	public void menuEditsShowOnTheOverviewAndTheKeptOnesSurviveARestart() {
		Activity overview = signIn().get();
		Dialog dialog = menu(overview, R.id.action_settings);
		fill(dialog, R.id.checkacc, "4321");
		tap(dialog.findViewById(R.id.button_save));
		// Only the typed four digits are shown, after a masked prefix.
		assertEquals("xxxx-xxxx-4321", text(overview, R.id.textView2));

		dialog = menu(overview, R.id.action_uploadbankaccountname);
		fill(dialog, R.id.savacc2, "Rainy Day");
		tap(dialog.findViewById(R.id.button_save1));
		assertEquals("Rainy Day", text(overview, R.id.textView12));

		dialog = menu(overview, R.id.action_uploadbankname);
		fill(dialog, R.id.edit_text, "Meridian");
		tap(dialog.findViewById(R.id.button_save));
		assertEquals("Meridian", text(overview, R.id.text_bankname));
		// A one-word name fills the first line and leaves the second empty.
		assertEquals("", text(overview, R.id.text_bank));

		dialog = menu(overview, R.id.action_uploadbankname);
		fill(dialog, R.id.edit_text, "First River Bank");
		tap(dialog.findViewById(R.id.button_save));
		assertEquals("First River", text(overview, R.id.text_bankname));
		// With three words, the first two stay on the first line and the last word goes to the
		// second.
		assertEquals("Bank", text(overview, R.id.text_bank));

		dialog = menu(overview, R.id.action_uploadUsername);
		fill(dialog, R.id.edit_username, "Jane");
		tap(dialog.findViewById(R.id.button_usersave));
		assertEquals(" Welcome, Jane", text(overview, R.id.name_text));

		dialog = menu(overview, R.id.action_currencies);
		((ListView) dialog.findViewById(R.id.listView2)).performItemClick(null, 14, 0);
		assertEquals("-\u20a8", text(overview, R.id.textView));
		assertEquals("-\u20a83,096.00", text(overview, R.id.texttotal));

		click(overview, R.id.text_copyright);
		dialog = latestDialog();
		fill(dialog, R.id.edit_text, "2024");
		tap(dialog.findViewById(R.id.button_save));
		assertEquals("Copyright Mobile Banking 2024. All rights reserved", text(overview, R.id.text_copyright));

		// The account number, account name and bank name written above are shown again after
		// signing in afresh.
		Activity restarted = signIn().get();
		assertEquals("xxxx-xxxx-4321", text(restarted, R.id.textView2));
		assertEquals("Rainy Day", text(restarted, R.id.textView12));
		assertEquals("First River", text(restarted, R.id.text_bankname));
		assertEquals("Bank", text(restarted, R.id.text_bank));
	}

	/**
	 * The media scanner's part: Android registers the file a camera is to write (for apps that
	 * target below 30) before the camera starts, and Robolectric's media store has no scanner.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			// Every call returns the same media Uri under EXTRA_STREAM, whatever method or path is
			// asked for.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/7"));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returns true so that the provider counts as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void logoFromTheCameraAndCropIsShownAndKept() {
		// Registers the stub under the media store's authority before any camera use.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		Activity overview = signIn().get();
		ShadowActivity shadow = shadowOf(overview);
		tap(menu(overview, R.id.action_uploadlogo).findViewById(R.id.imageGallery));
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled gallery pick leaves the text bank name shown.
		assertEquals(View.VISIBLE, overview.findViewById(R.id.text_bankname).getVisibility());

		Dialog dialog = menu(overview, R.id.action_uploadlogo);
		tap(dialog.findViewById(R.id.imageCapture));
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is answered with no data, and the overview then starts a crop intent.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		// The crop answers with a 40 by 20 bitmap in "data".
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertEquals(View.VISIBLE, overview.findViewById(R.id.logoPic).getVisibility());
		// Once a logo is set, it replaces the text bank name.
		assertEquals(View.GONE, overview.findViewById(R.id.text_bankname).getVisibility());
		click(overview, R.id.text_copyright);
		dialog = latestDialog();
		fill(dialog, R.id.edit_text, "2024");
		tap(dialog.findViewById(R.id.button_save));

		Activity restarted = signIn().get();
		ImageView logo = restarted.findViewById(R.id.logoPic);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertNotNull(logo.getDrawable());
		// The restored logo matches the 40-pixel width of the cropped bitmap.
		assertEquals(40, logo.getDrawable().getIntrinsicWidth());

		tap(menu(restarted, R.id.action_uploadlogo).findViewById(R.id.imageGallery));
		shadow = shadowOf(restarted);
		ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
		// From here on, starting an intent that no activity resolves throws, as on a device. This
		// makes the crop launch fail, so the toast is shown.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals("Sorry! No app to crop the image", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountNumbersNeedFourDigitsAndAccountNamesAName() {
		Activity overview = signIn().get();
		Dialog dialog = menu(overview, R.id.action_settings);
		fill(dialog, R.id.savacc, "12");
		tap(dialog.findViewById(R.id.button_save));
		assertEquals("Please enter 4 digits", ShadowToast.getTextOfLatestToast());
		// A two-digit number is refused, and nothing is stored under its key.
		assertFalse(prefs().contains("SavAcc"));

		dialog = menu(overview, R.id.action_uploadbankaccountname);
		// A blank name made only of a space is refused, as well as an empty one.
		fill(dialog, R.id.checkbacc2, " ");
		tap(dialog.findViewById(R.id.button_save1));
		assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("BCheAcc1"));
		fill(dialog, R.id.checkbacc2, "Bob");
		tap(dialog.findViewById(R.id.button_save1));
		assertEquals("Bob", text(overview, R.id.textView1));
	}

	@Test
	public void balancesShowTheirSignAndTwoDecimals() {
		// Balances are stored as strings, with at most one sign and any number of decimals.
		prefs().edit().putString(Constants.CheckingBalance, "1234.5").putString(Constants.SavingBalance, "-20")
				.putString(Constants.BCheckingBalance, "1.1").putString(Constants.BSavingBalance, "1000000.25")
				.commit();
		Activity overview = signIn().get();
		assertEquals("$", text(overview, R.id.textView));
		assertEquals("1,234.50", text(overview, R.id.textView3));
		assertEquals("-$", text(overview, R.id.textView7));
		assertEquals("20.00", text(overview, R.id.textView6));
		assertEquals("1.10", text(overview, R.id.textView10));
		assertEquals("1,000,000.25", text(overview, R.id.textView14));
		// 1234.5 - 20 + 1.1 + 1000000.25 = 1001215.85. The total shows grouping, two decimals and
		// the sign before the currency.
		assertEquals("$1,001,215.85", text(overview, R.id.texttotal));
	}
}
