/*
 * Types 1234567.89 one character at a time into the edit_begin field of a Robolectric-built
 * BackInfo activity, checking after each keystroke that the text is regrouped with commas and the
 * cursor stays at the end.
 */
package and.com.fakebankstatement.utils;

import static org.junit.Assert.assertEquals;

import and.com.fakebankstatement.BackInfo;
import and.com.fakebankstatement.R;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberTextWatcherTest {
	@Test
	public void amountsAreRegroupedAsDigitsAreTyped() {
		EditText amount = Robolectric.buildActivity(BackInfo.class).setup().get().findViewById(R.id.edit_begin);
		String[] shown = { "1", "12", "123", "1,234", "12,345", "123,456", "1,234,567", "1,234,567.", "1,234,567.8",
				"1,234,567.89" };
		String typed = "1234567.89";
		for (int i = 0; i < typed.length(); i++) {
			// Inserting at the selection end mimics typing, so after the fourth digit the text
			// should be "1,234" with the cursor moved to 5.
			amount.getText().insert(amount.getSelectionEnd(), typed.substring(i, i + 1));
			assertEquals(shown[i], amount.getText().toString());
			assertEquals(shown[i].length(), amount.getSelectionEnd());
		}
	}
}
