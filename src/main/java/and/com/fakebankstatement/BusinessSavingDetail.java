/*
 * Shows a ten-row transaction list for a business savings account, lets the user edit any row in a
 * dialog, and keeps a running balance in SharedPreferences. On first run init fills the rows from
 * the built-in arrays and writes them under indexed keys; later runs read the same keys back. Rows
 * 1, 4 and 8 count as debits and every other row as a credit, both in the balance and in the
 * minus-signed red amounts drawn by CustomAdapter. Saving the dialog writes the row, rebuilds the
 * balance from the stored keys, and refreshes the list and the balance button. The dialog's date
 * field opens a DatePickerDialog through showDialog and onCreateDialog, and pickerListener writes
 * the chosen date back into _textDate.
 */
package and.com.fakebankstatement;

import and.com.fakebankstatement.utils.Constants;
import and.com.fakebankstatement.utils.NumberTextWatcher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

public class BusinessSavingDetail extends Activity {
	TextView _textDate;
	SharedPreferences _prefernce;
	ListView _lsitView;
	Button _totalBal;
	ArrayList<HashMap<String, String>> _arrayList;
	CustomAdapter adapter;
	/**
	 * Index into _transtyp picked in the edit dialog's spinner, 0 for Pending and 1 for Cleared;
	 * the spinner listener sets it and the save button reads it.
	 */
	int trstype=0;
	//0-pending,1-cleared
	String _name[]={"WM SUPERCENTER #2649","TRAVELOCITY.COM","TRAVELOCITY.COM",
			"TRAVELOCITY.COM","Payment Thank You - Web", 
			"TWC*TIMEWARNER CABLE", "AUTO RENEWAL STICK","DALLAS CNTY VEHREG",
			"Payment Thank You - Web", "7-ELEVEN 22654"};
	/**
	 * Seed data: _name, _date, _amount and _settype are read in parallel by index, so all four
	 * must keep the same length (ten) and order.
	 */
	String _date[]={"Feb 02, 2016","Jan 26, 2016","Jan 26, 2016","Jan 25, 2016",
			"Jan 22, 2016", "Feb 05, 2016","Feb 05, 2016",
			"Feb 05, 2016", "Feb 05, 2016","Feb 05, 2016"};
	String _amount[]={"30.72","20","20","20","861.67","57.73","2.00","71.25",
			"116.25","22.22"};
	String _settype[]={"Pending","Pending","Cleared","Pending","Cleared",
			"Cleared","Cleared","Cleared","Cleared","Cleared"};
	String[] _transtyp={"Pending","Cleared"};
	/**
	 * Running balance, built up in init and rebuilt from zero on each save.
	 */
	double _sum=0.0;
	String _currencySet="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountdetail);
		// Currency symbol from the launching intent, placed before every amount in the list.
		_currencySet=getIntent().getStringExtra("symbol");
		init();
	}

	public void init() {
		_totalBal=(Button)findViewById(R.id.detailbutton);
		_prefernce=getSharedPreferences(Constants.PreferenceName, MODE_PRIVATE);
		_lsitView=(ListView)findViewById(R.id.listView);
		_arrayList=new ArrayList<HashMap<String,String>>();
		// Shows the balance last saved by the edit dialog; the btot value set further down
		// replaces it before init returns.
		if(_prefernce.contains(Constants.BSavingBalance)){
			_totalBal.setText(""+String.format("%.2f", Double.parseDouble(_prefernce.getString(Constants.BSavingBalance, ""))));
		}
		// The key for row 0 marks that the rows were already stored, so all ten rows are loaded
		// from their indexed keys instead of the arrays.
		if(_prefernce.contains("namebnew"+0)){
			// entries 1, 4 and 8 are debits, the rest credits
			for(int i=0;i<10;i++){
				HashMap<String, String> _hash=new HashMap<String, String>();
				_hash.put("name", _prefernce.getString("namebnew"+i, ""));
				_hash.put("date", _prefernce.getString("datebnew"+i, ""));
				_hash.put("amt", _prefernce.getString("amtbnew"+i, ""));
				_hash.put("type", _prefernce.getString("trntype"+i, ""));
				_arrayList.add(_hash);
				if(i==1||i==4||i==8){
					if(!_prefernce.getString("amtbnew"+i, "").equals("")){
						
						// Stored amounts may carry comma grouping such as "1,234.50", which
						// Double.parseDouble rejects, so the commas are stripped first to give
						// 1234.50.
						if(_prefernce.getString("amtbnew"+i, "").contains(",")){
							_sum=_sum-Double.parseDouble(_prefernce.getString("amtbnew"+i, "").replaceAll(",", "").trim());
						}
						else{
							_sum=_sum-Double.parseDouble(_prefernce.getString("amtbnew"+i, ""));
						}
					}
					else{
						// An empty amount counts as zero and is not parsed, since parsing an empty
						// string throws NumberFormatException.
						_sum=_sum-0;
					}
				}
				else{
					if(!_prefernce.getString("amtbnew"+i, "").equals("")){
						
						if(_prefernce.getString("amtbnew"+i, "").contains(",")){
							_sum=_sum+Double.parseDouble(_prefernce.getString("amtbnew"+i, "").replaceAll(",", ""));
						}
						else{
							_sum=_sum+Double.parseDouble(_prefernce.getString("amtbnew"+i, ""));
						}
					}
					else{
						_sum=_sum+0;
					}
				}
			}
			// The total is stored under btot so the balance button below reads the same value
			// whichever branch ran.
			SharedPreferences.Editor editor=_prefernce.edit();
			editor.putString("btot", ""+_sum);
			editor.commit();
		}
		else{
			// First run: build the rows from the arrays, then store each one so that the next
			// launch takes the branch above.
			for(int i=0;i<_name.length;i++){
				HashMap<String, String> _hash=new HashMap<String, String>();
				_hash.put("name", _name[i]);
				_hash.put("date", _date[i]);
				_hash.put("amt", _amount[i]);
				_hash.put("type", _settype[i]);
				_arrayList.add(_hash);
			}
			for(int j=0;j<_name.length;j++){
				SharedPreferences.Editor editor=_prefernce.edit();
				editor.putString("namebnew"+j, _arrayList.get(j).get("name"));
				editor.putString("datebnew"+j, _arrayList.get(j).get("date"));
				editor.putString("amtbnew"+j, _arrayList.get(j).get("amt"));
				editor.putString("trntype"+j, _arrayList.get(j).get("type"));
				editor.commit();
				// Same debit rule as the stored branch; with the seed amounts the credits add to
				// 223.92 and the debits to 20 + 861.67 + 116.25 = 997.92, so -774.0 is stored.
				if(j==1||j==4||j==8){
					_sum=_sum-Double.parseDouble(_arrayList.get(j).get("amt"));

				}
				else{
					_sum=_sum+Double.parseDouble(_arrayList.get(j).get("amt"));
					
				}
			}
			SharedPreferences.Editor editor=_prefernce.edit();
			editor.putString("btot", ""+_sum);
			editor.commit();
		}
		// Formats to two decimals, so a stored "-774.0" appears as -774.00.
		_totalBal.setText(""+String.format("%.2f", Double.parseDouble(_prefernce.getString("btot", ""))));
		adapter=new CustomAdapter(_arrayList);
		_lsitView.setAdapter(adapter);
		_lsitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			// The clicked position is also the index of the preference keys the dialog will
			// overwrite.
			customDia(position);
				
			}
		});
	}
	static final int DATE_PICKER_ID = 1111;

	/**
	 * Opens the edit dialog for row newi, filled from the in-memory row; cancel discards the
	 * changes, while save writes them both to the preferences and to _arrayList so the two stay in
	 * step.
	 */
	public void customDia(final int newi) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dia);
		final EditText _editDesc=(EditText)dialog.findViewById(R.id.editText_desc);
		final EditText _editAmt=(EditText)dialog.findViewById(R.id.editText_amt);
		Spinner spinner=(Spinner)dialog.findViewById(R.id.spinner);
		_textDate=(TextView)dialog.findViewById(R.id.textview_date);
		_editDesc.setText(_arrayList.get(newi).get("name"));
		_editAmt.setText(_arrayList.get(newi).get("amt"));
		_textDate.setText(_arrayList.get(newi).get("date"));
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, _transtyp);
		spinner.setAdapter(dataAdapter);
		// Any type other than "Cleared" selects Pending at index 0, matching the order of
		// _transtyp.
		if(_arrayList.get(newi).get("type").equals("Cleared")){
			spinner.setSelection(1);
		}
		else{
			spinner.setSelection(0);
		}
		_editAmt.addTextChangedListener(new NumberTextWatcher(_editAmt));
		Button _btnCancel=(Button)dialog.findViewById(R.id.button_cancel);
		Button _btnSave=(Button)dialog.findViewById(R.id.button_save);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				trstype=position;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// The date picker starts from today's date, not from the row's date; these fields are what
		// onCreateDialog passes to DatePickerDialog.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		_textDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// showDialog goes through onCreateDialog with DATE_PICKER_ID, and the picked date
				// arrives in pickerListener.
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
				dialog.cancel();
				SharedPreferences.Editor editor=_prefernce.edit();
				editor.putString("namebnew"+newi, _editDesc.getText().toString().trim());
				editor.putString("amtbnew"+newi, _editAmt.getText().toString().trim());
				editor.putString("datebnew"+newi, _textDate.getText().toString().trim());
				// Stores the label text, not the index, because the list and the spinner
				// preselection compare against the text.
				editor.putString("trntype"+newi, _transtyp[trstype]);
				editor.commit();
				_arrayList.get(newi).put("name", _editDesc.getText().toString().trim());
				_arrayList.get(newi).put("amt", _editAmt.getText().toString().trim());
				_arrayList.get(newi).put("date", _textDate.getText().toString().trim());
				_arrayList.get(newi).put("type",_transtyp[trstype]);
				adapter.notifyDataSetChanged();
				// The balance is rebuilt from all ten stored amounts, not adjusted by the
				// difference, so the edit committed just above is included.
				_sum=0;
				for(int i=0;i<10;i++){
					if(i==1||i==4||i==8){
						if(!_prefernce.getString("amtbnew"+i, "").equals("")){
							
							if(_prefernce.getString("amtbnew"+i, "").contains(",")){
								_sum=_sum-Double.parseDouble(_prefernce.getString("amtbnew"+i, "").replaceAll(",", "").trim());
							}
							else{
								_sum=_sum-Double.parseDouble(_prefernce.getString("amtbnew"+i, ""));
							}
						}
						else{
							_sum=_sum-0;
						}
					}
					else{
						if(!_prefernce.getString("amtbnew"+i, "").equals("")){
							
							if(_prefernce.getString("amtbnew"+i, "").contains(",")){
								_sum=_sum+Double.parseDouble(_prefernce.getString("amtbnew"+i, "").replaceAll(",", "").trim());
							}
							else{
								_sum=_sum+Double.parseDouble(_prefernce.getString("amtbnew"+i, ""));
							}
						}
						else{
							_sum=_sum+0;
						}
					}
				}
				// The same total goes to btot and to Constants.BSavingBalance, which init shows
				// first on the next launch.
				editor.putString("btot", ""+_sum);
				editor.putString(Constants.BSavingBalance,""+_sum);
				editor.commit();
				_totalBal.setText(""+String.format("%.2f", Double.parseDouble(_prefernce.getString("btot", ""))));
				
				
			}
		});
		dialog.show();
	}

	private int year;
	private int month;
	private int day;
	   

	/**
	 * Receives the picked date and rewrites the dialog's date text in the same style as the seed
	 * dates.
	 */
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			 year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			
			// set selected date into textview
			String _datenew=""+year+"-"+(month+1)+"-"+day;
			SimpleDateFormat timeFormat=new SimpleDateFormat("yyyy-MM-dd");
			Date _date=null;
			try {
				_date=timeFormat.parse(_datenew);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat dateFormat=new SimpleDateFormat("MMM dd, yyyy");
			String _datelast=dateFormat.format(_date);
			_textDate.setText(_datelast);

		}
	};
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_PICKER_ID produces a dialog; any other id returns null.
		switch (id) {
		case DATE_PICKER_ID:
			return new DatePickerDialog(this, pickerListener, year, month,day);
		}
		return null;
	}
	/**
	 * List adapter over the same _arrayList the activity edits, so notifyDataSetChanged after a
	 * save redraws the rows from the updated maps.
	 */
	public class CustomAdapter extends BaseAdapter{
		HashMap<String, String> _listMap;
		ArrayList<HashMap<String, String>> _listArray;
		public CustomAdapter(ArrayList<HashMap<String, String>> _newArray) {
			_listArray=_newArray;
		}
		@Override
		public int getCount() {
			return _listArray.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A new row view is inflated on every call, and the recycled view v is not used.
			View vie=getLayoutInflater().inflate(R.layout.detaillistitem, parent,false);
			TextView desc=(TextView)vie.findViewById(R.id.desciption);
			TextView date=(TextView)vie.findViewById(R.id.date);
			TextView amount=(TextView)vie.findViewById(R.id.amount);
			TextView purchase=(TextView)vie.findViewById(R.id.purchasetype);
			TextView pendingtyp=(TextView)vie.findViewById(R.id.trstype);
			purchase.setVisibility(View.GONE);
			// Display uses the same fixed positions as the balance: rows 1, 4 and 8 get a minus
			// sign before the currency symbol and red text, for example "-$20" when the symbol is
			// $.
			if(position==1||position==4||position==8){
				amount.setText("-"+_currencySet+_listArray.get(position).get("amt"));
				amount.setTextColor(Color.parseColor("#ff0000"));
			}
			else{
				amount.setText(_currencySet+_listArray.get(position).get("amt"));
				amount.setTextColor(Color.parseColor("#000000"));
			}
			// The purchase-type label is chosen by position, but its view was set to GONE above,
			// so it is not shown.
			if(position==1){
				purchase.setText("Return");
			}
			else{
				if(position==4||position==8){
					purchase.setText("Payment");
				}
				else{
					purchase.setText("Sale");
				}
				
			}
			desc.setText(_listArray.get(position).get("name"));
			date.setText(_listArray.get(position).get("date"));
			pendingtyp.setText(_listArray.get(position).get("type"));
			return vie;
		}
		
	}

}
