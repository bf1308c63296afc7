/*
 * Hosts one fragment, chosen by the "type_fragment" int extra: either the topic list, or a topic
 * detail that gets the "topic_id" extra as its argument.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.TopicDetailFragment;
import com.evveno.vipiao.fragment.TopicListFragment;

public class CommonActivity extends SwipeBaseFragmentActivity {
	private int type_fragment;
	public static final int FRAGMENT_TOPIC = 0x01;
	public static final int FRAGAMENT_TOPIC_DETAIL = 0x02;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_layout);
		BaseFragment commomFragment = null;
		if (null != getIntent()) {
			// -1 when the extra is absent, which matches neither fragment type.
			type_fragment = getIntent().getIntExtra("type_fragment", -1);
		}
		switch (type_fragment) {
		case FRAGMENT_TOPIC:
			commomFragment = new TopicListFragment();
			break;
		case FRAGAMENT_TOPIC_DETAIL:
			commomFragment = new TopicDetailFragment();
			Bundle args = new Bundle();
			String topic_id = getIntent().getStringExtra("topic_id");
			args.putString("topic_id", topic_id);
			commomFragment.setArguments(args);
			break;
		default:
			break;
		}
		// Whichever fragment was chosen replaces the contents of the framelayout container.
		getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, commomFragment).commit();
	}

}
