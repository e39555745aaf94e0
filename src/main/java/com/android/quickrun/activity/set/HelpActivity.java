/*
 * Shows the help center: a support contact picked by the "flag" extra, a call button, and an
 * expandable list of questions and answers. initData fills the contact, builds both lists with
 * getData, then attaches an expand listener and the adapter, which both read those lists. The
 * inner adapter gives each question exactly one child, its answer, found at the same index in the
 * answer list. Opening one question collapses all the others.
 */
package com.android.quickrun.activity.set;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunzz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseAcitivty {
	private ImageView goback;
	private ExpandableListView listview;
	private ImageView mHelpIV;
	private TextView name;
	private ImageView touxiang;

	/**
	 * Avatar images indexed by "flag", kept in parallel with names; both arrays hold three
	 * entries.
	 */
	private int[] imagId = { R.drawable.pic_1, R.drawable.pic_2, R.drawable.pic_3 };
	private String[] names = { "小谢", "小夏", "小丽" };

	/**
	 * Question titles and their answers: entry i of child answers entry i of parent. Both stay
	 * null until getData runs.
	 */
	List<String> parent = null;
	List<String> child = null;

	@Override
	public int getContentView() {
		return R.layout.helpactivity;
	}

	@Override
	protected void initViews() {
		goback = (ImageView) getView(R.id.goback);
		listview = (ExpandableListView) getView(R.id.listview);
		mHelpIV = (ImageView) getView(R.id.help_iv);
		name = (TextView) getView(R.id.order_status_tv);
		touxiang = (ImageView) getView(R.id.avatar_iv_helpactivity);
	}

	@Override
	protected void initListener() {
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		mHelpIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 直接拨打客服电话
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:4000000000"));
				startActivity(intent);
			}
		});

	}

	@Override
	protected void initData() {

		// flag must be 0, 1 or 2 because it indexes both three-entry arrays.
		int flag = getIntent().getIntExtra("flag", 10);
		name.setText(names[flag]);
		touxiang.setImageResource(imagId[flag]);

		// Must come before the listener and adapter below are used, since both read parent and
		// child.
		getData();
		// 展开一项其他的项收缩、
		listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {

				// Collapses every group except the one just opened, so at most one answer is
				// visible at a time.
				for (int i = 0; i < parent.size(); i++) {
					if (groupPosition != i) {
						listview.collapseGroup(i);
					}
				}
			}
		});
		listview.setAdapter(new MyAdapter());
		// 去掉一级list的指示符
		listview.setGroupIndicator(null);
	}

	/**
	 * Rebuilds both lists from scratch; the two add sequences must stay in the same order and
	 * length, since answers are matched to questions by index.
	 */
	public void getData() {
		parent = new ArrayList<String>();
		parent.add("1:如何发货?");
		parent.add("2:如何添加熟车?");
		parent.add("3:如何查看已经发布的订单?");
		parent.add("4:商户如何联系司机呢?");
		parent.add("5:司机如何联系发货人或者收货人呢?");
		parent.add("6:如何修改个人信息?");
		parent.add("7:我想通过吉邦的支付平台支付，该怎么支付呢?");
		parent.add("8:司机端老是收不到货?");
		parent.add("9:如何更多的了解吉邦的活动或者其它信息呢?");
		parent.add("10:吉邦是做什么的?");

		child = new ArrayList<String>();
		child.add("        点击吉邦APP主界面上的“专车配送”或者“经济班车”按钮，进入“专车配送”或者“经济班车”发货界面,按照提示录入相关货物信息之后，点击发货即可”。");
		child.add("        点击吉邦商户端APP主界面导航栏的“我的”按钮，进入“我的”界面，找到“我的熟车”点击进入“我的熟车”界面，此时可以点击“添加熟车”按钮搜索添加熟车。请注意，被添加的熟车必须是吉邦的注册司机用户。");
		child.add("        点击吉邦商户端APP主界面导航栏的“订单”按钮，进入“订单”界面,可以查看“待抢单”、“待接货” 、“待送达” 或者“待支付”订单。");
		child.add("        点击吉邦商户端APP主界面导航栏的“订单”按钮，进入“订单”界面,可以查看“待抢单”、“待接货” 、“待送达” 或者“待支付”订单。点击其中的某条订单，进入“订单详情”页面。此时您可以拨打司机师傅号码，联系司机。");
		child.add("         点击吉邦司机端APP主界面导航栏的“订单”按钮，进入“订单”界面,可以查看“待抢单” 、“待接货” 、“待送达”或者“待支付”类型订单。点击其中的某条订单，进入“订单详情”页面。此时你可以拨打发货人或者收货人的号码，联系发货人或者收货人。");
		child.add("        点击吉邦商户端APP主界面导航栏的“我的”按钮，进入“我的”界面。找到“我的头像”列，点击进入“基本信息”页面，按照提示修改个人信息，点击保存即可。");
		child.add("        点击吉邦商户端APP主界面上的“订单”按钮，进入“订单一览”界面,可以查看 “待支付”订单，点击订单列表里的某一笔订单，会进入待支付”订单的订单详情界面.点击“支付”订单按钮进入支付订单界面，您可以选择您所需要的订单支付方式按照提示进行支付即可。我们推荐您使用线上支付，这样可以有效的保护您的权益。");
		child.add("        1.是因为您可能距离货源比较远，距离货源较近的司机优先抢到了订单.2. 吉邦建议您多接单，并用优质的服务完成订单，商户不断的给您五星好评您的信誉就高了，对您后期的接单很有帮助哦。");
		child.add("        我们会及时的将活动或其它相关信息发布到吉邦的官方微信和微博：官方微信：吉邦;官方微博：吉邦；您可以关注吉邦的官方微信和微博来了解更多。如果还有其他的问题想咨询的话,可以随时拨打吉邦客服热线服务电话：400-000-0000 我们将竭诚为您服务！");
		child.add("        吉邦是基于国内先进移动互联网技术开发的手机软件，致力于为中国同城公路运输业提供透明、高效、准确的信息共享及配货服务。吉邦由江苏快跑物流科技股份有限公司倾情打造，总部位于国家软件和信息服务业示范基地—中国（南京）软件谷内。吉邦实现了 “一键找车”、“货物实时监控”、“空返推荐”等功能，货主通过软件可以随时随地的发布货物信息，车主能够迅速免费寻找到最经济的货源。极大的降低了货车的空置率，减少了货主的运输成本，提高了司机的收入。彻底颠覆了物流行业的传统模式，重新定义了“互联网+”时代的物流新含义。吉邦也承担了构建“信任机制”的社会责任，货主和司机通过吉邦提供的“实名认证”、“评价系统”、“黑名单系统”、“呼叫熟车”等功能逐步形成“诚信经营、互利共赢”的局面。促进行业更为健康、稳定的发展。");
	}

	/**
	 * Serves the parent list as groups and one child per group, using the shared index to pair
	 * each question with its answer.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			// With one child per group, the answer is found by group index alone, and
			// childPosition is ignored.
			return child.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			String info = child.get(groupPosition);
			// Inflates a new row only when no recycled view is given; otherwise it reuses the old
			// row and only resets its text.
			if (null == convertView) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.layout_children, null);
			}
			TextView tv = (TextView) convertView
					.findViewById(R.id.second_textview);
			tv.setText(info);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every question has exactly one child, its answer paragraph.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return parent.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return parent.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			if (null == convertView) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.layout_parent, null);
			}

			TextView tv = (TextView) convertView
					.findViewById(R.id.parent_textview);
			// The parameter named parent hides the question list, so the field is reached through
			// HelpActivity.this.
			tv.setText(HelpActivity.this.parent.get(groupPosition));

			ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
			// The arrow points up while the group is open and down while it is closed, and it is
			// reset on every bind because views are recycled.
			if (isExpanded) { // 当前处于展开状态
				arrow.setBackgroundResource(R.drawable.arrow_up);
			} else {
				// 当前父选项处于关闭状态
				arrow.setBackgroundResource(R.drawable.arrow_down);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {

			// Ids are just positions, which stay stable because the lists do not change after
			// getData.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
