/*
 * Shows an editable list of ten checking transactions and a running balance, both kept in
 * SharedPreferences under per-row keys such as "amtbcheck3". On first launch, init seeds those
 * keys from the built-in arrays; on later launches, it reads them back. Tapping a row opens
 * customDia, whose Save button writes the edited fields back to the keys and to the in-memory map
 * and recomputes the total from the stored amounts. Rows 1, 4 and 8 are always subtracted, shown
 * in red and labelled Return or Payment, whatever their Pending/Cleared type.
 */
package and.com.fakebankstatement;

import and.com.fakebankstatement.utils.Constants;
import and.com.fakebankstatement.utils.NumberTextWatcher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BusinessCheckingDetail extends Activity
{
	/**
	 * Points at the date view of the most recently opened edit dialog, so pickerListener writes
	 * the picked date into that dialog.
	 */
	TextView							_textDate;
	Button								_totalBal;
	CustomAdapter						adapter;
	/**
	 * One map per row with keys name, date, amt and type; the same list instance is shared with
	 * the adapter, so edits to it appear after notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, String>>	_arrayList;
	ListView							_lsitView;

	SharedPreferences					_prefernce;
	static final int					DATE_PICKER_ID	= 1111;

	/**
	 * Seed values for the date picker; customDia resets them to today each time it opens.
	 */
	private int							year;
	private int							month;
	private int							day;

	/**
	 * Seed rows, read in parallel by index; _name, _date, _amount and _settype must stay the same
	 * length.
	 */
	String[]							_name			= { "WM SUPERCENTER #2649", "TRAVELOCITY.COM",
			"TRAVELOCITY.COM", "TRAVELOCITY.COM", "Payment Thank You - Web", "TWC*TIMEWARNER CABLE", "AUTO RENEWAL STICK",
			"DALLAS CNTY VEHREG", "Payment Thank You - Web", "7-ELEVEN 22654"			};

	String[]							_date			= { "Feb 02, 2016", "Jan 26, 2016", "Jan 26, 2016", "Jan 25, 2016", "Jan 22, 2016",
			"Feb 05, 2016", "Feb 05, 2016", "Feb 05, 2016", "Feb 05, 2016", "Feb 05, 2016"							};

	String[]							_amount			= { "30.72", "20", "20", "20", "861.67", "57.73", "2.00", "71.25", "116.25", "22.22"			};

	String[]							_settype		= { "Pending", "Pending", "Cleared", "Pending", "Cleared", "Cleared", "Cleared",
			"Cleared", "Cleared", "Cleared"											};

	/**
	 * Spinner choices; index 0 is Pending and index 1 is Cleared, matching the setSelection calls
	 * in customDia.
	 */
	String[]							_transtyp		= { "Pending", "Cleared"												};
	/**
	 * Last spinner position reported by the listener; Save maps it through _transtyp.
	 */
	int									trstype			= 0;
	/**
	 * Signed total of all ten amounts; rows 1, 4 and 8 count negative.
	 */
	double								_sum			= 0;
	String								_currencySet	= "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountdetail);
		// Currency symbol placed before every amount in the list.
		_currencySet = getIntent().getStringExtra("symbol");
		init();
	}

	public void init()
	{
		_totalBal = (Button) findViewById(R.id.detailbutton);
		_prefernce = getSharedPreferences(Constants.PreferenceName, Context.MODE_PRIVATE);
		_lsitView = (ListView) findViewById(R.id.listView);
		_arrayList = new ArrayList<HashMap<String, String>>();

		// The balance shown here is replaced at the end of init by the value recomputed into
		// "totbcheck".
		if (_prefernce.contains(Constants.BCheckingBalance))
		{
			_totalBal.setText("" + String.format("%.2f", (Double.parseDouble(_prefernce.getString(Constants.BCheckingBalance, "")))));
		}

		// "namebcheck0" marks whether the rows were seeded before; if it is missing, the defaults
		// are written and summed.
		if (!_prefernce.contains("namebcheck0"))
		{
			for (int i = 0; i < _name.length; i++)
			{
				HashMap<String, String> _hash = new HashMap<String, String>();
				_hash.put("name", _name[i]);
				_hash.put("date", _date[i]);
				_hash.put("amt", _amount[i]);
				_hash.put("type", _settype[i]);
				_arrayList.add(_hash);

			}
			for (int j = 0; j < _name.length; j++)
			{
				Editor editor = _prefernce.edit();
				editor.putString("namebcheck" + j, _arrayList.get(j).get("name"));
				editor.putString("datebcheck" + j, _arrayList.get(j).get("date"));
				editor.putString("amtbcheck" + j, _arrayList.get(j).get("amt"));
				editor.putString("trntype" + j, _arrayList.get(j).get("type"));
				editor.commit();
				// With the seed amounts, the added rows total 223.92 and rows 1, 4 and 8 total
				// 997.92, so the stored sum is about -774 and displays as -774.00.
				if (j == 1 || j == 4 || j == 8)
					_sum = _sum - Double.parseDouble(_arrayList.get(j).get("amt"));
				else
					_sum = _sum + Double.parseDouble(_arrayList.get(j).get("amt"));
			}

			Editor editor = _prefernce.edit();

			editor.putString("totbcheck", _sum + "");
			editor.commit();
		}
		else
		{
			// Reads a fixed ten rows, the same count the seed arrays hold; missing keys come back
			// as empty strings.
			for (int i = 0; i < 10; i++)
			{
				HashMap<String, String> _hash = new HashMap<String, String>();
				_hash.put("name", _prefernce.getString("namebcheck" + i, ""));
				_hash.put("date", _prefernce.getString("datebcheck" + i, ""));
				_hash.put("amt", _prefernce.getString("amtbcheck" + i, ""));
				_hash.put("type", _prefernce.getString("trntype" + i, ""));
				_arrayList.add(_hash);
				if (i == 1 || i == 4 || i == 8)
				{
					if (!_prefernce.getString("amtbcheck" + i, "").equals(""))
					{
						// Commas are stripped before parsing, so a stored amount like "1,250.00"
						// adds 1250.0; an empty amount adds nothing.
						if (_prefernce.getString("amtbcheck" + i, "").contains(","))
							_sum = _sum - Double.parseDouble(_prefernce.getString("amtbcheck" + i, "").replaceAll(",", "").trim());
						else
							_sum = _sum - Double.parseDouble(_prefernce.getString("amtbcheck" + i, ""));
					}
					else
						_sum = _sum - 0;
				}
				else
				{
					if (!_prefernce.getString("amtbcheck" + i, "").equals(""))
					{
						if (_prefernce.getString("amtbcheck" + i, "").contains(","))
							_sum = _sum + Double.parseDouble(_prefernce.getString("amtbcheck" + i, "").replaceAll(",", "").trim());
						else
							_sum = _sum + Double.parseDouble(_prefernce.getString("amtbcheck" + i, ""));
					}
					else
						_sum = _sum + 0;
				}

			}
			Editor editor = _prefernce.edit();

			editor.putString("totbcheck", _sum + "");
			editor.commit();
		}

		// Shows the total just stored, formatted to two decimals.
		_totalBal.setText("" + String.format("%.2f", (Double.parseDouble(_prefernce.getString("totbcheck", "")))));

		adapter = new CustomAdapter(_arrayList);
		_lsitView.setAdapter(adapter);

		_lsitView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Only the row position is passed on; customDia uses it both as the list index and
				// as the key suffix.
				customDia(position);

			}
		});
	}

	public void customDia(final int newi)
	{
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dia);
		final EditText _editDesc = (EditText) dialog.findViewById(R.id.editText_desc);
		final EditText _editAmt = (EditText) dialog.findViewById(R.id.editText_amt);
		Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
		// Stored in the field rather than a local so pickerListener can reach it.
		_textDate = (TextView) dialog.findViewById(R.id.textview_date);
		_editDesc.setText(_arrayList.get(newi).get("name"));
		_editAmt.setText(_arrayList.get(newi).get("amt"));
		_textDate.setText(_arrayList.get(newi).get("date"));

		// Attaches a NumberTextWatcher to the amount field; any commas it leaves in the text are
		// stripped again when totals are summed.
		_editAmt.addTextChangedListener(new NumberTextWatcher(_editAmt));
		Button _btnCancel = (Button) dialog.findViewById(R.id.button_cancel);
		Button _btnSave = (Button) dialog.findViewById(R.id.button_save);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, _transtyp);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		// Any type other than "Cleared", including an empty one, preselects Pending.
		if (_arrayList.get(newi).get("type").equals("Cleared"))
		{
			spinner.setSelection(1);
		}
		else
			spinner.setSelection(0);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				trstype = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		// Today's date becomes the picker's starting point for the dialog built by onCreateDialog.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		_textDate.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The Activity builds the dialog through onCreateDialog the first time this id is
				// shown and reuses it after that.
				showDialog(DATE_PICKER_ID);

			}
		});

		_btnCancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				dialog.cancel();
			}

		});
		_btnSave.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// The dialog is closed first, but the edit fields stay readable for the writes
				// below.
				dialog.cancel();
				Editor editor = _prefernce.edit();
				editor.putString("namebcheck" + newi, _editDesc.getText().toString().trim());
				editor.putString("amtbcheck" + newi, _editAmt.getText().toString().trim());
				editor.putString("datebcheck" + newi, _textDate.getText().toString().trim());
				// trstype 0 stores "Pending" and 1 stores "Cleared".
				editor.putString("trntype" + newi, _transtyp[trstype]);

				editor.commit();

				// The in-memory row is updated with the same trimmed values that were stored, so
				// the list matches what a later init would read back.
				_arrayList.get(newi).put("name", _editDesc.getText().toString().trim());
				_arrayList.get(newi).put("amt", _editAmt.getText().toString().trim());
				_arrayList.get(newi).put("date", _textDate.getText().toString().trim());
				_arrayList.get(newi).put("type", _transtyp[trstype]);

				adapter.notifyDataSetChanged();

				// The total is rebuilt from all ten stored amounts, after the commit above, so it
				// reflects the row just saved.
				_sum = 0;

				for (int i = 0; i < 10; i++)
				{
					if (i == 1 || i == 4 || i == 8)
					{
						if (!_prefernce.getString("amtbcheck" + i, "").equals(""))
						{
							if (_prefernce.getString("amtbcheck" + i, "").contains(","))
								_sum = _sum - Double.parseDouble(_prefernce.getString("amtbcheck" + i, "").replaceAll(",", "").trim());
							else
								_sum = _sum - Double.parseDouble(_prefernce.getString("amtbcheck" + i, ""));
						}
						else
							_sum = _sum - 0;
					}
					else
					{
						if (!_prefernce.getString("amtbcheck" + i, "").equals(""))
						{
							if (_prefernce.getString("amtbcheck" + i, "").contains(","))
								_sum = _sum + Double.parseDouble(_prefernce.getString("amtbcheck" + i, "").replaceAll(",", "").trim());
							else
								_sum = _sum + Double.parseDouble(_prefernce.getString("amtbcheck" + i, ""));
						}
						else
							_sum = _sum + 0;
					}

				}
				// Both keys get the new total: "totbcheck" feeds this screen, and
				// Constants.BCheckingBalance is the key init shows first when it exists.
				editor.putString("totbcheck", _sum + "");
				editor.putString(Constants.BCheckingBalance, _sum + "");
				editor.commit();
				_totalBal.setText("" + String.format("%.2f", (Double.parseDouble(_prefernce.getString("totbcheck", "")))));

			}

		});

		dialog.show();

	}

	private DatePickerDialog.OnDateSetListener	pickerListener	= new DatePickerDialog.OnDateSetListener()
																{

																	// when dialog box is closed, below method will be called.
																	@Override
																	public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
																			int selectedDay)
																	{

																		year = selectedYear;
																		month = selectedMonth;
																		day = selectedDay;
																		// Calendar months are zero-based, so selectedMonth 0
																		// is written as month 1; single-digit parts such as
																		// "-1-5" still parse with "yyyy-MM-dd".
																		String _datenew = year + "-" + (month + 1) + "-" + day;
																		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
																		Date _date = null;
																		try
																		{
																			_date = timeFormat.parse(_datenew);
																		}
																		catch (ParseException e)
																		{
																			e.printStackTrace();
																		}

																		// Reformats into the "MMM dd, yyyy" style used by
																		// the seed dates, so edited and seeded rows look
																		// alike.
																		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
																		String _datelast = dateFormat.format(_date);
																		_textDate.setText(_datelast);

																	}
																};

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
		// Opens on the year, month and day last set by customDia or by a previous pick.
		case DATE_PICKER_ID:

			// open datepicker dialog.
			// set date picker for current date
			// add pickerListener listner to date picker
			dialog = new DatePickerDialog(this, pickerListener, year, month, day);
			break;
		}
		return dialog;
	}

	/**
	 * Renders _arrayList rows; getItem and getItemId return placeholders because the click handler
	 * works from the position alone.
	 */
	public class CustomAdapter extends BaseAdapter
	{
		ArrayList<HashMap<String, String>>	_listArray;
		HashMap<String, String>				_listMap;

		public CustomAdapter(ArrayList<HashMap<String, String>> _newArray)
		{
			_listArray = _newArray;
		}

		@Override
		public int getCount()
		{
			return _listArray.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent)
		{

			View vie = getLayoutInflater().inflate(R.layout.detaillistitem, parent, false);
			TextView desc = (TextView) vie.findViewById(R.id.desciption);
			TextView date = (TextView) vie.findViewById(R.id.date);
			TextView amount = (TextView) vie.findViewById(R.id.amount);
			TextView purchase = (TextView) vie.findViewById(R.id.purchasetype);
			TextView pendingtyp = (TextView) vie.findViewById(R.id.trstype);

			// The sign and colour depend only on the row position, matching the positions the
			// totals subtract.
			if (position == 1 || position == 4 || position == 8)
			{
				amount.setText("-" + _currencySet + _listArray.get(position).get("amt"));
				amount.setTextColor(Color.parseColor("#ff0000"));
			}
			else
			{
				amount.setText(_currencySet + _listArray.get(position).get("amt"));
				amount.setTextColor(Color.parseColor("#000000"));
			}
			// Position 1 is labelled Return, positions 4 and 8 are labelled Payment, and every
			// other row is labelled Sale.
			if (position == 1)
			{
				purchase.setText("Return");
			}
			else if (position == 4 || position == 8)
			{
				purchase.setText("Payment");
			}
			else
			{
				purchase.setText("Sale");
			}

			desc.setText(_listArray.get(position).get("name"));
			date.setText(_listArray.get(position).get("date"));
			pendingtyp.setText(_listArray.get(position).get("type"));

			return vie;
		}

	}
}
