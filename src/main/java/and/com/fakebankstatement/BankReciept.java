package and.com.fakebankstatement;

import and.com.fakebankstatement.utils.Constants;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BankReciept extends Activity{
	
	
	TextView _textBankName,_textStatement,_textAccount,_textName,_textAddr,_textBeginBal,_textDeposit,_textElectronic,_textFee,_textEndingBal,_textcueend,_textcurbeg;
	SharedPreferences _prefernce;
	ImageView _logo,_rightImg,_transImg;
	Button _save;
	ListView _listView;
	ArrayList<HashMap<String,String>> _arrCheck=new ArrayList<HashMap<String,String>>();
	CustomAdapter adapter;
	LinearLayout _layTransaction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chase_bank);
		init();
	}
	public void init(){
		_textBankName=(TextView)findViewById(R.id.text_bankaddr);
		_textcurbeg=(TextView)findViewById(R.id.textcurr);
		_textcueend=(TextView)findViewById(R.id.textcurrencyend);
		_textName=(TextView)findViewById(R.id.text_name);
		_textAddr=(TextView)findViewById(R.id.text_nameaddr);
		_textBeginBal=(TextView)findViewById(R.id.text_begin);
		_textDeposit=(TextView)findViewById(R.id.text_deposit);
		_textElectronic=(TextView)findViewById(R.id.text_electronic);
		_textFee=(TextView)findViewById(R.id.text_fee);
		_textEndingBal=(TextView)findViewById(R.id.text_ending);
		_textStatement=(TextView)findViewById(R.id.text_statement);
		_textAccount=(TextView)findViewById(R.id.text_account);
		_logo=(ImageView)findViewById(R.id.image_logo);
		_rightImg=(ImageView)findViewById(R.id.righttext);
		_transImg=(ImageView)findViewById(R.id.transimage);
	    _save=(Button)findViewById(R.id.save);
	    _listView=(ListView)findViewById(R.id.listviewnew);
	    _layTransaction=(LinearLayout)findViewById(R.id.laytransaction);
		_prefernce=this.getSharedPreferences(Constants.PreferenceName, Context.MODE_PRIVATE);
		_textName.setText(_prefernce.getString("fullname", ""));
		_textAddr.setText(_prefernce.getString("fulladdress", ""));
		if(!getIntent().getStringExtra("position").equals("anybank")){
			_textBeginBal.setText(_prefernce.getString("begigningbal", ""));
			_textDeposit.setText(_prefernce.getString("atm", ""));
		 	_textElectronic.setText(_prefernce.getString("elec", ""));
		 	_textFee.setText(_prefernce.getString("fee", ""));
		 	_textEndingBal.setText(_prefernce.getString("endbal", ""));
			_textcueend.setText(getIntent().getStringExtra("currency"));
			_textcurbeg.setText(getIntent().getStringExtra("currency"));
		}else{
			if(!getIntent().getStringExtra("currency").equals("")){
				_textBeginBal.setText(getIntent().getStringExtra("currency")+_prefernce.getString("begigningbal", ""));
			}else{
				_textBeginBal.setText(_prefernce.getString("begigningbal", ""));
			}
			if(!getIntent().getStringExtra("currency").equals("")){
				_textDeposit.setText(getIntent().getStringExtra("currency")+_prefernce.getString("atm", ""));
			}else{
				_textDeposit.setText(_prefernce.getString("atm", ""));
			}
			if(!getIntent().getStringExtra("currency").equals("")){
				_textElectronic.setText(getIntent().getStringExtra("currency")+_prefernce.getString("elec", ""));
			}else{
				 _textElectronic.setText(_prefernce.getString("elec", ""));
			}
			if(!getIntent().getStringExtra("currency").equals("")){
			 	_textFee.setText(getIntent().getStringExtra("currency")+_prefernce.getString("fee", ""));
			}else{
				_textFee.setText(_prefernce.getString("fee", ""));
			}
			if(!getIntent().getStringExtra("currency").equals("")){
				_textEndingBal.setText(getIntent().getStringExtra("currency")+_prefernce.getString("endbal", ""));
			}else{
				_textEndingBal.setText(_prefernce.getString("endbal", ""));
			}
		}
		_textAccount.setText(_prefernce.getString("accnum", ""));
		_textStatement.setText(_prefernce.getString("startdate", "")+" through "+_prefernce.getString("enddate", ""));
		
		if(getIntent().getStringExtra("position").equals("0")){
			_logo.setBackgroundResource(R.drawable.bank_of_america);
			_rightImg.setBackgroundResource(R.drawable.bankofamerica);
			_textBankName.setText(R.string.american);
		}else if(getIntent().getStringExtra("position").equals("1")){
			_logo.setBackgroundResource(R.drawable.wellsfargobank);
			_rightImg.setBackgroundResource(R.drawable.wells);
			_textBankName.setText(R.string.wellfargo);
		}else if(getIntent().getStringExtra("position").equals("2")){
			_logo.setBackgroundResource(R.drawable.natwestbank);
			_rightImg.setBackgroundResource(R.drawable.natwest);
			_textBankName.setText(R.string.natwest);
		}else if(getIntent().getStringExtra("position").equals("3")){
			_logo.setBackgroundResource(R.drawable.barclogo);
			_rightImg.setBackgroundResource(R.drawable.barclays);
			_textBankName.setText(R.string.barclays);
		}else if(getIntent().getStringExtra("position").equals("4")){
			_logo.setBackgroundResource(R.drawable.bbt_logo);
			_rightImg.setBackgroundResource(R.drawable.bbnt);
			_textBankName.setText(R.string.bbt);
		}
		else if(getIntent().getStringExtra("position").equals("5")){
			_logo.setBackgroundResource(R.drawable.citibank);
			_rightImg.setBackgroundResource(R.drawable.citi);
			_textBankName.setText(R.string.citibank);
		}else if(getIntent().getStringExtra("position").equals("6")){
			_logo.setBackgroundResource(R.drawable.etrade);
			_rightImg.setBackgroundResource(R.drawable.etra);
			_textBankName.setText(R.string.etrade);
		}else if(getIntent().getStringExtra("position").equals("7")){
			_logo.setBackgroundResource(R.drawable.fifththirdtogo_small);
			_rightImg.setVisibility(View.GONE);
			_textBankName.setText(R.string.fiftythree);
		}
		else if(getIntent().getStringExtra("position").equals("8")){
			_logo.setBackgroundResource(R.drawable.hsbc_bs);
			_rightImg.setBackgroundResource(R.drawable.hsbc);
			_textBankName.setText(R.string.hscb);
		}else if(getIntent().getStringExtra("position").equals("9")){
			_logo.setBackgroundResource(R.drawable.huntington_logo);
			_rightImg.setBackgroundResource(R.drawable.hunton);
			_textBankName.setText(R.string.huntigton);
		}else if(getIntent().getStringExtra("position").equals("10")){
			_logo.setBackgroundResource(R.drawable.logo);
			_rightImg.setBackgroundResource(R.drawable.capitalone);
			_textBankName.setText(R.string.capitalone);
		}else if(getIntent().getStringExtra("position").equals("11")){
			_logo.setBackgroundResource(R.drawable.chase);
			_rightImg.setBackgroundResource(R.drawable.chasetxt);
			_textBankName.setText(R.string.chase);
		}else if(getIntent().getStringExtra("position").equals("12")){
			_logo.setBackgroundResource(R.drawable.logo2xtrans);
			_rightImg.setBackgroundResource(R.drawable.nationwide);
			_textBankName.setText(R.string.nationwide);
		}else if(getIntent().getStringExtra("position").equals("13")){
			_logo.setBackgroundResource(R.drawable.pncbanklogo);
			_rightImg.setBackgroundResource(R.drawable.pncbank);
			_textBankName.setText(R.string.pnc);
		}else if(getIntent().getStringExtra("position").equals("14")){
			_logo.setBackgroundResource(R.drawable.usbanklogo);
			_rightImg.setBackgroundResource(R.drawable.usbank);
			_textBankName.setText(R.string.us);
		}else if(getIntent().getStringExtra("position").equals("15")){
			_logo.setBackgroundResource(R.drawable.americanexpresslogo);
			_rightImg.setBackgroundResource(R.drawable.americanexpresstxt);
			_textBankName.setText(R.string.americanexpress);
		}else if(getIntent().getStringExtra("position").equals("16")){
			_logo.setBackgroundResource(R.drawable.torontodominionbnk);
			_rightImg.setBackgroundResource(R.drawable.tdbank);
			_textBankName.setText(R.string.td);
		}else if(getIntent().getStringExtra("position").equals("anybank")){
			byte[] byteArray = getIntent().getByteArrayExtra("BitmapImage");
			  Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length); 
			 _logo.setImageBitmap(bmp);
			 _rightImg.setVisibility(View.GONE);
			 _textBankName.setText(_prefernce.getString("bankname", ""));
			 _transImg.setVisibility(View.GONE);
			 _layTransaction.setVisibility(View.VISIBLE);
				_arrCheck=(ArrayList<HashMap<String,String>>)getIntent().getSerializableExtra("TransDetails");
				Log.d("size", "size"+_arrCheck.size());
			 adapter=new CustomAdapter(_arrCheck);
			 _listView.setAdapter(adapter);
		}
		
	     _save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				takeScreenshot();
			}
		});
		
	}
	private void takeScreenshot() {
	    Date now = new Date();
	    DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
	       
	    try {
	        // create bitmap screen capture
	        ScrollView scr=(ScrollView)findViewById(R.id.scrollView2);
	        Bitmap bitmap = Bitmap.createBitmap(scr.getChildAt(0).getWidth(), scr.getChildAt(0).getHeight(), Bitmap.Config.ARGB_4444);
	        Canvas c = new Canvas(bitmap);
	        scr.getChildAt(0).draw(c);
	       
	        String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
		            "fakebankstatement" + System.currentTimeMillis() + ".jpg", "");
	        Toast.makeText(BankReciept.this, saved != null ? "Successfully captured" : "Failed to capture", Toast.LENGTH_LONG).show();
	    } catch (Throwable e) {
	    	 Toast.makeText(BankReciept.this, "Failed to capture", Toast.LENGTH_LONG).show();
	        e.printStackTrace();
	    }
	}

	   
	
	public class CustomAdapter extends BaseAdapter{
		ArrayList<HashMap<String,String>> _arListNew1;
		
		public CustomAdapter(ArrayList<HashMap<String, String>> _arListNew2) {
			_arListNew1=_arListNew2;
		}

		@Override
		public int getCount() {
			return _arListNew1.size();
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
			View vie=getLayoutInflater().inflate(R.layout.itemtransaction, parent, false);
			TextView _textDate=(TextView)vie.findViewById(R.id.textdate);
			TextView _textDesc=(TextView)vie.findViewById(R.id.textdesc);
			TextView _textAmt=(TextView)vie.findViewById(R.id.textamt);
			TextView _textBal=(TextView)vie.findViewById(R.id.textbal);
			_textDate.setText(_arListNew1.get(position).get("Date"));
			_textDesc.setText(_arListNew1.get(position).get("Description"));
			_textAmt.setText(_arListNew1.get(position).get("Amount"));
			_textBal.setText(_arListNew1.get(position).get("Balance"));
			
			return vie;
		}
		
	}
	

}
