/*
 * Shows, in a grid, the images in the device's external media store whose title contains
 * "fakebankstatement", and lets the user open one at full size or delete it. init fills _arList
 * from getAllShownImagesPath and gives that same list to CustomAdapter. Each cell's delete icon
 * asks for confirmation and then calls delete with the cell position, which removes the file,
 * drops the path from _arList and resets the adapter. Tapping a cell passes its path to customDia.
 */
package and.com.fakebankstatement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class SaveStatement extends Activity{
	ArrayList<String> _arList;
	GridView _grid;
	CustomAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.savestatement);
		init();
	}
	
	public void init() {
		_arList=new ArrayList<String>();
		_grid=(GridView)findViewById(R.id.gridView2);
		_arList=getAllShownImagesPath(this);
		adapter=new CustomAdapter(_arList);
		_grid.setAdapter(adapter);
		_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The list index matches the grid position because the adapter reads the same
				// _arList.
				customDia(_arList.get(position));
				
			}
		});
	}
	public class CustomAdapter extends BaseAdapter{
		ArrayList<String> _arList1;
		public CustomAdapter(ArrayList<String> _arList2) {
			_arList1=_arList2;
		}

		@Override
		public int getCount() {
			return _arList1.size();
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
			ViewHolder holder;
			View vie=v;
			LayoutInflater inflater=getLayoutInflater();
			// Inflates a cell and caches its views in a ViewHolder only when there is no recycled
			// cell; otherwise it reuses the holder kept in the view's tag.
			if(v==null){
				holder=new ViewHolder();
				vie=inflater.inflate(R.layout.savestatementdetail, parent,false);
				holder._image=(ImageView)vie.findViewById(R.id.imageview);
				holder._imageDelete=(ImageView)vie.findViewById(R.id.imageview_delete);
				vie.setTag(holder);
			}
			else{
				holder=(ViewHolder)v.getTag();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// decode the thumbnail at reduced size
			options.inSampleSize = 8;
			// With inSampleSize 8, each side is decoded at one eighth of its size, so a 2400x1600
			// image becomes 300x200.
			holder._image.setImageBitmap(BitmapFactory.decodeFile(_arList1.get(position),options));
			// The tag is set again on every bind, so a recycled cell's delete icon refers to the
			// position it now shows.
			holder._imageDelete.setTag(position);
			holder._imageDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// Reads the position back from the tag into a final local so the confirmation
					// callback can use it.
					final int _listpos=Integer.valueOf(view.getTag().toString());
					new AlertDialog.Builder(SaveStatement.this)
				    .setMessage("Are you sure you want to delete this entry?")
				    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) { 
				            	dialog.cancel();
				            	delete(_listpos);
				            }    
				        })
				        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) { 
				            	dialog.cancel();
				            }
				        })
				         .setIcon(android.R.drawable.ic_dialog_alert)
				         .show(); 
				}
			});
			
			return vie;
		}
		
	}
	/**
	 * Deletes the file at newpos, then sends a media-scanner broadcast for that path so the media
	 * store can update its record of the file. The path is read before remove, while the index
	 * still points to it.
	 */
	public void delete(final int newpos){
		File _file=new File(_arList.get(newpos));
		Log.d("file", "file"+_file.exists());
		_file.delete();
		Log.d("file1", "file1"+_file.exists()+" "+_arList.size()+" "+newpos);
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(_arList.get(newpos)))));
		
		_arList.remove(newpos);
		Log.d("file2", "file2 "+_arList.size());
		
		// Resets the grid with a new adapter over the shortened list.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				adapter=new CustomAdapter(_arList);
				_grid.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
	}
	public class ViewHolder{
		public ImageView _image;
		public ImageView _imageDelete;
	}
	
	/**
	 * Shows the chosen image in a dialog with no title, decoded at full size, unlike the grid
	 * thumbnails.
	 */
	public void customDia(String _img) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fullstatement);
		ImageView _image=(ImageView)dialog.findViewById(R.id.image);
		_image.setImageBitmap(BitmapFactory.decodeFile(_img));
		dialog.show();
	}
	/**
	 * Queries the external images collection with no selection or sort order and filters by title
	 * in Java, then returns the file paths from the DATA column in cursor order.
	 */
	public static ArrayList<String> getAllShownImagesPath(Activity activity) {

	    Uri uri;
	    Cursor cursor;
	    int column_index_title, column_index_data;
	    ArrayList<String> listOfAllImages = new ArrayList<String>();
	    String titleOfImage = null;
	    uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	    String[] projection = { MediaStore.MediaColumns.DATA,MediaStore.MediaColumns.TITLE,
	            MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

	    cursor = activity.getContentResolver().query(uri, projection, null,
	                    null, null);

	    // getColumnIndexOrThrow throws if a column is missing from the projection, which is why
	    // both columns are requested above.
	    column_index_title = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE);
	    column_index_data = cursor.
	                                    getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
	    // keep only images whose title marks them as saved by this app
	    while (cursor.moveToNext()) {
	        titleOfImage = cursor.getString(column_index_title);
	        Log.d("images","images"+titleOfImage);
	        // The match is case-sensitive and may occur anywhere in the title.
	        if(titleOfImage.contains("fakebankstatement")){
	        	Log.d("images","images"+cursor.getString(column_index_data));
	        	listOfAllImages.add(cursor.getString(column_index_data));
	        }
	    }
	    cursor.close();
	    return listOfAllImages;
	}
}
