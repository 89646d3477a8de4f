package and.com.fakebankstatement;

import and.com.fakebankstatement.utils.Constants;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;

public class CreateStatement extends ActionBarActivity {
	Toolbar mToolbar;

	ImageView _logoPic;
	EditText _checkbal, _savbal, _bCheckbal, _bSavebal, edit_name;

	TextView _total, _bankName, _bank,_copyright;
	RelativeLayout _checkCLick, _savClick, _bCheckClick, _bSaveClick;
	TextView _logout, _chAcc, _saAcc, _bChAcc, _bSaAcc;
	SharedPreferences _prefernce;
	DecimalFormat formatter;
	private Uri mAvatarCaptureUri;
	private String strBase64Avatar = "", strEmail;
	/**
	 * Sum of the four parsed balances, recomputed in init and onResume and stored under
	 * TotalBalance; updateCurrency later rounds it to cents in place.
	 */
	double totBal = 0;

	TextView _currency1, _currency2, _currency3, _currency4,usertxt;
	TextView acctxt1,acctxt2,acctxt3,acctxt4;

	/**
	 * Raw balance strings from preferences; every one is passed to Double.parseDouble, so each
	 * must hold a number before init, onResume or updateCurrency run.
	 */
	String checkBal = "";
	String savBal = "";
	String bCheckBal = "";
	String bSavBal = "";
	String _clickType = "accview";

	/**
	 * Display labels for the currency picker; index i here matches index i of _symbol, and both
	 * arrays hold 22 entries.
	 */
	String[] _currency = { "USD ($)", "EUR (\u20ac)", "JPY (\u00a5)",
			"GBP (\u00a3)", "NGN (\u20a6)", "BRL (R$)", "INR (\u20b9)",
			"Baht (\u0e3f)", "GHC (\u20b5)", "ZAR (R)", "DKK (kr)", "AFN (\u060b)",
			"ILS (\u20aa)", "JMD (J$)", "PKR (\u20a8)", "PLN (z\u0142)",
		 "RON (lei)", "RUB (\u0440\u0443\u0431)",
			"SAR (\ufdfc)", "LKR (\u20a8)", "ZWD (Z$)", "UAH (\u20b4)" };

	String[] _symbol = { "$", "\u20ac", "\u00a5", "\u00a3", "\u20a6",
			"R$", "\u20b9", " \u0e3f", "\u20b5", "R", "kr",
		 "\u060b", "\u20aa", "J$", "\u20a8",
		 "z\u0142", "lei", "\u0440\u0443\u0431", "\ufdfc",
			"\u20a8", "Z$", "\u20b4" };

	/**
	 * Currently chosen symbol, defaulting to "$"; it is only kept in this field, so a recreated
	 * activity starts from "$" again, and it is handed to each detail screen as the "symbol"
	 * extra.
	 */
	String _currencySet = "$";

	/**
	 * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_GALLERY = 2;
	private static final int PIC_CROP = 3;
 /**
  * Last logo bitmap, set by onResume from the stored "bank" string and by a crop result;
  * onActivityResult saves it whenever it is non-null, whatever the request was.
  */
 Bitmap picBitmap ;
 /**
  * Holds the stored "bankname" value in onResume, where "a" selects the logo layout.
  */
 String flag;
 int flag2;
	/**
	 * Inflates the layout, installs the toolbar as the action bar, and then runs the one-time
	 * setup in init.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creayestatements);
		setTitle(null);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		init();
	}

	public void init() {
		_logoPic = (ImageView) findViewById(R.id.logoPic);

		_checkbal = (EditText) findViewById(R.id.textView3);
		_savbal = (EditText) findViewById(R.id.textView6);
		_bCheckbal = (EditText) findViewById(R.id.textView10);
		_bSavebal = (EditText) findViewById(R.id.textView14);
		_total = (TextView) findViewById(R.id.texttotal);

		_checkCLick = (RelativeLayout) findViewById(R.id.checkingClick);
		_savClick = (RelativeLayout) findViewById(R.id.saveClick);
		_bCheckClick = (RelativeLayout) findViewById(R.id.businesscheckingClick);
		_bSaveClick = (RelativeLayout) findViewById(R.id.businesssaveClick);
		_logout = (TextView) findViewById(R.id.logout);
		_chAcc = (TextView) findViewById(R.id.textView2);
		_saAcc = (TextView) findViewById(R.id.textView4);
		_bChAcc = (TextView) findViewById(R.id.textView11);
		_bSaAcc = (TextView) findViewById(R.id.textView15);
		_bankName = (TextView) findViewById(R.id.text_bankname);
		_bank = (TextView) findViewById(R.id.text_bank);
		_copyright =(TextView) findViewById(R.id.text_copyright);

		_currency1 = (TextView) findViewById(R.id.textView9);
		_currency2 = (TextView) findViewById(R.id.textView13);
		_currency3 = (TextView) findViewById(R.id.textView);
		_currency4 = (TextView) findViewById(R.id.textView7);
		acctxt1 = (TextView) findViewById(R.id.textView8);
		acctxt2 = (TextView) findViewById(R.id.textView12);
		acctxt3 = (TextView) findViewById(R.id.textView1);
		acctxt4 = (TextView) findViewById(R.id.textView5);
		usertxt = (TextView) findViewById(R.id.name_text);

		// Puts the cursor after any existing text in each balance field.
		_checkbal.setSelection(_checkbal.getText().length());
		_savbal.setSelection(_savbal.getText().length());
		_bCheckbal.setSelection(_bCheckbal.getText().length());
		_bSavebal.setSelection(_bSavebal.getText().length());

		_prefernce = getSharedPreferences(Constants.PreferenceName,
				Context.MODE_PRIVATE);

		// The four "...Acc" keys hold the digits typed in customDia, shown after a fixed
		// "xxxx-xxxx-" mask; keys that were never saved leave the layout text in place.
		if (_prefernce.contains("SavAcc")) {
			_saAcc.setText("xxxx-xxxx-"
					+ _prefernce.getString("SavAcc", ""));
		}
		if (_prefernce.contains("CheAcc")) {
			_chAcc.setText("xxxx-xxxx-"
					+ _prefernce.getString("CheAcc", ""));
		}
		if (_prefernce.contains("BSavAcc")) {
			_bSaAcc.setText("xxxx-xxxx-"
					+ _prefernce.getString("BSavAcc", ""));
		}
		if (_prefernce.contains("BCheAcc")) {
			_bChAcc.setText("xxxx-xxxx-"
					+ _prefernce.getString("BCheAcc", ""));
		}
		// The "...Acc1" keys hold the free-text account labels saved by customDiaAccData.
		if (_prefernce.contains("SavAcc1")) {
			acctxt2.setText((_prefernce.getString("SavAcc1","")));
		}
		if (_prefernce.contains("CheAcc1")) {
			acctxt1.setText(_prefernce.getString("CheAcc1",""));
		}
		if (_prefernce.contains("BSavAcc1")) {
			acctxt4.setText(_prefernce.getString("BSavAcc1",""));
		}
		if (_prefernce.contains("BCheAcc1")) {
			acctxt3.setText(_prefernce.getString("BCheAcc1",""));
		}

		// Only the saving balance decides whether defaults are needed; when it is empty, all four
		// keys are reset to "-774.00", committed and read back, so the parse below sees numbers.
		if (!_prefernce.getString(Constants.SavingBalance, "").equals("")) {
			checkBal = _prefernce.getString(Constants.CheckingBalance, "");
			savBal = _prefernce.getString(Constants.SavingBalance, "");
			bCheckBal = _prefernce.getString(Constants.BCheckingBalance, "");
			bSavBal = _prefernce.getString(Constants.BSavingBalance, "");

		} else {
			SharedPreferences.Editor editor = _prefernce.edit();
			editor.putString(Constants.SavingBalance, "-774.00");
			editor.putString(Constants.CheckingBalance, "-774.00");
			editor.putString(Constants.BSavingBalance, "-774.00");
			editor.putString(Constants.BCheckingBalance, "-774.00");
			editor.commit();

			checkBal = _prefernce.getString(Constants.CheckingBalance, "");
			savBal = _prefernce.getString(Constants.SavingBalance, "");
			bCheckBal = _prefernce.getString(Constants.BCheckingBalance, "");
			bSavBal = _prefernce.getString(Constants.BSavingBalance, "");
		}

		// With the four defaults, the total is 4 × -774.00 = -3096.0, stored as the string
		// "-3096.0".
		totBal = Double.parseDouble(checkBal) + Double.parseDouble(savBal)
				+ Double.parseDouble(bCheckBal) + Double.parseDouble(bSavBal);
		SharedPreferences.Editor editor = _prefernce.edit();
		editor.putString(Constants.TotalBalance, "" + totBal);
		editor.commit();
		// Groups thousands and shows at most two decimals without trailing zeros, e.g. 774.0 gives
		// "774" and 1234.5 gives "1,234.5"; updateCurrency appends the missing zeros.
		formatter = new DecimalFormat("#,###,###,###.##");

		// Each tile opens its own detail screen, passing an account-type key and the current
		// symbol.
		_checkCLick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateStatement.this,
						AccountDetalCheckin.class);
				intent.putExtra("acctype", "checking");
				intent.putExtra("symbol", _currencySet);
				startActivity(intent);
			}
		});
		_savClick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateStatement.this,
						AccountDetails.class);
				intent.putExtra("acctype", "saving");
				intent.putExtra("symbol", _currencySet);
				startActivity(intent);
			}
		});
		_bCheckClick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateStatement.this,
						BusinessCheckingDetail.class);
				intent.putExtra("acctype", "bchecking");
				intent.putExtra("symbol", _currencySet);
				startActivity(intent);
			}
		});
		_bSaveClick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateStatement.this,
						BusinessSavingDetail.class);
				intent.putExtra("acctype", "bsaving");
				intent.putExtra("symbol", _currencySet);
				startActivity(intent);
			}
		});
		// Finishing after starting Login removes this screen from the back stack.
		_logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateStatement.this, Login.class);
				startActivity(intent);
				finish();
			}
		});
		_copyright.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showInputDlg("CopyRight");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Each menu id is checked by its own if, and the call always ends in the superclass. Options
	 * that open a dialog first make the four balance fields non-clickable, and only action_accview
	 * turns them back on.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			_checkbal.setClickable(false);
			_savbal.setClickable(false);
			_bCheckbal.setClickable(false);
			_bSavebal.setClickable(false);
			customDia();
		}
		if (id == R.id.action_uploadlogo) {
			final Dialog dialog = new Dialog(CreateStatement.this);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.uploadlogo);
			dialog.show();
			// This marker is overwritten by onResume from the stored "bankname" value, which holds
			// "a" only after onActivityResult saves a logo.
			flag = "a";

			ImageView _imageGallery = (ImageView) dialog
					.findViewById(R.id.imageGallery);
			ImageView _imageCapture = (ImageView) dialog
					.findViewById(R.id.imageCapture);

			_imageGallery.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent pickPhoto = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pickPhoto, PICK_FROM_GALLERY);
					dialog.cancel();
				}
			});
			_imageCapture.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The photo is written to a timestamped file on external storage, and its URI
					// is kept in mAvatarCaptureUri. The camera result branch of onActivityResult
					// crops that file and does not read the returned intent.
					Intent intent = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					File f = new File(Environment.getExternalStorageDirectory(),
							"user_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
					mAvatarCaptureUri = Uri.fromFile(f);
					try {
						intent.putExtra(MediaStore.EXTRA_OUTPUT,mAvatarCaptureUri);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, PICK_FROM_CAMERA);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.cancel();
				}
			});
		}
		if (id == R.id.action_uploadbankname) {
			showInputDlg("BankName");
		}
		if (id == R.id.action_uploadbankaccountname) {
			_checkbal.setClickable(false);
			_savbal.setClickable(false);
			_bCheckbal.setClickable(false);
			_bSavebal.setClickable(false);
			customDiaAccData();
		}
		if (id == R.id.action_uploadUsername) {
			_checkbal.setClickable(false);
			_savbal.setClickable(false);
			_bCheckbal.setClickable(false);
			_bSavebal.setClickable(false);
			customDiaUsername();
		}

		if (id == R.id.action_accview) {
			_checkbal.setClickable(true);
			_savbal.setClickable(true);
			_bCheckbal.setClickable(true);
			_bSavebal.setClickable(true);
		}
		if (id == R.id.action_currencies) {
			_checkbal.setClickable(false);
			_savbal.setClickable(false);
			_bCheckbal.setClickable(false);
			_bSavebal.setClickable(false);
			customDiaCurrency();
		}

		if (id == R.id.action_logout) {
			Intent intent = new Intent(this, Login.class);
			startActivity(intent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs after onCreate and after every return to this screen, including after onActivityResult,
	 * so stored branding and balances are redrawn each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Branding lives in the separate "user_info" file. The defaults "World " and "Bank" fill
		// the two name views when nothing is stored.
		SharedPreferences prefUser = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String bank = prefUser.getString("bank", "World ");
		String bankname = prefUser.getString("bankname", "Bank");
		picBitmap = StringToBitMap(bank);
		flag= prefUser.getString("bankname", "Bank");

		// "bankname" set to "a" means "bank" holds a Base64 logo image
		if (flag.equalsIgnoreCase("a")) {
			_logoPic.setVisibility(View.VISIBLE);
			_bankName.setVisibility(View.GONE);
			_bank.setVisibility(View.GONE);

			picBitmap = StringToBitMap(bank);
			_logoPic.setImageBitmap(picBitmap);
		} else {
			// Text mode puts back the two halves of the name split by showInputDlg.
			_bankName.setText(bank);
			_bank.setText(bankname);
		}
		
		_checkbal.setSelection(_checkbal.getText().length());
		_savbal.setSelection(_savbal.getText().length());
		_bCheckbal.setSelection(_bCheckbal.getText().length());
		_bSavebal.setSelection(_bSavebal.getText().length());

		// Same defaulting as in init, so balances changed on the detail screens are picked up when
		// the user returns.
		if (!_prefernce.getString(Constants.SavingBalance, "").equals("")) {
			checkBal = _prefernce.getString(Constants.CheckingBalance, "");
			savBal = _prefernce.getString(Constants.SavingBalance, "");
			bCheckBal = _prefernce.getString(Constants.BCheckingBalance, "");
			bSavBal = _prefernce.getString(Constants.BSavingBalance, "");

		} else {
			SharedPreferences.Editor editor = _prefernce.edit();
			editor.putString(Constants.SavingBalance, "-774.00");
			editor.putString(Constants.CheckingBalance, "-774.00");
			editor.putString(Constants.BSavingBalance, "-774.00");
			editor.putString(Constants.BCheckingBalance, "-774.00");
			editor.commit();

			checkBal = _prefernce.getString(Constants.CheckingBalance, "");
			savBal = _prefernce.getString(Constants.SavingBalance, "");
			bCheckBal = _prefernce.getString(Constants.BCheckingBalance, "");
			bSavBal = _prefernce.getString(Constants.BSavingBalance, "");
		}

		Log.e("Balances", bCheckBal + ":" + bSavBal + ":" + checkBal + ":"
				+ savBal);
		// The total is recomputed before updateCurrency, which reads totBal together with the four
		// strings.
		totBal = Double.parseDouble(checkBal) + Double.parseDouble(savBal)
				+ Double.parseDouble(bCheckBal) + Double.parseDouble(bSavBal);

		SharedPreferences.Editor editor = _prefernce.edit();
		editor.putString(Constants.TotalBalance, "" + totBal);
		editor.commit();

		updateCurrency();
	}

	public void showInputDlg(final String inputType) {

		final Dialog dialog = new Dialog(CreateStatement.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.changebankname);

		final EditText _editText = (EditText) dialog
				.findViewById(R.id.edit_text);

		if(inputType.equals("BankName")){
			_editText.setHint("Enter Bank Name");
		}else if(inputType.equals("CopyRight")){
			_editText.setHint("copyright year");
			// Limits the year to digits and at most four characters.
			_editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			_editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		}

		Button _btnCancel = (Button) dialog.findViewById(R.id.button_cancel);
		Button _btnSave = (Button) dialog.findViewById(R.id.button_save);
		_btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		_btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(inputType.equals("BankName")){
					_logoPic.setVisibility(View.GONE);
					String test = _editText.getText().toString();

					// split into leading words and the last word
					int space = test.lastIndexOf(" ");
					// E.g. "First National Bank" gives firstWords "First National" and lastWord
					// "Bank"; "Acme" has no space, so lastWord is null and the second view is
					// cleared.
					String firstWords = space < 0 ? test : test.substring(0, space);
					String lastWord = space < 0 ? null : test.substring(space + 1);
					Toast.makeText(CreateStatement.this, firstWords, Toast.LENGTH_LONG).show();
					
					if (lastWord == null) {
						_bankName.setVisibility(View.VISIBLE);
						_bankName.setText(firstWords);
						_bank.setText("");
					} else {
						Toast.makeText(CreateStatement.this, lastWord, Toast.LENGTH_LONG).show();
						_bankName.setVisibility(View.VISIBLE);
						_bank.setVisibility(View.VISIBLE);
						_bank.setText(lastWord);
						_bankName.setText(firstWords);
					}
				}else if(inputType.equals("CopyRight")){
					_copyright.setText("Copyright Mobile Banking "+_editText.getText().toString()+". All rights reserved");
				}
				
				// These color and toolbar changes run in both modes, not only for the bank name.
				_bankName.setTextColor(getResources().getColor(R.color.blue));
				_bank.setTextColor(getResources().getColor(R.color.orange));
				mToolbar.setBackgroundResource(R.color.grey);
				dialog.cancel();

				if(inputType.equals("BankName")){
					SharedPreferences.Editor editor = getSharedPreferences(
							"user_info", Context.MODE_PRIVATE).edit();
					editor.putString("bank", _bankName.getText().toString());
					editor.putString("bankname", _bank.getText().toString());
					editor.commit();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Edits the four masked account numbers. Empty fields are skipped, and non-empty fields
	 * shorter than 4 characters raise a toast. Other values are stored and shown, e.g. "1234"
	 * becomes "xxxx-xxxx-1234"; no maximum length is checked here.
	 */
	public void customDia() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.changeaccount);

		final EditText _savAcc = (EditText) dialog.findViewById(R.id.savacc);
		final EditText _cheAcc = (EditText) dialog.findViewById(R.id.checkacc);
		final EditText _savBAcc = (EditText) dialog.findViewById(R.id.savbacc);
		final EditText _cheBAcc = (EditText) dialog
				.findViewById(R.id.checkbacc);

		Button _btnCancel = (Button) dialog.findViewById(R.id.button_cancel);
		Button _btnSave = (Button) dialog.findViewById(R.id.button_save);
		_btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		_btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = _prefernce.edit();

				if (!_savAcc.getText().toString().equals("")) {
					if (_savAcc.getText().toString().length() < 4) {
						Toast.makeText(CreateStatement.this,
								"Please enter 4 digits", Toast.LENGTH_LONG)
								.show();
					} else {
						editor.putString("SavAcc", _savAcc.getText()
								.toString());
						_saAcc.setText("xxxx-xxxx-"
								+ _savAcc.getText().toString());
						// Any accepted field closes the dialog, even if another field in the same
						// save failed the length check.
						dialog.cancel();
					}
				}
				if (!_cheAcc.getText().toString().equals("")) {
					if (_cheAcc.getText().toString().length() < 4) {
						Toast.makeText(CreateStatement.this,
								"Please enter 4 digits", Toast.LENGTH_LONG)
								.show();
					} else {
						editor.putString("CheAcc", _cheAcc.getText()
								.toString());
						_chAcc.setText("xxxx-xxxx-"
								+ _cheAcc.getText().toString());
						dialog.cancel();
					}
				}
				if (!_savBAcc.getText().toString().equals("")) {
					if (_savBAcc.getText().toString().length() < 4) {
						Toast.makeText(CreateStatement.this,
								"Please enter 4 digits", Toast.LENGTH_LONG)
								.show();
					} else {
						editor.putString("BSavAcc", _savBAcc.getText()
								.toString());
						_bSaAcc.setText("xxxx-xxxx-"
								+ _savBAcc.getText().toString());
						dialog.cancel();
					}
				}
				if (!_cheBAcc.getText().toString().equals("")) {
					if (_cheBAcc.getText().toString().length() < 4) {
						Toast.makeText(CreateStatement.this,
								"Please enter 4 digits", Toast.LENGTH_LONG)
								.show();
					} else {
						editor.putString("BCheAcc", _cheBAcc.getText()
								.toString());
						_bChAcc.setText("xxxx-xxxx-"
								+ _cheBAcc.getText().toString());
						dialog.cancel();
					}
				}
				// A single commit writes only the fields that passed, so a rejected field leaves
				// its earlier stored value unchanged.
				editor.commit();
			}
		});
		dialog.show();
	}

	/**
	 * Edits the four account labels. A field is stored and shown when it is non-empty and has
	 * non-space characters.
	 */
	public void customDiaAccData() {
		final Dialog dialog1 = new Dialog(this);
		dialog1.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.accountdata);

		final EditText _savAcc1 = (EditText) dialog1.findViewById(R.id.savacc2);
		final EditText _cheAcc1 = (EditText) dialog1.findViewById(R.id.checkacc2);
		final EditText _savBAcc1 = (EditText) dialog1.findViewById(R.id.savbacc2);
		final EditText _cheBAcc1 = (EditText) dialog1.findViewById(R.id.checkbacc2);

		Button _btnCancel1 = (Button) dialog1.findViewById(R.id.button_cancel1);
		Button _btnSave1 = (Button) dialog1.findViewById(R.id.button_save1);
		_btnCancel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.cancel();
			}
		});
		_btnSave1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = _prefernce.edit();

				if (!_savAcc1.getText().toString().equals("")) {
					// After the non-empty test, this only fails for input made entirely of
					// whitespace, such as "   ".
					if (_savAcc1.getText().toString().trim().length() < 1) {
						Toast.makeText(CreateStatement.this,
								"Please enter your name", Toast.LENGTH_LONG)
								.show();
					} else {
						editor.putString("SavAcc1", _savAcc1.getText()
								.toString());
						acctxt2.setText(_savAcc1.getText().toString());
						dialog1.cancel();
					}
				}
				if (!_cheAcc1.getText().toString().equals("")) {
					if (_cheAcc1.getText().toString().trim().length() < 1) {
						Toast.makeText(CreateStatement.this,
								"Please enter your name", Toast.LENGTH_LONG)
								.show();
					} else {
						editor.putString("CheAcc1", _cheAcc1.getText()
								.toString());
						acctxt1.setText(_cheAcc1.getText().toString());
						dialog1.cancel();
					}
				}
				if (!_savBAcc1.getText().toString().equals("")) {
					if (_savBAcc1.getText().toString().trim().length() < 1) {
						Toast.makeText(CreateStatement.this,
								"Please enter your name", Toast.LENGTH_LONG)
								.show();
					} else {
						editor.putString("BSavAcc1", _savBAcc1.getText()
								.toString());
						acctxt4.setText(_savBAcc1.getText().toString());
						dialog1.cancel();
					}
				}
				if (!_cheBAcc1.getText().toString().equals("")) {
					if (_cheBAcc1.getText().toString().trim().length() < 1) {
						Toast.makeText(CreateStatement.this,
								"Please enter your name", Toast.LENGTH_LONG)
								.show();
					} else {
						editor.putString("BCheAcc1", _cheBAcc1.getText()
								.toString());
						acctxt3.setText(_cheBAcc1.getText().toString());
						dialog1.cancel();
					}
				}
				editor.commit();
			}
		});
		dialog1.show();
	}

	/**
	 * Stores a non-empty name under "lastname", then shows the greeting line with it.
	 */
	public void customDiaUsername(){
		final Dialog dialog1 = new Dialog(this);
		dialog1.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.addusername);

		final EditText _username = (EditText) dialog1.findViewById(R.id.edit_username);

		Button _btnCancel5 = (Button) dialog1.findViewById(R.id.button_usercancel);
		Button _btnSave5 = (Button) dialog1.findViewById(R.id.button_usersave);
		_btnCancel5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.cancel();
			}
		});
		_btnSave5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = _prefernce.edit();

				if (!_username.getText().toString().equals("")) {
					if (_username.getText().toString() == null) {
						Toast.makeText(CreateStatement.this,
								"Please enter your last name", Toast.LENGTH_LONG)
								.show();
					} else {
						usertxt.setVisibility(View.VISIBLE);
						editor.putString("lastname", _username.getText()
								.toString());
						usertxt.setText(" Welcome, " + _username.getText().toString());
						dialog1.cancel();
					}
				}
				editor.commit();
			}
		});
		dialog1.show();
	}

	
	/**
	 * Lists the currency labels; tapping row i selects _symbol[i], e.g. row 1 gives "€", then
	 * closes the dialog and redraws every amount.
	 */
	public void customDiaCurrency() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.currency_dia);
		ListView _listView = (ListView) dialog.findViewById(R.id.listView2);

		CustomAdapter adapter = new CustomAdapter(_currency);
		_listView.setAdapter(adapter);
		_listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				_currencySet = _symbol[position];
				dialog.dismiss();

				updateCurrency();
			}
		});
		dialog.show();
	}

	/**
	 * Writes each balance without its sign into the editable fields and moves the sign into the
	 * matching currency label. E.g. savBal "-774.00" shows "774" with label "-$", and the padding
	 * below then makes the field "774.00".
	 */
	public void updateCurrency() {
		double saveVal = Math.abs(Double.parseDouble(savBal));
		double checkVal = Math.abs(Double.parseDouble(checkBal));
		double bSaveVal = Math.abs(Double.parseDouble(bSavBal));
		double bCheckVal = Math.abs(Double.parseDouble(bCheckBal));
		_savbal.setText("" + formatter.format(saveVal));
		_checkbal.setText("" + formatter.format(checkVal));
		_bSavebal.setText("" + formatter.format(bSaveVal));
		_bCheckbal.setText("" + formatter.format(bCheckVal));

		if (Double.parseDouble(savBal) < 0)
			_currency4.setText("-" + _currencySet);
		else
			_currency4.setText(_currencySet);
		if (Double.parseDouble(checkBal) < 0)
			_currency3.setText("-" + _currencySet);
		else
			_currency3.setText(_currencySet);

		if (Double.parseDouble(bCheckBal) < 0)
			_currency1.setText("-" + _currencySet);
		else
			_currency1.setText(_currencySet);
		if (Double.parseDouble(bSavBal) < 0)
			_currency2.setText("-" + _currencySet);
		else
			_currency2.setText(_currencySet);

		// The total carries both sign and symbol in one string, e.g. -3096.0 gives "-$3,096"
		// before padding.
		if (totBal < 0)
			_total.setText("-" + _currencySet + formatter.format(Math.abs(totBal)));
		else
			_total.setText(_currencySet + formatter.format(totBal));
		
		// pad the formatted amounts to two decimal places
		totBal = Math.round(totBal * 100.0) / 100.0;
		if (Math.round(totBal * 100) % 100 == 0) {
	      _total.setText(_total.getText().toString() + ".00");
		} else if (Math.round(totBal * 100) % 10 == 0) {
			_total.setText(_total.getText().toString() + "0");
		}
		saveVal = Math.round(saveVal * 100.0) / 100.0;
		if (Math.round(saveVal * 100) % 100 == 0) {
	      _savbal.setText(_savbal.getText().toString() + ".00");
		} else if (Math.round(saveVal * 100) % 10 == 0) {
			_savbal.setText(_savbal.getText().toString() + "0");
		}
		checkVal = Math.round(checkVal * 100.0) / 100.0;
		if (Math.round(checkVal * 100) % 100 == 0) {
	      _checkbal.setText(_checkbal.getText().toString() + ".00");
		} else if (Math.round(checkVal * 100) % 10 == 0) {
			_checkbal.setText(_checkbal.getText().toString() + "0");
		}
		bSaveVal = Math.round(bSaveVal * 100.0) / 100.0;
		if (Math.round(bSaveVal * 100) % 100 == 0) {
	      _bSavebal.setText(_bSavebal.getText().toString() + ".00");
		} else if (Math.round(bSaveVal * 100) % 10 == 0) {
			_bSavebal.setText(_bSavebal.getText().toString() + "0");
		}
		bCheckVal = Math.round(bCheckVal * 100.0) / 100.0;
		if (Math.round(bCheckVal * 100) % 100 == 0) {
	      _bCheckbal.setText(_bCheckbal.getText().toString() + ".00");
		} else if (Math.round(bCheckVal * 100) % 10 == 0) {
			_bCheckbal.setText(_bCheckbal.getText().toString() + "0");
		}
	}

	/**
	 * Camera and gallery results both go through performCrop, and only the crop result supplies a
	 * bitmap, taken from its "data" extra. The later block runs for every result, including a
	 * cancelled one.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && requestCode == PICK_FROM_CAMERA) {
			performCrop(mAvatarCaptureUri);
		} else if (resultCode == Activity.RESULT_OK  && requestCode == PICK_FROM_GALLERY) {
			Uri selectedImage = data.getData();
			performCrop(selectedImage);
		} else if (resultCode == Activity.RESULT_OK && requestCode == PIC_CROP) {
			Bundle extras = data.getExtras();
			picBitmap = extras.getParcelable("data");
		}
		// A non-null bitmap is shown and saved as a Base64 string under "bank" with "bankname" set
		// to "a", which hides the two bank name views. Because picBitmap can still hold the logo
		// from onResume, this can also run before any new crop arrives.
		if (picBitmap != null) {
			_logoPic.setVisibility(View.VISIBLE);
			AQuery aq = new AQuery(this);
			aq.id(_logoPic).image(picBitmap);

			SharedPreferences pref = getSharedPreferences("user_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("bank", BitMapToString(picBitmap));
			editor.putString("bankname", "a");
			editor.commit();
			_bankName.setVisibility(View.GONE);
			_bank.setVisibility(View.GONE);

		} else {
			strBase64Avatar = "default";
		}

		SharedPreferences prefUser = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefUser.edit();
	}

	/**
	 * Asks an external app to crop the image through the "com.android.camera.action.CROP" action,
	 * which is not part of the public SDK. If no app handles it, a toast is shown and the flow
	 * stops. "return-data" asks the app to return the cropped bitmap in the extras that the
	 * PIC_CROP branch reads.
	 */
	private void performCrop(Uri uri) {
		try {
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(uri, "image/*");
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("return-data", true);
			startActivityForResult(cropIntent, PIC_CROP);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(this, "Sorry! No app to crop the image", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Serialises the logo as PNG (the quality argument has no effect on PNG) and encodes it with
	 * Base64.DEFAULT, the same flag StringToBitMap decodes with.
	 */
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}
	
	/**
	 * Returns null when the Base64 decoding throws, and BitmapFactory also returns null for bytes
	 * that are not an image, so callers must handle a null bitmap.
	 */
	public Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}

	/**
	 * Feeds the currency labels to the picker list. The click handler uses only the row position,
	 * so getItem and getItemId return placeholders.
	 */
	public class CustomAdapter extends BaseAdapter {
		String[] _currencyGet;

		public CustomAdapter(String[] _currencynew) {
			_currencyGet = _currencynew;
		}

		@Override
		public int getCount() {
			return _currencyGet.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A new row is inflated on every call because the recycled view is ignored. The label
			// comes from the outer _currency array, which is the same array the dialog passes in.
			View vie = getLayoutInflater().inflate(R.layout.currencyitem,
					parent, false);

			TextView _text = (TextView) vie.findViewById(R.id.text);
			_text.setText(_currency[position]);

			return vie;
		}
	}
}
