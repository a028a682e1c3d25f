/*
 * An activity that shows one article at a time from a list handed over by its caller, with
 * previous and next buttons that step through that list. The caller passes parallel arrays of ids
 * and titles, plus the id to open first. initView loads that id's record, finds its index, fills
 * the captions for the neighbouring articles and shows the fields in text views and a WebView.
 * persentId and find act as a shared cursor: each arrow moves persentId one step from find, and
 * initView then works out find again.
 */
package com.ZalreLor.Job_Search;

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
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情：通过 GetArcticleDateil 按 articleid 加载，数据在 Table1 中
 */
public class Job_Search_Detail extends Activity {

	/**
	 * Article ids in list order. Alltitles is read at the same indexes, so the two arrays must
	 * line up one to one.
	 */
	private String[] titleIds;
	/**
	 * Index in titleIds of the article on screen. initView sets it, and both arrow listeners read
	 * it.
	 */
	private int find = 0;
	private WebView webView;
	private TextView textView;
	private LinearLayout comeback;
	private TextView date;
	private TextView hit;
	private TextView source;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private Title title;
	private TextView last, next, last_page, next_page;
	private ImageView last_image, next_image;
	private String persentId;
	private String[] Alltitles;
	private TextView title1;
	MyApplication myApplication = new MyApplication();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search_detail);
		findId();
		// The extras are read without null checks, so the intent must carry a bundle with titleId,
		// allTiltles and this_titleId.
		titleIds = getIntent().getExtras().getStringArray("titleId");
		Alltitles = getIntent().getExtras().getStringArray("allTiltles");
		persentId = getIntent().getExtras().getString("this_titleId");
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Without a connection, only a toast appears: no article is loaded, and the arrows get no
		// listeners.
		if (myApplication.internetState()) {
			initView();
			// 上一篇
			last_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (find == 0) {
						Toast.makeText(Job_Search_Detail.this, "已经是最新一篇了！", Toast.LENGTH_SHORT).show();
					} else {
						// Starting at find 2, this loads titleIds[1], and initView then sets find
						// to 1.
						persentId = titleIds[find - 1];
						initView();
					}
				}
			});
			// 下一篇
			next_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println(find);
					// At the last index, the next button shows only a toast. With a single id,
					// index 0 is both first and last, so neither button moves.
					if (find == titleIds.length - 1) {
						Toast.makeText(Job_Search_Detail.this, "已经是最后一篇了！", Toast.LENGTH_SHORT).show();
					} else {
						persentId = titleIds[find + 1];
						initView();
					}
				}
			});

		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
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
		// A linear search for the current id. If the id appears more than once, the last match
		// wins; if it is absent, find keeps its previous value.
		for (int i = 0; i < titleIds.length; i++) {
			if (titleIds[i].equals(persentId)) {
				find = i;
			}
		}
		// Neighbour titles are read at find-1 and find+1 where they exist. With three ids and find
		// at 1, last_page shows Alltitles[0] and next_page shows Alltitles[2].
		if (find == 0) {
			last_page.setText("已经到最前了");
			last.setVisibility(View.GONE);
			// With exactly one id, find 0 is also the last index, so the end caption is shown
			// instead of reading Alltitles[1].
			next_page.setText(find == titleIds.length - 1 ? "已经到最后了" : Alltitles[find + 1]);
		} else if (find == titleIds.length - 1) {
			next_page.setText("已经到最后了");
			last_page.setText(Alltitles[find - 1]);
			next.setVisibility(View.GONE);
		} else {
			last.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			last_page.setText(Alltitles[find - 1]);
			next_page.setText(Alltitles[find + 1]);
		}
		// 判断标题头的显示
		textView.setText(title.getTitle());
		title1.setText(title.getTitle());
		// 日期加浏览次数
		date.setText(title.getUpDate());// 日期
		hit.setText("(" + title.getHit() + ")");// 浏览次数
		source.setText(title.getSource());// 来源
		// The content is inserted as HTML inside a styled paragraph and loaded with a null base
		// URL.
		String sourceCode = "<p style='word-break:break-all;font-size:16px'><font color='#b5b2b5'>" + title.getContent() + "</font></p>";
		webView.loadDataWithBaseURL(null, sourceCode, "text/html", "utf-8", null);
	}

	public void loadData(String id) {
		String result;
		// A new Title is created on each call, so fields from the previous article do not carry
		// over when a reply has no rows.
		title = new Title();
		result = getZalreLorData.getdatas("GetArcticleDateil", "articleid", id);
		System.out.println(result);
		// Two fixed replies mean there is no data. Any other reply is parsed as JSON, and a parse
		// failure is only logged, which leaves title with the fields set so far.
		if (!result.equals("无搜索记录") && !result.equals("未获得数据")) {
			JSONArray jsonArray;
			try {
				jsonArray = new JSONObject(result).getJSONArray("Table1");
				for (int i = 0; i < jsonArray.length(); i++) {
					title = new Title();
					title.setTitleId(jsonArray.getJSONObject(i).getString("articleid"));
					title.setTitle(jsonArray.getJSONObject(i).getString("title"));
					title.setSource(jsonArray.getJSONObject(i).getString("source"));
					// Only the part of addtime before the first space is kept. An empty addtime
					// leaves the date unset. With several rows, title ends up holding the last
					// one. On a no-data reply, title stays empty.
					if (!jsonArray.getJSONObject(i).getString("addtime").equals("")) {
						String addTime = jsonArray.getJSONObject(i).getString("addtime");
						String[] addtimes = addTime.split(" ");
						title.setUpDate(addtimes[0]);
					}
					title.setHit(jsonArray.getJSONObject(i).getString("hit"));
					title.setContent(jsonArray.getJSONObject(i).getString("content"));
					title.setAuthor(jsonArray.getJSONObject(i).getString("author"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
