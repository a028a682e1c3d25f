/*
 * Shows a fixed two-row list built from one child layout. When the bundle_state extra is "1", each
 * row hides its rewrite label and changes the online label to "再发布".
 */
package com.ZalreLor.companyResume;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZalreLor.ExpandAbleListView.ReListView;
import com.lodk.dnie.R;

public class Post_Or_NoPostActivity extends Activity {

	private ReListView relistView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_or_nopost);
		findId();
		initView();
	}

	public void findId() {

		relistView = (ReListView) findViewById(R.id.postListView);
	}

	public void initView() {
		relistView.setAdapter(new PostAdapter());

	}

	class PostAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Always two rows, built from the same layout; getItem returns no data.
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
			View view = LayoutInflater.from(Post_Or_NoPostActivity.this)
					.inflate(R.layout.post_or_nopost_child, null);
			// Read again for every row. The activity must be started with extras holding
			// bundle_state, or this line throws.
			String state = getIntent().getExtras().getString("bundle_state")
					.toString();
			if (state.equals("1")) {
				TextView rewrite = (TextView) view
						.findViewById(R.id.job_rewrite);
				rewrite.setVisibility(View.GONE);
				TextView online = (TextView) view
						.findViewById(R.id.job_online);
				online.setText("再发布");
			}
			return view;
		}

	}
}
