/*
 * Builds a resume filter screen. Five spinners each get a fixed array of choices, and a list below
 * shows two rows with a placeholder photo. In each array the first entry is the filter's label and
 * the second, "不限", means no limit. No selection listener is attached, so choosing an option
 * changes nothing else, and the list rows do not depend on any filter.
 */
package com.ZalreLor.companyResume;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.ZalreLor.ExpandAbleListView.ReListView;
import com.lodk.dnie.R;

public class Untreated_Activity extends Activity {

	/**
	 * Bound in order: spinner to state, spinner1 to job_exprience, spinner2 to
	 * education_background, spinner3 to audition_time and spinner4 to cv_from.
	 */
	private Spinner spinner, spinner1, spinner2, spinner3, spinner4;
	private ReListView listView;
	private TableLayout tableLayout;

	// 简历状态
	private String state[] = { "简历状态", "不限", "未阅读", "已阅读", "已转发" };
	// 工作经验
	private String job_exprience[] = { "工作经验", "不限", "应届毕业生", "一年以下",
			"1-3年", "3-5年", "5-10年", "10年以上" };
	// 教育背景
	private String education_background[] = { "最低学历", "不限", "大专及以上",
			"本科及以上", "硕士及以上", "博士及以上" };
	// 面试时间
	private String audition_time[] = { "面试时间", "不限", "将要面试的", "已经面试的" };
	// 简历形式
	private String cv_from[] = { "简历形式", "不限", "附件简历", "在线简历" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_untreated);
		findId();
		initView();
	}

	public void findId() {
		tableLayout = (TableLayout) findViewById(R.id.table);
		spinner = (Spinner) findViewById(R.id.spinner);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		spinner4 = (Spinner) findViewById(R.id.spinner4);
		listView = (ReListView) findViewById(R.id.untreatedListView);
	}

	public void initView() {

		// Each adapter uses the platform's simple spinner layouts for the closed view and the
		// drop-down; the same pattern repeats for the other four spinners.
		ArrayAdapter<String> stateArray = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, state);
		stateArray
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(stateArray);

		ArrayAdapter<String> job_exprienceArray = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, job_exprience);
		job_exprienceArray
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(job_exprienceArray);

		ArrayAdapter<String> education_Array = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, education_background);
		education_Array
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(education_Array);

		ArrayAdapter<String> audition_Array = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, audition_time);
		audition_Array
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3.setAdapter(audition_Array);

		ArrayAdapter<String> cv_array = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cv_from);
		cv_array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner4.setAdapter(cv_array);

		// The list always shows the same two rows, whatever the spinner choices.
		listView.setAdapter(new listViewAdapter());
	}

	class listViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Fixed at two rows; getItem returns no data.
			return 2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 // Each call inflates a new row from untreatedlistview_child and sets the launcher
			 // icon as the photo background.
			 View view =
			  LayoutInflater.from(Untreated_Activity.this).inflate(R.layout.untreatedlistview_child, null);
			  ImageView imageView=(ImageView)
			  view.findViewById(R.id.yourPhoto);
			  imageView.setBackgroundResource(R.drawable.ic_launcher);
			 
			return view;
		}

	}
}
