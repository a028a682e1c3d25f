/*
 * Shows one article in full and lets the user step to the neighbouring articles of the list it was
 * opened from. The intent supplies the parallel arrays of ids and titles and the id to open.
 * initView fetches that article through loadData and finds its slot in titleIds. It then captions
 * the previous and next links from Alltitles and fills the text views and WebView from the parsed
 * Title. The two arrow buttons move persentId one slot and call initView again, and every fetch
 * runs on the calling thread.
 */
package com.ZalreLor.Job_Caring;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Title;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Xianlan_Detail extends Activity {
	private String[] titleIds;
	/**
	 * Id of the article on screen; the arrow buttons replace it and then call initView.
	 */
	private String persentId;
	private String[] Alltitles;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();

	/**
	 * Kept between fetches: loadData only overwrites it when rows are parsed, so a fetch with no
	 * rows leaves the previous article on screen.
	 */
	private Title title;
	private TextView textView;
	private TextView title1;
	private LinearLayout comeback;
	private TextView date;
	private TextView source;
	private TextView hit;
	private TextView last;
	private TextView next;
	private ImageView last_image;
	private ImageView next_image;

	private TextView next_page;
	private TextView last_page;

	private WebView webView;
	/**
	 * Slot of persentId in titleIds, set by initView and read by both arrow buttons.
	 */
	private int find = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaolan_detail);
		findId();
		Bundle bundle = getIntent().getExtras();
		titleIds = bundle.getStringArray("titleId");
		Alltitles = bundle.getStringArray("allTiltles");
		persentId = bundle.getString("this_titleId");
		comeback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		last_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Slot 0 is the start of the array, so there is nothing to step back to.
				if (find == 0) {
					Toast.makeText(Xianlan_Detail.this, "已经是最新一篇了！",
							Toast.LENGTH_SHORT).show();
				} else {
					persentId = titleIds[find - 1];
					initView();
				}
			}
		});
		next_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println(find);
				// At the last slot there is no next id.
				if (find == titleIds.length - 1) {
					Toast.makeText(Xianlan_Detail.this, "已经是最后一篇了！",
							Toast.LENGTH_SHORT).show();
				} else {
					persentId = titleIds[find + 1];
					initView();
				}
			}
		});
	}

	public void findId() {
		textView = (TextView) findViewById(R.id.title);
		title1 = (TextView) findViewById(R.id.title1);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		date = (TextView) findViewById(R.id.date);
		hit = (TextView) findViewById(R.id.read);
		source = (TextView) findViewById(R.id.source);
		webView = (WebView) findViewById(R.id.job_webView);
		last_page = (TextView) findViewById(R.id.last_content);
		next_page = (TextView) findViewById(R.id.next_content);
		last = (TextView) findViewById(R.id.last);
		next = (TextView) findViewById(R.id.next);
		last_image = (ImageView) findViewById(R.id.last_button);
		next_image = (ImageView) findViewById(R.id.next_image);
	}

	public void initView() {
		loadData(persentId);
		// The scan keeps the last matching slot. If no id matches, find keeps its previous value,
		// which is 0 on the first call.
		for (int i = 0; i < titleIds.length; i++) {
			if (titleIds[i].equals(persentId)) {
				find = i;
			}
		}
		if (find == 0) {
			last_page.setText("已经到最前了");
			last.setVisibility(View.GONE);
			// With a single entry, find + 1 is 1, which is not below length 1, so the caption
			// shows the article's own title.
			next_page.setText(Alltitles[find + 1 < Alltitles.length ? find + 1 : find]);
		} else if (find == titleIds.length - 1) {
			next_page.setText("已经到最后了");
			last_page.setText(Alltitles[find - 1]);
			next.setVisibility(View.GONE);
		} else {
			// Restores both captions, which an earlier visit to either end may have hidden.
			last.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			last_page.setText(Alltitles[find - 1]);
			next_page.setText(Alltitles[find + 1]);
		}
		// No article came back for the first id: the page stays empty.
		if (title == null) {
			return;
		}
		textView.setText(title.getTitle());
		title1.setText(title.getTitle());
		date.setText(title.getUpDate());
		hit.setText("(" + title.getHit() + ")");
		source.setText(title.getSource());
		// The content is wrapped in a grey paragraph that breaks long words, and then loaded as
		// HTML with no base URL.
		String html = "<p style='word-break:break-all;font-size:16px'><font color='#b5b2b5'>"
				+ title.getContent() + "</font></p>";
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	public void loadData(String titleId) {
		String result = getZalreLorData.getdatas("GetArcticleDateil", "articleid",
				titleId);
		System.out.println(result);
		// Either marker reply skips parsing and leaves title as it was.
		if (!result.equals("无搜索记录") && !result.equals("未获得数据")) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				JSONArray jsonArray = jsonObject.getJSONArray("Table1");
				// Each row overwrites title, so with several rows the last one is shown.
				for (int i = 0; i < jsonArray.length(); i++) {
					title = new Title();
					title.setTitleId(jsonArray.getJSONObject(i).getString(
							"articleid"));
					title.setTitle(jsonArray.getJSONObject(i).getString("title"));
					title.setSource(jsonArray.getJSONObject(i).getString("source"));
					if (!jsonArray.getJSONObject(i).getString("addtime")
							.equals("")) {
						String[] updateDate = jsonArray.getJSONObject(i)
								.getString("addtime").split(" ");
						title.setUpDate(updateDate[0]);
					}
					title.setHit(jsonArray.getJSONObject(i).getString("hit"));
					title.setContent(jsonArray.getJSONObject(i).getString(
							"content"));
					title.setAuthor(jsonArray.getJSONObject(i)
							.getString("author"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
