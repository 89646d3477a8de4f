/*
 * Shows ten editable transactions with a running total. On first run it seeds them from the
 * built-in arrays; after that it reads them back from shared preferences under index-suffixed
 * keys. init builds the row maps and the total, and tapping a row opens customDia. Save in that
 * dialog writes the row to preferences, updates the shared list and recomputes the total from the
 * stored amounts. Rows 1, 4 and 8 are treated as credits throughout: they are subtracted from the
 * total and drawn as negative in red. The dialog's date field opens a picker through showDialog,
 * and pickerListener writes the chosen date back into the dialog through the shared _textDate and
 * year/month/day fields.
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

public class AccountDetails extends Activity {

    SharedPreferences _prefernce;
    ListView _lsitView;
    /**
     * These four arrays are read in parallel by index, so they must keep the same length; index i
     * of each forms row i.
     */
    String[] _name = {"WM SUPERCENTER #2649", "TRAVELOCITY.COM", "TRAVELOCITY.COM", "TRAVELOCITY.COM", "Payment Thank You - Web","TWC*TIMEWARNER CABLE","AUTO RENEWAL STICK","DALLAS CNTY VEHREG","Payment Thank You - Web","7-ELEVEN 22654"};
    String[] _date = {"Feb 02, 2016", "Jan 26, 2016", "Jan 26, 2016", "Jan 25, 2016", "Jan 22, 2016","Feb 05, 2016","Feb 05, 2016","Feb 05, 2016","Feb 05, 2016","Feb 05, 2016"};
    String[] _amount = {"30.72", "20", "20", "20", "861.67","57.73","2.00","71.25","116.25","22.22"};
    String[] _settype = {"Pending", "Pending", "Cleared", "Pending", "Cleared","Cleared","Cleared","Cleared","Cleared","Cleared"};
    /**
     * Spinner labels: position 0 is Pending and position 1 is Cleared, and Save stores
     * _transtyp[trstype].
     */
    String[] _transtyp = {"Pending", "Cleared"};
    ArrayList<HashMap<String, String>> _arrayList ;

    Button _totalBal;
    TextView _textDate;
    double _sum=0.0;
    /**
     * Holds the spinner position last reported by the listener in customDia; it is read by that
     * dialog's Save button.
     */
    int trstype=0;
    CustomAdapter adapter;
    String _currencySet="";
    /**
     * Request code passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_PICKER_ID = 1111;
    private int year;
    private int month;
    private int day;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountdetail);
        // Read before init because the adapter built there prefixes every amount with this symbol.
        _currencySet = getIntent().getStringExtra("symbol");
        init();
    }
    public void init(){
        _totalBal= (Button) findViewById(R.id.detailbutton);
        _prefernce = getSharedPreferences(Constants.PreferenceName, Context.MODE_PRIVATE);
        _lsitView = (ListView) findViewById(R.id.listView);
        _arrayList = new ArrayList<HashMap<String, String>>();
        // This balance is shown only briefly: the text is overwritten from "tot" once the list has
        // been built.
        if(_prefernce.contains(Constants.SavingBalance)){
            _totalBal.setText(""+String.format("%.2f", (Double.parseDouble(_prefernce.getString(Constants.SavingBalance, "")))));
        }
        // The presence of "namenew0" marks that seeding already happened, so the defaults are
        // written only on first run and never overwrite edits.
        if(!_prefernce.contains("namenew" + 0)){
            for(int i=0;i< _name.length;i++){
                HashMap<String, String> _hash = new HashMap<String, String>();
                _hash.put("name", _name[i]);
                _hash.put("date", _date[i]);
                _hash.put("amt", _amount[i]);
                _hash.put("type", _settype[i]);
                _arrayList.add(_hash);

            }

            // Worked total for the seed data: the credits 20 + 861.67 + 116.25 = 997.92 are
            // subtracted from the other rows' 223.92, giving -774.00.
            for(int j=0;j<_name.length;j++) {
                // A separate editor is committed for each row; commit writes synchronously, so all
                // four keys of a row are stored before the next row.
                SharedPreferences.Editor editor = _prefernce.edit();
                editor.putString("namenew"+j, _arrayList.get(j).get("name"));
                editor.putString("datenew"+j, _arrayList.get(j).get("date"));
                editor.putString("amtnew"+j, _arrayList.get(j).get("amt"));
                editor.putString("trntype"+j, _arrayList.get(j).get("type"));
                editor.commit();
                if (j == 1 || j == 4 || j == 8) {
                    _sum = _sum - (Double.parseDouble(_arrayList.get(j).get("amt")));
                } else {
                    _sum = _sum + (Double.parseDouble(_arrayList.get(j).get("amt")));
                }
            }
            SharedPreferences.Editor editor = _prefernce.edit();
            editor.putString("tot", "" + _sum);
            editor.commit();
        }
        else {
            // The fixed bound of 10 matches the number of seeded rows; keys that are missing yield
            // empty strings.
            for (int i = 0; i < 10; i++) {
                HashMap<String, String> _hash = new HashMap<String, String>();
                _hash.put("name", _prefernce.getString("namenew" +i,""));
                _hash.put("date", _prefernce.getString("datenew" +i,""));
                _hash.put("amt", _prefernce.getString("amtnew" +i,""));
                _hash.put("type", _prefernce.getString("trntype" +i,""));
                _arrayList.add(_hash);
                if (i == 1 || i == 4|| i == 8) {
                    if(!_prefernce.getString("amtnew" +i,"").equals("")){
                        // Stored amounts may contain commas, such as 1,250.00, which
                        // Double.parseDouble rejects, so they are stripped first. An empty amount
                        // adds nothing.
                        if(_prefernce.getString("amtnew" +i,"").contains(",")){
                            _sum = _sum - (Double.parseDouble(_prefernce.getString("amtnew" +i, "").replaceAll(",", "")));
                        }else {
                            _sum = _sum - (Double.parseDouble(_prefernce.getString("amtnew" + i, "")));
                        }
                    }else {
                        _sum = _sum - 0;
                    }
                } else {
                    if(!_prefernce.getString("amtnew" +i,"").equals("")) {
                        if (_prefernce.getString("amtnew" + i, "").contains(",")) {
                            _sum = _sum + (Double.parseDouble(_prefernce.getString("amtnew" + i, "").replaceAll(",", "")));
                        } else {
                            _sum = _sum + (Double.parseDouble(_prefernce.getString("amtnew"+i, "")));
                        }
                    }else {
                        _sum = _sum + 0;
                    }
                }
            }
            SharedPreferences.Editor editor = _prefernce.edit();
            editor.putString("tot", "" + _sum);
            editor.commit();
        }
        // "tot" has been written by whichever branch ran above, so it is present here. It is shown
        // with two decimals, for example -774.00.
        _totalBal.setText(""+String.format("%.2f", (Double.parseDouble(_prefernce.getString("tot","")))));
        // The adapter keeps this same list object, so edits made to its maps appear after
        // notifyDataSetChanged.
        adapter = new CustomAdapter(_arrayList);
        _lsitView.setAdapter(adapter);
        _lsitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                customDia(position);
            }
        });

    }
    /**
     * newi is both the index into _arrayList and the suffix of the preference keys for that row.
     */
    public void customDia(final int newi){
        final Dialog dialog = new Dialog(AccountDetails.this);
        // requestFeature must come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dia);
        final EditText _editDesc = (EditText) dialog.findViewById(R.id.editText_desc);
        final EditText _editAmt = (EditText) dialog.findViewById(R.id.editText_amt);
        final Spinner spinner=(Spinner)dialog.findViewById(R.id.spinner);
        // Kept in a field rather than a local so pickerListener can write the picked date into the
        // dialog opened most recently.
        _textDate = (TextView) dialog.findViewById(R.id.textview_date);
        _editDesc.setText(_arrayList.get(newi).get("name"));
        _editAmt.setText(_arrayList.get(newi).get("amt"));
        _textDate.setText(_arrayList.get(newi).get("date"));

        Button _btnCancel = (Button) dialog.findViewById(R.id.button_cancel);
        Button _btnSave = (Button) dialog.findViewById(R.id.button_save);

        // The picker's start date is reset to today here. showDialog builds the DatePickerDialog
        // only once per id, though, so these values matter only for the first picker.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, _transtyp);
        spinner.setAdapter(dataAdapter);
        // Selection must be set after the adapter, which resets it
        if(_arrayList.get(newi).get("type").equals("Cleared")){
            // Any stored type other than "Cleared", including an empty one, preselects Pending.
            spinner.setSelection(1);
        }else {
            spinner.setSelection(0);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // The spinner reports its initial selection once laid out, so trstype follows the
                // preselected type even if the user never touches it.
                trstype=arg2;
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        _textDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_PICKER_ID);
            }
        });
        // Attached after setText, so the amount already loaded is not reformatted until the user
        // edits it.
        _editAmt.addTextChangedListener(new NumberTextWatcher(_editAmt));
        _btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        _btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog first does not clear the fields; their text is still read
                // below.
                dialog.cancel();
                SharedPreferences.Editor editor = _prefernce.edit();
                // Preferences are written before the total is computed, because the loop below
                // sums the stored amounts, not _arrayList.
                editor.putString("namenew"+newi, _editDesc.getText().toString().trim());
                editor.putString("amtnew"+newi, _editAmt.getText().toString().trim());
                editor.putString("datenew"+newi, _textDate.getText().toString().trim());
                editor.putString("trntype"+newi, _transtyp[trstype]);
                editor.commit();
                _arrayList.get(newi).put("name", _editDesc.getText().toString().trim());
                _arrayList.get(newi).put("amt", _editAmt.getText().toString().trim());
                _arrayList.get(newi).put("date", _textDate.getText().toString().trim());
                _arrayList.get(newi).put("type", _transtyp[trstype]);
                adapter.notifyDataSetChanged();
                // The total is rebuilt from scratch. For example, editing row 0 from 30.72 to
                // 40.00 moves the seed total from -774.00 to -764.72.
                _sum = 0.0;
                for (int i = 0; i < 10; i++) {
                    if (i == 1 || i == 4 || i == 8) {
                        if(!_prefernce.getString("amtnew" +i,"").equals("")){
                            if(_prefernce.getString("amtnew" +i,"").contains(",")){
                                // A trailing trim follows the comma removal, and the same credit
                                // rows 1, 4 and 8 are subtracted as in init.
                                _sum = _sum - (Double.parseDouble(_prefernce.getString("amtnew" + i, "").replaceAll(",","").trim()));
                            }else {
                                _sum = _sum - (Double.parseDouble(_prefernce.getString("amtnew" + i, "")));
                            }
                        }else {
                            _sum = _sum - 0;
                        }
                    } else {
                        if(!_prefernce.getString("amtnew" +i,"").equals("")) {
                            if (_prefernce.getString("amtnew" + i, "").contains(",")) {
                                _sum = _sum + (Double.parseDouble(_prefernce.getString("amtnew" + i, "").replaceAll(",", "").trim()));
                            } else {
                                _sum = _sum + (Double.parseDouble(_prefernce.getString("amtnew" + i, "")));
                            }
                        }else {
                            _sum = _sum + 0;
                        }
                    }

                }

                editor.putString("tot", ""+_sum);
                // Also stored under SavingBalance, which init displays when it is present.
                editor.putString(Constants.SavingBalance, ""+_sum);
                editor.commit();
                _totalBal.setText(""+String.format("%.2f", (Double.parseDouble(_prefernce.getString("tot","")))));

            }
        });
        dialog.show();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the date picker id builds a dialog; any other id returns null.
        switch (id) {
            case DATE_PICKER_ID:
                return new DatePickerDialog(this, pickerListener, year, month, day);
        }
        return null;
    }

    // Called when a date is picked; shows it in the dialog's date field.
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // Calendar months are zero-based, hence the +1. Picking 2016, 0, 5 builds "2016-1-5",
            // which the pattern below parses, and it is then reformatted as "Jan 05, 2016" to
            // match the seed dates.
            String _datenew = year+"-"+(month+1)+"-"+day;
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date _date = null;
            try {
                _date = timeFormat.parse(_datenew);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The same "MMM dd, yyyy" form as the seed dates, so saved dates look alike in the
            // list.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
            String _datelast = dateFormat.format(_date);

            _textDate.setText(_datelast);

        }
    };

    /**
     * Turns each row map into a list item view, reading name, date, amt and type by position.
     */
    public class CustomAdapter extends BaseAdapter {
        HashMap<String, String> _listMap;
        ArrayList<HashMap<String, String>> _listArray;
        public CustomAdapter(ArrayList<HashMap<String, String>> _newArray) {
            // The reference is stored as given, so changes made by the activity to this list are
            // what the adapter renders.
            _listArray = _newArray;
        }

        @Override
        public int getCount() {
            return _listArray.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are read directly from _listArray by position rather than through getItem.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            // A fresh item view is inflated on every call, and its fields are filled in below.
            View vie= getLayoutInflater().inflate(R.layout.detaillistitem, parent, false);
            TextView desc = (TextView) vie.findViewById(R.id.desciption);
            TextView date = (TextView) vie.findViewById(R.id.date);
            TextView amount = (TextView) vie.findViewById(R.id.amount);
            TextView pendingtyp = (TextView) vie.findViewById(R.id.trstype);
            TextView purchase = (TextView) vie.findViewById(R.id.purchasetype);
            // The purchase label is hidden, so the Return, Payment or Sale text set below stays
            // invisible while it is GONE.
            purchase.setVisibility(View.GONE);
            // These must be the same positions the totals treat as credits, so the signs shown
            // agree with the summed balance.
            if(position == 1||position ==4||position==8) {
                amount.setText("-" + _currencySet + _listArray.get(position).get("amt"));
                amount.setTextColor(Color.parseColor("#ff0000"));
            }
            else {
                amount.setText(_currencySet + _listArray.get(position).get("amt"));
                amount.setTextColor(Color.parseColor("#000000"));
            }
            // Position 1 is labelled Return, positions 4 and 8 Payment, and all others Sale.
            if(position ==1){
                purchase.setText("Return");
            } else if(position ==4||position ==8){
                purchase.setText("Payment");
            }else {
                purchase.setText("Sale");
            }
            desc.setText(_listArray.get(position).get("name"));
            date.setText(_listArray.get(position).get("date"));
            pendingtyp.setText(_listArray.get(position).get("type"));
            return vie;
        }
    }
}
