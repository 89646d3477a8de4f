package and.com.fakebankstatement;

import and.com.fakebankstatement.utils.Constants;
import and.com.fakebankstatement.utils.NumberTextWatcher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class BackInfo extends Activity{
	
	EditText _fullName,_fullAddress,_beginbal,_atmwid,_elecwid,feewid,endbal,_accnumber;
	TextView _startDate,_endDate;
	Button _generate,_backTemplate;
	SharedPreferences _prefernce;
	static final int DATE_PICKER_ID = 1111;
	private int year;
	private int month;
	private int day;
	int _typ=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankinfo);
		init();
	}
	public void init(){
		_fullName=(EditText)findViewById(R.id.edit_fullname);
		_fullAddress=(EditText)findViewById(R.id.edit_address);
		_beginbal=(EditText)findViewById(R.id.edit_begin);
		_atmwid=(EditText)findViewById(R.id.edit_atm);
		_elecwid=(EditText)findViewById(R.id.edit_electronic);
		feewid=(EditText)findViewById(R.id.edit_free);
		endbal=(EditText)findViewById(R.id.edit_ending);
		_startDate=(TextView)findViewById(R.id.text_start);
		_endDate=(TextView)findViewById(R.id.text_end);
		_accnumber=(EditText)findViewById(R.id.edit_accountnumber);
		_generate=(Button)findViewById(R.id.button_generate);
		_backTemplate=(Button)findViewById(R.id.button_tamplet);
		_prefernce=this.getSharedPreferences(Constants.PreferenceName, Context.MODE_PRIVATE);
		setData();
		Calendar c = Calendar.getInstance();
		
		year = c.get(Calendar.YEAR);
		  month = c.get(Calendar.MONTH);
		  day = c.get(Calendar.DAY_OF_MONTH);
		  
		  
		 _startDate.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	_typ=0;
		            showDialog(DATE_PICKER_ID);
		        }
		  });
		 
		 _endDate.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	_typ=1;
		            showDialog(DATE_PICKER_ID);
		        }
		  });
		 _backTemplate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		_beginbal.addTextChangedListener(new NumberTextWatcher(_beginbal));
		_atmwid.addTextChangedListener(new NumberTextWatcher(_atmwid));
		_elecwid.addTextChangedListener(new NumberTextWatcher(_elecwid));
		feewid.addTextChangedListener(new NumberTextWatcher(feewid));
		endbal.addTextChangedListener(new NumberTextWatcher(endbal));
		_generate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!_fullName.getText().toString().equals("")){
					
					if(!_fullAddress.getText().toString().equals("")){
						if(!_accnumber.getText().toString().equals("")){
							if(!_startDate.getText().toString().equals("")){
								if(!_endDate.getText().toString().equals("")){
									if(!_beginbal.getText().toString().equals("")){
										if(!_atmwid.getText().toString().equals("")){
											if(!_elecwid.getText().toString().equals("")){
												if(!feewid.getText().toString().equals("")){
													if(!endbal.getText().toString().equals("")){
														SharedPreferences.Editor editor=_prefernce.edit();
														editor.putString("fullname", _fullName.getText().toString());
														editor.putString("fulladdress", _fullAddress.getText().toString());
														editor.putString("startdate", _startDate.getText().toString());
														editor.putString("enddate", _endDate.getText().toString());
														editor.putString("begigningbal", _beginbal.getText().toString());
														editor.putString("atm", _atmwid.getText().toString());
														
														
														editor.putString("elec", _elecwid.getText().toString());
														editor.putString("fee", feewid.getText().toString());
														editor.putString("endbal", endbal.getText().toString());
														editor.putString("accnum", _accnumber.getText().toString());
														editor.commit();
														Intent intent=new Intent(BackInfo.this,BankReciept.class);
														intent.putExtra("position",getIntent().getStringExtra("bankType"));
														intent.putExtra("currency", "$");
														startActivity(intent);
													}else{
														Toast.makeText(BackInfo.this, "Please enter ending balance", Toast.LENGTH_SHORT).show();
													}
												}else{
													Toast.makeText(BackInfo.this, "Please enter fee withdrawls", Toast.LENGTH_SHORT).show();
												}
											}else{
												Toast.makeText(BackInfo.this, "Please enter electronic withdrawls", Toast.LENGTH_SHORT).show();
											}
										}else{
											Toast.makeText(BackInfo.this, "Please enter atm withdrawls", Toast.LENGTH_SHORT).show();
										}
									}else{
										Toast.makeText(BackInfo.this, "Please enter begining balance", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(BackInfo.this, "Please select enddate", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(BackInfo.this, "Please select startdate", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(BackInfo.this, "Please enter account number", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(BackInfo.this, "Please enter address", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(BackInfo.this, "Please enter fullname", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	@Override
	protected Dialog onCreateDialog(int id) {
	  switch (id) {
	  case DATE_PICKER_ID:
		  return new DatePickerDialog(this, pickerListener, year, month, day);
	 
	  }
	  return null;
	 }

	 private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
	        @Override
	        public void onDateSet(DatePicker view, int selectedYear,
	                int selectedMonth, int selectedDay) {
	            year  = selectedYear;
	            month = selectedMonth;
	            day   = selectedDay;
	 
	            // Show selected date 
	           if(_typ==0){ 
	            _startDate.setText(new StringBuilder().append(month+1)
	               .append("-").append(day).append("-").append(year)
	               .append(" "));
	           }else{
	        	   _endDate.setText(new StringBuilder().append(month+1)
				               .append("-").append(day).append("-").append(year)
				               .append(" "));
	           }
	       }
	 };
	 public void setData(){
		 if(!_prefernce.getString("fullname", "").equals("")){
			 _fullName.setText(_prefernce.getString("fullname", ""));
			 _fullAddress.setText(_prefernce.getString("fulladdress",""));
			 _startDate.setText(_prefernce.getString("startdate", ""));
			 _endDate.setText(_prefernce.getString("enddate", ""));
			 _beginbal.setText(_prefernce.getString("begigningbal", ""));
			 _atmwid.setText(_prefernce.getString("atm", ""));
			 _elecwid.setText(_prefernce.getString("elec", ""));
			 feewid.setText(_prefernce.getString("fee", ""));
			 endbal.setText(_prefernce.getString("endbal", ""));
			 _accnumber.setText(_prefernce.getString("accnum", ""));
		 }
	 }

}
