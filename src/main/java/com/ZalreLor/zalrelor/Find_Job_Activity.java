/*
 * Collects job search criteria and passes them to Find_Job_List_Activity. onCreate runs findById
 * first, which wires the views, the keyword grid and the search button, and then initView, which
 * parses the raw address XML into provinceList and attaches the salary and place dialogs. The
 * place dialog flattens provinceList, so it relies on that parse having run. The checked radio
 * button is tracked in check_radioButton. On search, the three text boxes and a numeric job_state
 * go into a Bundle under keyword, salary, workpalace and job_state.
 */
package com.ZalreLor.zalrelor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ZalreLor.model.CityModel;
import com.ZalreLor.model.CountyModel;
import com.ZalreLor.model.ProvinceModel;
import com.lodk.dnie.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Find_Job_Activity extends Activity {
	private EditText key_edittext;
	private EditText salary_edEditText;
	private EditText work_palace;
	private RadioButton full_time_checkbox;
	private RadioButton part_time_checkbox;
	private RadioButton half_time_checkbox;
	private Button search_button;
	private GridView jobGridView;
	private RadioGroup radioGroup;
	/**
	 * Kept in step with the radio group by the listener set in findById and read only when the
	 * search button is pressed.
	 */
	private RadioButton check_radioButton;
	// 工资列表数组
	private String[] salary = { "不限", "1000-2000元/月", "2000-3000元/月", "3000-5000元/月",
			"5000-8000元/月", "8000-12000元/月", "12000-15000元/月", "15000元以上" };
	/**
	 * Created when analysisXML meets the root start tag and filled with each province as its
	 * closing tag is parsed; it is null before that.
	 */
	private List<ProvinceModel> provinceList;
	private String AddressXML;
	/**
	 * Flat list of every city across all provinces, rebuilt each time the place dialog opens; the
	 * dialog's row positions index into it.
	 */
	private List<CityModel> cityList = new ArrayList<CityModel>();
	private int pPosition;

	private String[] keywords = { "普工", "电工", "焊工", "机床工", "磨工", "司机", "服装工", "厨师",
			"纺织工", "包装工" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_findjob);
		findById();
		initView();
	}

	public void findById() {
		key_edittext = (EditText) findViewById(R.id.key_word);
		salary_edEditText = (EditText) findViewById(R.id.edittext_salary);
		work_palace = (EditText) findViewById(R.id.edittext_workPalace);
		full_time_checkbox = (RadioButton) findViewById(R.id.find_full_job);
		half_time_checkbox = (RadioButton) findViewById(R.id.find_half_time);
		part_time_checkbox = (RadioButton) findViewById(R.id.find_part_time);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

		search_button = (Button) findViewById(R.id.search_button);

		jobGridView = (GridView) findViewById(R.id.key_word_list);
		// Checking full-time before reading the checked id makes check_radioButton start as the
		// full-time button, even if the user never touches the group.
		radioGroup.check(R.id.find_full_job);
		// 获取checkBox的值
		check_radioButton = (RadioButton) radioGroup.findViewById(radioGroup
				.getCheckedRadioButtonId());
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				check_radioButton = (RadioButton) radioGroup
						.findViewById(checkedId);
			}
		});
		search_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// salary and workpalace carry whatever text the boxes show, typically a dialog
				// choice such as 2000-3000元/月 or a city name.
				bundle.putString("keyword", key_edittext.getText().toString());
				bundle.putString("salary", salary_edEditText.getText()
						.toString());
				bundle.putString("workpalace", work_palace.getText().toString());
				// Maps the checked label to a code: 全职 gives 1, 兼职 gives 2, 临时 gives 3. A label
				// matching none of them leaves job_state out of the bundle.
				if (check_radioButton.getText().equals("全职")) {
					bundle.putString("job_state", "1");
				}
				if (check_radioButton.getText().equals("兼职")) {
					bundle.putString("job_state", "2");
				}
				if (check_radioButton.getText().equals("临时")) {
					bundle.putString("job_state", "3");
				}

				Intent intent = new Intent(Find_Job_Activity.this,
						Find_Job_List_Activity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		keyAdapter keyAdapter = new keyAdapter();
		jobGridView.setAdapter(keyAdapter);

		jobGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Copies the tapped keyword into the search box, replacing any typed text.
				TextView textView = (TextView) view.findViewById(R.id.textView1);
				key_edittext.setText(textView.getText().toString());

			}
		});
	}

	public void initView() {
		// Reads the whole resource into one string and parses it here, so provinceList is built
		// before either dialog can be opened.
		AddressXML = getRawAddress().toString();
		try {
			analysisXML(AddressXML);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		salary_edEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createDialog(1);
			}
		});
		work_palace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				createDialog(2);

			}
		});
	}

	/**
	 * type 1 fills the dialog with salaries and type 2 with cities. Any other value leaves the
	 * list without an adapter, so the dialog is empty. The item listener branches on the same
	 * type, so a position always indexes the array that was shown.
	 */
	public void createDialog(int type) {
		final int final_type = type;
		ListView listView = new ListView(Find_Job_Activity.this);
		listView.setCacheColorHint(Color.TRANSPARENT);
		final Dialog dialog = new Dialog(Find_Job_Activity.this);
		if (type == 1) {
			dialog.setTitle("工资列表");
			salaryAdapter salary = new salaryAdapter();
			listView.setAdapter(salary);
		} else if (type == 2) {
			dialog.setTitle("城市列表");
			// Clearing first stops repeated openings from appending duplicates. Cities are added
			// province by province: provinces with 2 and 3 cities give 5 rows, and row 3 is the
			// second city of the second province.
			cityList.clear();
			for (int i = 0; i < provinceList.size(); i++) {
				for (int j = 0; j < provinceList.get(i).getCity_list().size(); j++) {
					cityList.add(provinceList.get(i).getCity_list().get(j));
				}
			}
			System.out.println(cityList.size());
			cityAdapter citAdapter = new cityAdapter(cityList);
			listView.setAdapter(citAdapter);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (final_type == 1) {
					// Positions match salary because salaryAdapter renders that same array in the
					// same order.
					salary_edEditText.setText(salary[position]);
				} else if (final_type == 2) {
					work_palace.setText(cityList.get(position).getCity()
							.toString());
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(listView);
		dialog.show();

	}

	// **********************xml文件解析**************************************
	public void analysisXML(String data) throws XmlPullParserException {
		// 解析XML数据
		// 数据格式如左：省份-》城市-》区
		ProvinceModel provinceModel = null;
		CityModel cityModel = null;
		CountyModel countyModel = null;
		// This local cityList shadows the field, so parsing never touches the list the place
		// dialog uses.
		List<CityModel> cityList = null;
		List<CountyModel> countyList = null;

		// 读取XML
		try {
			// The string is turned into UTF-8 bytes so that it matches the encoding given to
			// setInput.
			InputStream is = new ByteArrayInputStream(data.getBytes("UTF-8"));
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(is, "utf-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				// 得到解析的数据
				String name = parser.getName();
				// Start tags create a model and a fresh child list; end tags attach the child list
				// and add the model to its parent list. An area therefore lands in its city, and a
				// city in its province, only when its closing tag is seen. Each name is taken from
				// the element's first attribute.
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("root".equals(name)) {
						provinceList = new ArrayList<ProvinceModel>();
					} else if ("province".equals(name)) {
						String province_name = parser.getAttributeValue(0);
						provinceModel = new ProvinceModel();
						provinceModel.setProvince(province_name);
						cityList = new ArrayList<CityModel>();

					} else if ("city".equals(name)) {
						String city_name = parser.getAttributeValue(0);
						cityModel = new CityModel();
						cityModel.setCity(city_name);
						countyList = new ArrayList<CountyModel>();
					} else if ("area".equals(name)) {
						String county_name = parser.getAttributeValue(0);
						countyModel = new CountyModel();
						countyModel.setCounty(county_name);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("root".equals(name)) {
						break;
					} else if ("province".equals(name)) {
						provinceModel.setCity_list(cityList);
						provinceList.add(provinceModel);
					} else if ("city".equals(name)) {
						cityModel.setCounty_list(countyList);
						cityList.add(cityModel);
					} else if ("area".equals(name)) {
						countyList.add(countyModel);
					}
					break;
				}
				// 最后该代码加上，否则陷入死循环
				type = parser.next();
			}

		} catch (UnsupportedEncodingException e) {
			// On any failure, parsing stops and only the provinces already closed remain in
			// provinceList.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lines are appended without separators, so the XML arrives as a single line. The readers are
	 * closed after reading, whether or not reading failed.
	 */
	public StringBuffer getRawAddress() {
		InputStream in = getResources().openRawResource(R.raw.address);
		InputStreamReader isr = new InputStreamReader(in);
		BufferedReader br = new BufferedReader(isr);
		StringBuffer sb = new StringBuffer();
		String line = null;
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			br.close();
			isr.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * Caches the text view of a keyAdapter row so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView textView;
	}

	class keyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return keywords.length;
		}

		@Override
		public Object getItem(int position) {
			return keywords[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHodler;
			// A new row is inflated and its holder is tagged on it; a recycled row reuses the
			// tagged holder, so only the text is reset below.
			if (convertView == null) {
				convertView = LayoutInflater.from(Find_Job_Activity.this)
						.inflate(R.layout.find_job_child, null);
				viewHodler = new ViewHolder();
				viewHodler.textView = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHolder) convertView.getTag();
			}

			viewHodler.textView.setText(keywords[position]);
			return convertView;
		}

	}

	class salaryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return salary.length;
		}

		@Override
		public Object getItem(int position) {
			return salary[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new white 18-size TextView for each row with no recycling; cityAdapter does
			// the same.
			TextView tv = new TextView(Find_Job_Activity.this);
			tv.setPadding(20, 20, 20, 20);
			tv.setTextSize(18);
			tv.setTextColor(Color.WHITE);
			tv.setText(salary[position]);
			return tv;
		}

	}

	class cityAdapter extends BaseAdapter {

		/**
		 * Holds the list it was given, the activity's cityList, so the rows show that list's
		 * current contents.
		 */
		public List<CityModel> adapter_list;

		public cityAdapter(List<CityModel> city_list) {
			this.adapter_list = city_list;
		}

		@Override
		public int getCount() {
			return adapter_list.size();
		}

		@Override
		public Object getItem(int position) {
			return adapter_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(Find_Job_Activity.this);
			tv.setPadding(20, 20, 20, 20);
			tv.setTextSize(18);
			tv.setTextColor(Color.WHITE);
			tv.setText(adapter_list.get(position).getCity());
			return tv;
		}

	}
}
