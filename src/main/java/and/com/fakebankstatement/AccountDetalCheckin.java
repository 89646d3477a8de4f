/*
 * Shows a ten-row transaction list with a total balance, and lets the user edit any row. On first
 * launch the rows come from the fixed arrays and are written to SharedPreferences under indexed
 * keys such as namecheck0 to namecheck9; later launches read them back from there. Tapping a row
 * opens an edit dialog, and its save button writes the row back to preferences, updates the list
 * and recomputes the total. Rows 1, 4 and 8 are handled by position as credits: they are
 * subtracted from the total and shown in red with a minus sign.
 */
package and.com.fakebankstatement;

import and.com.fakebankstatement.utils.Constants;
import and.com.fakebankstatement.utils.NumberTextWatcher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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

public class AccountDetalCheckin extends Activity
{
	ArrayList<HashMap<String,String>> _arrayList;
	
	ListView _lsitView;
	
	/**
	 * Parallel arrays: index i of _name, _date, _amount and _settype together make row i. All four
	 * hold ten entries, which the fixed loops of ten in init and in the save handler rely on.
	 */
	String [] _name = {"WM SUPERCENTER #2649","TRAVELOCITY.COM","TRAVELOCITY.COM","TRAVELOCITY.COM","Payment Thank You - Web","TWC*TIMEWARNER CABLE","AUTO RENEWAL STICK","DALLAS CNTY VEHREG","Payment Thank You - Web","7-ELEVEN 22654"};
	
	String [] _date = {"Feb 02, 2016","Jan 26, 2016","Jan 26, 2016","Jan 25, 2016","Jan 22, 2016","Feb 05, 2016","Feb 05, 2016","Feb 05, 2016","Feb 05, 2016","Feb 05, 2016"};
	
	String [] _amount = {"30.72","20","20","20","861.67","57.73","2.00","71.25","116.25","22.22"};
	
	String [] _settype = {"Pending","Pending","Cleared","Pending","Cleared","Cleared","Cleared","Cleared","Cleared","Cleared"};
	
	/**
	 * The order matters, because spinner position 0 means Pending and position 1 means Cleared,
	 * and trstype indexes this array.
	 */
	String [] _transtyp = {"Pending","Cleared"};
	
	SharedPreferences _prefernce;
	
	/**
	 * Running total. init adds to it from zero, and the save handler resets it before recomputing.
	 */
	double _sum = 0;
	
	Button _totalBal;
	 
	CustomAdapter adapter;
	
	 
	/**
	 * Last position chosen in the spinner, used as an index into _transtyp when a row is saved. It
	 * is a field, so it carries over from one dialog to the next.
	 */
	int trstype =0;
	
	String _currencySet = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.accountdetail);
		_currencySet = getIntent().getStringExtra("symbol");
		init();
		
	}
	public void init()
	{
		_totalBal=(Button)findViewById(R.id.detailbutton);
		_prefernce = getSharedPreferences(Constants.PreferenceName, Context.MODE_PRIVATE);
		_lsitView=(ListView)findViewById(R.id.listView);
		_arrayList = new ArrayList<HashMap<String,String>>();
		
		if(_prefernce.contains(Constants.CheckingBalance))
		{
			// Temporary text only; the total computed at the end of init replaces it.
			_totalBal.setText(""+String.format("%.2f", Double.parseDouble(_prefernce.getString(Constants.CheckingBalance, ""))));
		}
		 
		
		
		
		
		// The presence of namecheck0 marks the preferences as already seeded, so the fixed arrays
		// are used only when it is absent.
		if(!_prefernce.contains("namecheck0"))
		{
			for(int i=0;i<_name.length;i++)
			{
				HashMap<String,String> _hash= new HashMap<String,String>();
				_hash.put("name", _name[i]);
				_hash.put("date",_date[i]);
				_hash.put("amt",_amount[i]);
				_hash.put("type",_settype[i]);
				_arrayList.add(_hash);
			}
			
			for(int j=0;j<_name.length;j++)
			{
				// A separate edit and commit is made for each row, so the ten rows are written one
				// at a time.
				SharedPreferences.Editor editor = _prefernce.edit();
				editor.putString("namecheck"+j, _arrayList.get(j).get("name"));
				editor.putString("datecheck"+j, _arrayList.get(j).get("date"));
				editor.putString("amtcheck"+j, _arrayList.get(j).get("amt"));
				editor.putString("trntype"+j, _arrayList.get(j).get("type"));
				editor.commit();
				
				
				// rows 1, 4 and 8 are credits and reduce the total
				if(j==1 || j==4 || j==8)
				{
					// Seed total worked through: the debits 30.72+20+20+57.73+2.00+71.25+22.22
					// give 223.92, the credits 20+861.67+116.25 give 997.92, so totcheck becomes
					// about -774.0.
					_sum = _sum - (Double.parseDouble(_arrayList.get(j).get("amt")));
				}
				else
				{
					_sum = _sum + (Double.parseDouble(_arrayList.get(j).get("amt")));
				}
			}
			SharedPreferences.Editor editor = _prefernce.edit();
			editor.putString("totcheck", ""+_sum);
			editor.commit();
	}
		else
		{
			// Reload path: always reads indexes 0 to 9, and any missing key yields empty strings.
			for(int i=0;i<10;i++)
			{

				HashMap<String,String> _hash= new HashMap<String,String>();
				_hash.put("name", _prefernce.getString("namecheck"+i, ""));
				_hash.put("date",_prefernce.getString("datecheck"+i, ""));
				_hash.put("amt",_prefernce.getString("amtcheck"+i, ""));
				_hash.put("type",_prefernce.getString("trntype"+i, ""));
				_arrayList.add(_hash);
				
				 
					if(i==1 || i==4 || i==8)
					{
						// An empty stored amount adds nothing to the total.
						if(!_prefernce.getString("amtcheck"+i, "").equals(""))
						{
						
						// Saved amounts may contain commas, so they are stripped before parsing;
						// for example "1,234.50" becomes 1234.50.
						if(_prefernce.getString("amtcheck"+i, "").contains(","))
						{
							_sum = _sum - Double.parseDouble(_prefernce.getString("amtcheck"+i, "").replaceAll(",", "").trim());
						}
						else
						{
							_sum = _sum - Double.parseDouble(_prefernce.getString("amtcheck"+i, ""));
						}
						}
						else
						{
							_sum = _sum - 0.00;
						}
					}
					else
					{
						if(!_prefernce.getString("amtcheck"+i, "").equals(""))
						{
						if(_prefernce.getString("amtcheck"+i, "").contains(","))
						{
							_sum = _sum + Double.parseDouble(_prefernce.getString("amtcheck"+i, "").replaceAll(",", "").trim());
						}
						
						
						else
						{
							_sum = _sum + Double.parseDouble(_prefernce.getString("amtcheck"+i, ""));
						}
					}
						else
						{
							_sum = _sum + 0.00;
						}
					}
					
				 
			}
			
			SharedPreferences.Editor editor = _prefernce.edit();
			editor.putString("totcheck", ""+_sum);
			editor.commit();
			 
		}
	
		
		// Formats the stored total to two decimals, so -774.0 is shown as "-774.00".
		_totalBal.setText(""+String.format("%.2f", Double.parseDouble(_prefernce.getString("totcheck", ""))));	
			
		adapter = new CustomAdapter(_arrayList);
		_lsitView.setAdapter(adapter);
		
		_lsitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				customDia(position);
			}

		});
	}
	
	
	/**
	 * Renders rows from the same list object that init builds, so edits made to _arrayList appear
	 * after notifyDataSetChanged.
	 */
	public class CustomAdapter extends BaseAdapter
	{
		ArrayList<HashMap<String,String>> _listArray;
	
		
		HashMap<String,String> _listMap;
		
		
		
		
		public CustomAdapter(ArrayList<HashMap<String, String>> _newArray) {

			_listArray = _newArray;
		}

		public int getCount() 
		{
			return _listArray.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View v, ViewGroup parent) {

			View vie;

			// Inflates a new row view on every call instead of reusing the recycled view v.
			vie = getLayoutInflater().inflate(R.layout.detaillistitem, parent, false);

			TextView desc = (TextView) vie.findViewById(R.id.desciption);
			
			TextView date = (TextView) vie.findViewById(R.id.date);
			TextView amount = (TextView) vie.findViewById(R.id.amount);
			TextView purchase = (TextView) vie.findViewById(R.id.purchasetype);
			TextView pendingtyp = (TextView) vie.findViewById(R.id.trstype);
			
			
			
			// Uses the same fixed positions as the total calculation, so the red minus sign lines
			// up with the amounts that are subtracted.
			if(position==1 ||position==4 || position==8)
			{
				amount.setText("-"+_currencySet+_listArray.get(position).get("amt"));
				amount.setTextColor(Color.parseColor("#ff0000"));
			}
			else
			{
				amount.setText(_currencySet+_listArray.get(position).get("amt"));
				amount.setTextColor(Color.parseColor("#000000"));
			}
			
			// The purchase label also depends only on position: 1 is Return, 4 and 8 are Payment,
			// and every other row is Sale.
			if(position==1)
			{
				purchase.setText("Return");
			}
			else if(position==4 || position==8)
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
	/**
	 * Id passed to showDialog, which hands it to onCreateDialog to build the date picker.
	 */
	static final int DATE_PICKER_ID = 1111; 
	 
    /**
     * Initial date for the picker. month is zero-based, as Calendar uses.
     */
    private int year;
    private int month;
    private int day; 
    /**
     * Kept as a field so that pickerListener can write the chosen date into the date view of the
     * dialog currently open.
     */
    TextView _textDate;
    /**
     * Builds and shows the edit dialog for row newi, filled with that row's current values.
     */
    public void customDia(int newi)
    {
    	final Dialog dialog= new Dialog(this);
    	
    	// requestFeature has to come before setContentView; Android rejects window features
    	// requested after the content has been added.
    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.custom_dia);
    	
    	final EditText _editDesc=(EditText)dialog.findViewById(R.id.editText_desc);
    	final EditText _editAmt=(EditText)dialog.findViewById(R.id.editText_amt);
    	
    	final Spinner spinner = (Spinner)dialog.findViewById(R.id.spinner);
    	 _textDate=(TextView)dialog.findViewById(R.id.textview_date);
    	
    	_editDesc.setText(_arrayList.get(newi).get("name"));
    	_editAmt.setText(_arrayList.get(newi).get("amt"));
    	_textDate.setText(_arrayList.get(newi).get("date"));
    	
    	 
    	Button _btnCancel=(Button)dialog.findViewById(R.id.button_cancel);
    	Button _btnSave=(Button)dialog.findViewById(R.id.button_save);
    	
    	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, _transtyp);
		
			spinner.setAdapter(dataAdapter);
			// Preselects the spinner to match the stored type. trstype itself changes only through
			// the listener below.
			if(_arrayList.get(newi).get("type").equals("Cleared"))
			{
				spinner.setSelection(1);
			}
			else
			{
				spinner.setSelection(0);
			}
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id) {
					 
						trstype = position;
					 
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
				 
			});
		
    	 
	final Calendar c = Calendar.getInstance(); 
	// The picker defaults to today's date, not to the date already on the row.
	year  = c.get(Calendar.YEAR); 
	month = c.get(Calendar.MONTH); 
	day   = c.get(Calendar.DAY_OF_MONTH);
	
	_editAmt.addTextChangedListener(new NumberTextWatcher(_editAmt));
	
	_textDate.setOnClickListener(new View.OnClickListener() {

		public void onClick(View view) {
		    
			// The Activity keeps dialogs created through onCreateDialog, so the picker is built
			// only once and keeps the year, month and day it had at that first call.
			showDialog(DATE_PICKER_ID);

		}
	});
	 
    
	   _btnCancel.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.cancel();
			
		}
	});
    	
    	_btnSave.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The dialog is closed first, but its views are still read below when saving.
			dialog.cancel();
			
			SharedPreferences.Editor editor = _prefernce.edit();
			 
			
			editor.putString("namecheck"+newi, _editDesc.getText().toString().trim());
			// The amount is stored exactly as typed, commas included; the comma stripping in the
			// total loop deals with that.
			editor.putString("amtcheck"+newi, _editAmt.getText().toString().trim());
			editor.putString("datecheck"+newi, _textDate.getText().toString().trim());
			editor.putString("trntype"+newi, _transtyp[trstype]);
			editor.commit();
			
			_arrayList.get(newi).put("name", _editDesc.getText().toString().trim());
			_arrayList.get(newi).put("amt", _editAmt.getText().toString().trim());
			_arrayList.get(newi).put("date", _textDate.getText().toString().trim());
			_arrayList.get(newi).put("type", _transtyp[trstype]);
			adapter.notifyDataSetChanged();
			
			// recompute the balance from the stored amounts
			_sum = 0;
			// Reads the amounts from preferences, which the commit above has just updated, so the
			// edited row is included in the new total.
			for(int i=0;i<10;i++)
			{
					if(i==1 || i==4 || i==8)
					{
						if(!_prefernce.getString("amtcheck"+i, "").equals(""))
						{
						
						if(_prefernce.getString("amtcheck"+i, "").contains(","))
						{
							_sum = _sum - Double.parseDouble(_prefernce.getString("amtcheck"+i, "").replaceAll(",", "").trim());
						}
						 
						else
						{
							_sum = _sum - Double.parseDouble(_prefernce.getString("amtcheck"+i, ""));
						}
						}
						else
						{
							_sum = _sum - 0.00;
						}
					}
					else
					{
						if(!_prefernce.getString("amtcheck"+i, "").equals(""))
						{
						if(_prefernce.getString("amtcheck"+i, "").contains(","))
						{
							_sum = _sum + Double.parseDouble(_prefernce.getString("amtcheck"+i, "").replaceAll(",", "").trim());
						}
						
						
						else
						{
							_sum = _sum + Double.parseDouble(_prefernce.getString("amtcheck"+i, ""));
						}
					}
						else
						{
							_sum = _sum + 0.00;
						}
					}
					
			}
			
			
			// Also writes Constants.CheckingBalance, which init shows as its first text on the
			// next launch.
			editor.putString("totcheck", ""+_sum);
			editor.putString(Constants.CheckingBalance, ""+_sum);
			editor.commit();
			 
			_totalBal.setText(""+String.format("%.2f", Double.parseDouble(_prefernce.getString("totcheck", ""))));	
		}
	});
    	dialog.show();
    }
    @Override
	protected Dialog onCreateDialog(int id) 
	{
    	// Any id other than DATE_PICKER_ID returns null.
    	Dialog dialog=null;
		
		switch (id)
		{
		
		case DATE_PICKER_ID:
			dialog= new DatePickerDialog(this,
					pickerListener, year, month,day);	 
		}
		return dialog;
	}
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() 
	{
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) 
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// Adds 1 to the month because the picker's month is zero-based; for example, month 0
			// and day 5 give "-1-5", which is parsed with yyyy-MM-dd.
			String _datenew = year+"-"+(month+1)+"-"+day;
			
			 SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

   		  Date _date = null;
			try {
				_date = timeFormat.parse(_datenew);
			} catch (ParseException e) {
				 
				e.printStackTrace();
			}

   		  SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");

   		  // Reformats to the "MMM dd, yyyy" pattern used by the seeded dates, so month 0 and day 5
   		  // become "Jan 05" followed by the year.
   		  String _datelast = dateFormat.format(_date);
			
			_textDate.setText(_datelast);
		}
	};
}
