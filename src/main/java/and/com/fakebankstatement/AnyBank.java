package and.com.fakebankstatement;

import and.com.fakebankstatement.utils.Constants;
import and.com.fakebankstatement.utils.NumberTextWatcher;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AnyBank extends BaseActivity {
	private int year;
	private int month;
	private int day;
	static final int DATE_PICKER_ID = 1111;
	EditText _fullName, _fullAddress, _beginbal, _atmwid, _elecwid, feewid,
			endbal,_accnumber,_bankName;
	TextView _startDate, _endDate,_date;
	SharedPreferences _prefernce;
	ArrayList<HashMap<String, String>> _arrayList;
	Button _generate, _backTemplate, _addTranDetail,_addCurrency;
	ImageView _gallery, _camera, _mainpic;
	File imageFile;
	String _currencySet="$";
	Bitmap picBitmap;
	String[] _currency={"USD ($)","EUR (€)","JPY (¥)","GBP (£)","NGN (₦)","BRL (R$)","INR (₹)","Baht (฿)","GHC (₵)","ZAR (R)","DKK (kr)","AFN (؋)",
			"ILS (₪)","JMD (J$)","PKR (₨)","PLN (zł)","RON (lei)","RUB (руб)","SAR (﷼)","LKR (₨)","ZWD (Z$)","UAH (₴)",};
	// Symbols in the same order as _currency
	String[] _symbol={"$","€","¥","£","₦","R$","₹"," ฿","₵","R","kr","؋","₪","J$","₨","zł","lei","руб","﷼","₨","Z$","₴",};
	private static final int PICK_FROM_FILE = 2;
	private static final int PICK_FROM_CAMERA = 3;
	int _typ=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anybank);
		init();
	}
	public void init()
	{
		_gallery=(ImageView) findViewById(R.id.gallery);
		_camera=(ImageView) findViewById(R.id.camera);
		_mainpic=(ImageView) findViewById(R.id.mainimage);
		_fullName=(EditText) findViewById(R.id.edit_fullname);
		_fullAddress=(EditText) findViewById(R.id.edit_address);
		_beginbal=(EditText) findViewById(R.id.edit_begin);
		_atmwid=(EditText) findViewById(R.id.edit_atm);
		_elecwid=(EditText) findViewById(R.id.edit_electronic);
		feewid=(EditText) findViewById(R.id.edit_free);
		endbal=(EditText) findViewById(R.id.edit_ending);
		_startDate=(TextView) findViewById(R.id.text_start);
		_endDate=(TextView) findViewById(R.id.text_end);
		_accnumber=(EditText) findViewById(R.id.edit_accountnumber);
		_bankName=(EditText) findViewById(R.id.edit_bankname);
		_generate=(Button) findViewById(R.id.button_generate);
		_backTemplate=(Button) findViewById(R.id.button_tamplet);
		_addTranDetail=(Button) findViewById(R.id.button_adddetail);
		_addCurrency=(Button) findViewById(R.id.button_addcurrency);
		_prefernce=getSharedPreferences(Constants.PreferenceName, Context.MODE_PRIVATE);
		_arrayList=new ArrayList<HashMap<String, String>>();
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
	        _addTranDetail.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                customDia();
	            }
	        });
	        _addCurrency.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                customDiaCurrency();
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
	            	if(picBitmap!=null)
	            	{
	            	if(!_bankName.getText().toString().trim().equals(""))
	            	{
	            	if(!_fullName.getText().toString().trim().equals(""))
	            	{
	            	if(!_fullAddress.getText().toString().trim().equals(""))
	            	{
	            	if(!_accnumber.getText().toString().trim().equals(""))
	            	{
	            	if(!_startDate.getText().toString().trim().equals(""))
	            	{
	            	if(!_endDate.getText().toString().trim().equals(""))
	            	{
	            	if(!_beginbal.getText().toString().trim().equals(""))
	            	{
	            	if(!_atmwid.getText().toString().trim().equals(""))
	            	{
	            	if(!_elecwid.getText().toString().trim().equals(""))
	            	{
	            	if(!feewid.getText().toString().trim().equals(""))
	            	{
	            	if(!endbal.getText().toString().trim().equals(""))
	            	{
	            	if(_arrayList.size()>0)
	            	{
	             	SharedPreferences.Editor _editor=_prefernce.edit();
	             	_editor.putString("fullname", _fullName.getText().toString().trim());
	             	_editor.putString("fulladdress", _fullAddress.getText().toString().trim());
	             	_editor.putString("startdate", _startDate.getText().toString().trim());
	             	_editor.putString("enddate", _endDate.getText().toString().trim());
	             	_editor.putString("begigningbal", _beginbal.getText().toString().trim());
	             	_editor.putString("atm", _atmwid.getText().toString().trim());
	             	_editor.putString("elec", _elecwid.getText().toString().trim());
	             	_editor.putString("fee", feewid.getText().toString().trim());
	             	_editor.putString("endbal", endbal.getText().toString().trim());
	             	_editor.putString("accnum", _accnumber.getText().toString().trim());
	             	_editor.putString("bankname", _bankName.getText().toString().trim());
	             	_editor.commit();
	            	   Bitmap bmp=Bitmap.createScaledBitmap(picBitmap, 100, 100, false);
	            	   ByteArrayOutputStream stream = new ByteArrayOutputStream();
	            	   bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
	            	  byte[] byteArray = stream.toByteArray();
					Intent _intent=new Intent(AnyBank.this, BankReciept.class);
					_intent.putExtra("position", "anybank");
					_intent.putExtra("BitmapImage", byteArray);
					_intent.putExtra("TransDetails", _arrayList);
					_intent.putExtra("currency", _currencySet);
					startActivity(_intent);
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please Add atlest one transaction detail", Toast.LENGTH_SHORT).show();
	            	}
	             	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please enter ending balance", Toast.LENGTH_SHORT).show();
	            	}
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please enter fee withdrawls", Toast.LENGTH_SHORT).show();
	            	}
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please enter electronic withdrawls", Toast.LENGTH_SHORT).show();
	            	}
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please enter atm withdrawls", Toast.LENGTH_SHORT).show();
	            	}
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please enter begining balance", Toast.LENGTH_SHORT).show();
	            	}
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please select enddate", Toast.LENGTH_SHORT).show();
	            	}
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please select startdate", Toast.LENGTH_SHORT).show();
	            	}
	            	
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please enter account number", Toast.LENGTH_SHORT).show();
	            	}
	            	
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please enter address", Toast.LENGTH_SHORT).show();
	            	}
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please enter fullname", Toast.LENGTH_SHORT).show();
	            	}
	            	}
	            	else
	            	{
	            		Toast.makeText(AnyBank.this, "Please enter bank name", Toast.LENGTH_SHORT).show();
	            	}
	            	
	            	 }
	            	else 
	            	{
	            		Toast.makeText(AnyBank.this, "Please choose logo", Toast.LENGTH_SHORT).show();
	            	}
	            }
	        });
	     
	        _gallery.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (picBitmap != null) {
	                    if (!picBitmap.isRecycled()) {
	                        _mainpic.setImageBitmap(null);
	                        _mainpic.setBackgroundDrawable(null);
	                        picBitmap.recycle();
	                        picBitmap = null;
	                    }
	                }
	                Intent intent = new Intent(
	                        Intent.ACTION_PICK);
	                intent.setType("image/*");
	                try {
	                    intent.putExtra("return-data", true);
	                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);
	                } catch (ActivityNotFoundException e) {
	                }
	            }
	        });
	     
	        _camera.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (picBitmap != null) {
	                    if (!picBitmap.isRecycled()) {
	                        _mainpic.setImageBitmap(null);
	                        _mainpic.setBackgroundDrawable(null);
	                        picBitmap.recycle();
	                        picBitmap = null;
	                    }
	                }

	                Intent intent = new Intent(
	                        MediaStore.ACTION_IMAGE_CAPTURE);
	                intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
	                        .toString());
	                try {
	                    intent.putExtra("return-data", true);
	                    startActivityForResult(intent, PICK_FROM_CAMERA);
	                } catch (ActivityNotFoundException e) {

	                }
	            }
	        });
	 
	}
	  @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        switch (requestCode) {
	            case PICK_FROM_FILE:

	                if (resultCode == RESULT_OK) {
	                    try {
	                        if (picBitmap != null) {
	                            picBitmap.recycle();
	                        }
	                        _mainpic.setImageBitmap(null);
	                        Uri uri = data.getData();
	                        try {
	                            picBitmap = MediaStore.Images.Media.getBitmap(
	                                    this.getContentResolver(), uri);
	                        } catch (IOException e) {
	                            e.printStackTrace();
	                            Toast.makeText(getApplicationContext(),
	                                    "Sorry! Failed to select image", Toast.LENGTH_SHORT)
	                                    .show();
	                        }
	                        Drawable d = new BitmapDrawable(getResources(), picBitmap);
	                        _mainpic.setBackgroundDrawable(d);
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	             
			          
	                } else if (resultCode == RESULT_CANCELED) {
	                    Toast.makeText(getApplicationContext(),
	                            "User cancelled image selection. ", Toast.LENGTH_SHORT)
	                            .show();
	                } else {
	                    Toast.makeText(getApplicationContext(),
	                            "Sorry! Failed to select image", Toast.LENGTH_SHORT)
	                            .show();
	                }
	                break;
	            case PICK_FROM_CAMERA:
	                // After clicking photo from Camera
	                if (resultCode == RESULT_OK) {
	                    try {
	                        if (picBitmap != null) {
	                            picBitmap.recycle();
	                        }
	                        Bundle extras = data.getExtras();
	                        if (extras != null) {
	                        	 _mainpic.setImageBitmap(null);
	                            picBitmap = extras.getParcelable("data");
	                         
	                           AQuery aq = new AQuery(this);
	                            aq.id(_mainpic).image(picBitmap);
	                        }
	                    }catch (Exception e) {
	                        e.printStackTrace();
	                    }

	                } else if (resultCode == RESULT_CANCELED) {
	                    Toast.makeText(getApplicationContext(),
	                            "User cancelled image capture", Toast.LENGTH_SHORT)
	                            .show();

	                } else {
	                    Toast.makeText(getApplicationContext(),
	                            "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
	                            .show();
	                }
	                break;
	        }
	    }
	    private String getRealPathFromURI(Uri contentURI) {
	        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
	        if (cursor == null) {
	            return contentURI.getPath();
	        } else {
	            cursor.moveToFirst();
	            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	            return cursor.getString(idx);
	        }
	    }
	 

	    @Override
	    protected Dialog onCreateDialog(int id) {
	        switch (id) {
	            case DATE_PICKER_ID:
	                return new DatePickerDialog(this, pickerListener, year, month,day);

	        }
	        return null;
	    }

	    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

	        @Override
	        public void onDateSet(DatePicker view, int selectedYear,
	                              int selectedMonth, int selectedDay) {
	            year = selectedYear;
	            month = selectedMonth;
	            day = selectedDay;

	            // Show the selected date in the field picked by _typ
	            if(_typ==0) {
	                _startDate.setText(month + 1 + "-" + day
	                        + "-" + year + " ");
	            }else if(_typ==2)
	            {
	            	_date.setText(month + 1 + "-" + day
	                        + "-" + year + " ");
	            }
	            else
	            	{
	            	_endDate.setText(month + 1 + "-" + day
	                        + "-" + year + " ");
	            }
	        }
	    };
	    public void setData()
	    {
	    	if(!_prefernce.getString("fullname", "").equals(""))
	    	{
	    		_fullName.setText(_prefernce.getString("fullname", ""));
	    		_fullAddress.setText(_prefernce.getString("fulladdress", ""));
	    		_startDate.setText(_prefernce.getString("startdate", ""));
	    		_endDate.setText(_prefernce.getString("enddate", ""));
	    		_beginbal.setText(_prefernce.getString("begigningbal", ""));
	    		_atmwid.setText(_prefernce.getString("atm", ""));
	    		_elecwid.setText(_prefernce.getString("elec", ""));
	    		feewid.setText(_prefernce.getString("fee", ""));
	    		endbal.setText(_prefernce.getString("endbal", ""));
	    		_accnumber.setText(_prefernce.getString("accnum", ""));
	    		_bankName.setText(_prefernce.getString("bankname", ""));
	    	}
	    }
	    public void customDia()
	    {
	    	final Dialog dialog=new Dialog(this);
	    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    	dialog.setContentView(R.layout.addtransactions);
	    	_date=(TextView) dialog.findViewById(R.id.text_date);
	    	final EditText _editDesc=(EditText) dialog.findViewById(R.id.editText_desc);
	    	final EditText _editAmt=(EditText) dialog.findViewById(R.id.editText_amt);
	    	final EditText _editBal=(EditText) dialog.findViewById(R.id.edit_balance);
	    	_editAmt.addTextChangedListener(new NumberTextWatcher(_editAmt));
	    	_editBal.addTextChangedListener(new NumberTextWatcher(_editBal));
	    	Button _btnCancel=(Button) dialog.findViewById(R.id.button_cancel);
	    	_btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.cancel();
					
				}
			});
	    	final Button _btnSave=(Button) dialog.findViewById(R.id.button_save);
	    	_btnSave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				 if(!_date.getText().toString().trim().equals(""))
				 {
				 if(!_editDesc.getText().toString().trim().equals(""))
				 {
				 if(!_editAmt.getText().toString().trim().equals(""))
				 {
				 if(!_editBal.getText().toString().trim().equals(""))
				 {
					 HashMap<String, String> _map=new HashMap<String, String>();
					 _map.put("Date", _date.getText().toString().trim());
					 _map.put("Description", _editDesc.getText().toString().trim());
					 _map.put("Amount", _editAmt.getText().toString().trim());
					 _map.put("Balance", _editBal.getText().toString().trim());
					 if(_arrayList.size()<10)
					 {
					 _arrayList.add(_map);
					 _btnSave.setText("Add more");
					 _date.setText("");
					 _editDesc.setText("");
					 _editBal.setText("");
					 _editAmt.setText("");
					 Toast.makeText(AnyBank.this, "Successfully Added", Toast.LENGTH_LONG).show();
					 }
					 else 
					 {
					  Toast.makeText(AnyBank.this, "You already added 10 transactions", Toast.LENGTH_SHORT).show();
					 }
				 }
				 else
				 {
				   Toast.makeText(AnyBank.this, "Plese enter Balance", Toast.LENGTH_SHORT).show();
				 }
				 }
				 else
				 {
				   Toast.makeText(AnyBank.this, "Plese enter amount", Toast.LENGTH_SHORT).show();
				 }
				 }
				 else
				 {
					  Toast.makeText(AnyBank.this, "Plese enter description", Toast.LENGTH_SHORT).show();
				 }
				 }
				 else
				 {
				 Toast.makeText(AnyBank.this, "Plese Select date", Toast.LENGTH_SHORT).show();
				 }
				}
			});
	    	   _date.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	_typ=2;
		                showDialog(DATE_PICKER_ID);
		            }
		        });
	    	   dialog.show();
	    }
	    public void customDiaCurrency()
	    {
	    	final Dialog dialog=new Dialog(this);
	    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    	dialog.setContentView(R.layout.currencies);
	    	 ListView _listView=(ListView) dialog.findViewById(R.id.listView2);
	    	    CustomAdapter _adapter=new CustomAdapter(_currency);
	    	    _listView.setAdapter(_adapter);
	    	    _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						_currencySet=_symbol[position];
						dialog.dismiss();
					}
				});
	    	    dialog.show();
	    }
	    public class CustomAdapter extends BaseAdapter
	    {
	    	String[] _currencyGet;
	    	
			public CustomAdapter(String[] _currencynew) 
	    	{
	    		_currencyGet=_currencynew;
	    	}
	    	@Override
			public int getCount() {
				return (_currencyGet.length);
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
				View vie=getLayoutInflater().inflate(R.layout.currencyitem, parent, false);
				TextView _text=(TextView) vie.findViewById(R.id.text);
				_text.setText(_currency[position]);
				return vie;
			}
	    	
	    }
}
