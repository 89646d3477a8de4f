package and.com.fakebankstatement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class BankStatement extends Activity {
	
	GridView _grid;
	int _images[]={R.drawable.bank_of_america,R.drawable.wellsfargobank,R.drawable.natwestbank,
			R.drawable.barclogo,R.drawable.bbt_logo,R.drawable.citibank,R.drawable.etrade,R.drawable.fifththirdtogo_small,
			R.drawable.hsbc_bs,R.drawable.huntington_logo,R.drawable.logo,R.drawable.chase,R.drawable.logo2xtrans,
			R.drawable.pncbanklogo,R.drawable.usbanklogo,R.drawable.americanexpresslogo,R.drawable.torontodominionbnk,R.drawable.others};
	CustomAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankstatement);
		init();
	}
	public void init(){
		_grid=(GridView)findViewById(R.id.gridView);
		adapter=new CustomAdapter(_images);
		_grid.setAdapter(adapter);
		_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the last tile ("others") opens the custom bank screen
				if(position==17){
					Intent intent=new Intent(BankStatement.this,AnyBank.class);
					intent.putExtra("bankType", ""+position);
					startActivity(intent);
				}else{
				Intent intent=new Intent(BankStatement.this,BackInfo.class);
				intent.putExtra("bankType", ""+position);
				startActivity(intent);
				}
				
			}
		});
	}
	public class ViewHolder{
		public ImageView _image;
	}
	
	public class CustomAdapter extends BaseAdapter{
	    int[] _imageGet;
		public CustomAdapter(int[] _imagenew) {
			_imageGet=_imagenew;
		}

		@Override
		public int getCount() {
			return _imageGet.length;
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
		public View getView(int postion, View converView, ViewGroup parent) {
			View vie=converView;
			ViewHolder holder;
			LayoutInflater inflater=getLayoutInflater();
			if(converView==null){
				holder=new ViewHolder();
				vie=inflater.inflate(R.layout.statementdetail, parent, false);
				holder._image=(ImageView)vie.findViewById(R.id.imageview);
				vie.setTag(holder);
			}else{
				holder=(ViewHolder)converView.getTag();
			}
			holder._image.setBackgroundResource(_imageGet[postion]);
			return vie;
		}
		
	}

}
