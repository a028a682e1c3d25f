/*
 * Shows six city lists of campus recruitment inside one screen, each list an embedded activity
 * hosted as a tab. onCreate inflates the layout, findId binds the views, and only then initVIew
 * wires them, so that order must hold. The launching intent's "city" extra becomes the label of
 * the city button and, unless it is 全国, the filter handed to the allcity tab. Checking a radio
 * button switches tabs by tag. Tapping the city button closes this screen and opens CityListView,
 * and a result with request 100 and result 10 relabels the button.
 */
package com.ZalreLor.school;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ZalreLor.zalrelor.CityListView;
import com.lodk.dnie.R;

/**
 * ActivityGroup supplies the LocalActivityManager that TabHost needs when tab content is given as
 * an Intent.
 */
public class School_recActivity extends ActivityGroup
{

	private TabHost tabhost;
	private RadioGroup radioGroup;
	private RadioButton radioButton;// 城市选择框
	private PopupWindow popupWindow;
	private String place[] =
	{ "城市", "苏州", "上海", "深圳" };
	private LinearLayout comeback;

	@Override
	protected void onCreate(Bundle savedInstanceState) // 初始化一个Activity组
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_recruit);
		findId();
		initVIew();

	}

	public void findId()
	{
		tabhost = (TabHost) findViewById(android.R.id.tabhost);
		radioGroup = (RadioGroup) findViewById(R.id.school_radioGroup);
		// The button with id allcity_button selects the allcity tab in the radio listener and also
		// shows the current city name as its text.
		radioButton = (RadioButton) findViewById(R.id.allcity_button);
		comeback = (LinearLayout) findViewById(R.id.comeback);

	}

	public void initVIew()
	{
		comeback.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	
		
		
		// The starting intent must carry extras holding a "city" string, because getExtras()
		// returns null when there are none and this line would then throw.
		radioButton.setText(this.getIntent().getExtras().getString("city"));
		System.out.println();

		tabhost.setup();
		// setup() binds the tab widget and content frame, and this second call attaches the
		// activity manager, without which adding a tab with Intent content fails.
		tabhost.setup(this.getLocalActivityManager());
		
		Bundle bundle = new Bundle();
		
		// 全国 means no city filter, so AllCityActivity gets an empty "city" string. Any other
		// label, such as 苏州, is passed through unchanged.
		if(radioButton.getText().toString().equals("全国"))
		{
			
			bundle.putString("city","");
		}else
		{
			
			bundle.putString("city",radioButton.getText().toString() );
			System.out.println(radioButton.getText().toString()+"dasdasdasd");
		}
		Intent i = new Intent(this, AllCityActivity.class);
		i.putExtras(bundle); 
		// Each tab's tag is the string that the radio listener and setCurrentTabByTag look up, so
		// tags and listener cases must stay in step.
		tabhost.addTab(tabhost.newTabSpec("allcity").setIndicator("allcity")
				.setContent(i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabhost.addTab(tabhost
				.newTabSpec("shanghai")
				.setIndicator("shanghai")
				.setContent(
						new Intent(this, ShanghaiActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabhost.addTab(tabhost
				.newTabSpec("beijing")
				.setIndicator("beijing")
				.setContent(
						new Intent(this, BeijingActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		tabhost.addTab(tabhost
				.newTabSpec("nanjing")
				.setIndicator("nanjing")
				.setContent(
						new Intent(this, NanJingActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		tabhost.addTab(tabhost
				.newTabSpec("suzhou")
				.setIndicator("suzhou")
				.setContent(
						new Intent(this, SuzhouActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		tabhost.addTab(tabhost
				.newTabSpec("shenzhen")
				.setIndicator("shenzhen")
				.setContent(
						new Intent(this, ShenzhenActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		// The allcity tab is the one that received the city filter built above.
		tabhost.setCurrentTabByTag("allcity");
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						// Each radio id maps to one tab tag. An id with no case leaves the current
						// tab unchanged.
						switch (checkedId)
						{
						case R.id.allcity_button:
							tabhost.setCurrentTabByTag("allcity");
							break;
						case R.id.shanghai_button:
							tabhost.setCurrentTabByTag("shanghai");
							break;
						case R.id.beijing_button:
							tabhost.setCurrentTabByTag("beijing");
							break;
						case R.id.nanjing_button:
							tabhost.setCurrentTabByTag("nanjing");
							break;
						case R.id.shenzhen_button:
							tabhost.setCurrentTabByTag("shenzhen");
							break;
						case R.id.suzhou_button:
							tabhost.setCurrentTabByTag("suzhou");
							break;

						}
					}
				});

		radioButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// finish() only marks the screen for closing, so the button text is still readable
				// afterwards. It travels to CityListView as the "city" extra.
				finish();
				System.out.println(radioButton.getText().toString());
				
				Bundle bundle = new Bundle();
				bundle.putString("city", radioButton.getText().toString()); 
				Intent i = new Intent(School_recActivity.this, CityListView.class);
				i.putExtras(bundle);
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume()
	{
		
		super.onResume();
		
		System.out.println("zhiasdasdasdsd");
		System.out.println(radioButton.getText());
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(requestCode+","+resultCode);
		// Only request code 100 with result code 10 is acted on, and the returned intent must then
		// hold a "city" extra, which becomes the button label. Other pairs are just logged.
		if(requestCode==100 && resultCode==10)
		{
			radioButton.setText(data.getExtras().getString("city"));
			System.out.println("yext");
			System.out.println(data.getExtras().getString("city"));
		}
	}

	/**
	 * Row adapter over a string array. Each getView inflates a fresh devilry_en_child row and puts
	 * list[position] into textView1. getItem returns null, so callers index the array themselves,
	 * and getItemId is the position.
	 */
	class cityAdapter extends BaseAdapter
	{
		String list[];

		public cityAdapter(String list[])
		{
			this.list = list;
		}

		@Override
		public int getCount()
		{
			return list.length;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = LayoutInflater.from(School_recActivity.this).inflate(
					R.layout.devilry_en_child, null);
			TextView textview = (TextView) view.findViewById(R.id.textView1);
			textview.setText(list[position]);
			return view;
		}

	}

}
