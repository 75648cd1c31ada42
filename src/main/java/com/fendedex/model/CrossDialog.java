/*
 * Builds a cross-promotion dialog from a layout found by name at runtime. Two radio tabs swap the
 * single child of one scroll view. The first tab shows a vertical stack: a banner section and
 * three icon sections, the last two being shuffled copies of the first icon list. The second tab
 * shows a flat list of items, each given a random weight. Every time a tab is checked its view is
 * rebuilt from hard-coded PromoItem lists, so nothing is cached between switches.
 */
package com.fendedex.model;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CrossDialog extends BaseDialog {
	
	public CrossDialog (final Activity act) {
		super(act);
		// The content view must be set before the findViewById calls below, because the ids live
		// in this layout. A missing layout or id name resolves to 0, and the lookups then yield
		// null.
		setContentView(getResId(act,"dssdk_cross", "layout"));
		
		RadioButton m_but_moregame = findViewById(getResId(act,"moregame_button","id"));
		RadioButton m_but_reward = findViewById(getResId(act,"reward_button","id"));
		ScrollView m_view = findViewById(getResId(act,"view_data","id"));
		View m_but_close =  findViewById(getResId(act,"cross_close","id"));
		// The close view cancels the dialog, so any cancel listener on the dialog runs.
		m_but_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		// The listener fires both when a button is unchecked and when it is checked. Acting only
		// on true rebuilds just the newly chosen tab. removeAllViews must come first because a
		// ScrollView accepts only one direct child.
		m_but_moregame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				if (isChecked) {
					m_view.removeAllViews();
					m_view.addView(createMainLayout(act));
				}
			}
		});
		// Same pattern as the first tab, but fills the scroll view with the weighted random list.
		m_but_reward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				if (isChecked) {
					m_view.removeAllViews();
					m_view.addView(createRandomGameList(act));
				}
			}
		});
		// The listeners are registered first, so this call fires the first tab's listener and
		// builds the initial content. If it ran before registration, the dialog would open empty.
		m_but_moregame.setChecked(true);
	}
	
	/**
	 * getIdentifier returns 0 when no resource of that name and type exists in the app's package.
	 */
	private int getResId(final Activity act, String name, String type) {
		return act.getResources().getIdentifier(name, type,act.getPackageName());
	}
	
	/**
	 * Stacks four sections top to bottom: the banner section, then three icon sections. Each icon
	 * section is full width with a wrapped height, so the scroll view scrolls over the whole
	 * stack.
	 */
	private View createMainLayout(final Activity activity) {
		LinearLayout m_layout = new LinearLayout(activity);
		m_layout.setOrientation(LinearLayout.VERTICAL);
		m_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//show banner list test
		List<PromoItem> m_list_items_1 = new ArrayList<PromoItem>();
		m_list_items_1.add(new PromoItem("1", "test1", "http://files.cocos2d-x.org/screenshots/files/8362/original_1024x500%20Chicken%20Run%202.png", "https://play.google.com/store/apps/details?id=com.example.promoone"));
		m_list_items_1.add(new PromoItem("1", "test1", "http://files.cocos2d-x.org/screenshots/files/5453/original_Banner_1024x500.png", "http://play.google.com/store/apps/details?id=com.example.promoone"));
		m_list_items_1.add(new PromoItem("2", "test1", "http://blog.huaban.com/wp-content/uploads/2015/06/ED1024x5001.jpg", "https://play.google.com/store/apps/details?id=com.example.promotwo"));
		m_list_items_1.add(new PromoItem("3", "test1", "http://blog.huaban.com/wp-content/uploads/2015/06/IW1024x500.jpg", "https://play.google.com/store/apps/details?id=com.example.promothree"));
		m_list_items_1.add(new PromoItem("3", "test1", "http://blog.huaban.comxxx/wp-content/uploads/2015/06/IW1024x500.jpg", "https://play.google.com/store/apps/details?id=com.example.promofour"));
		m_list_items_1.add(new PromoItem("4", "test1", "http://www.appgame.com/wp-content/uploads/2012/05/1024x500_en.png", "https://play.google.com/store/apps/details?id=com.example.promofive"));
		m_list_items_1.add(new PromoItem("5", "test1", "http://www.appgame.com/wp-content/uploads/2012/05/1024x500_en1.png", "https://play.google.com/store/apps/details?id=com.example.promosix"));
		
		// Only the items of this banner section are read by createBannerSection; its header flag
		// and title go unused there.
		PromoSection section1 = new PromoSection("测试banner", "banner", false, m_list_items_1);
		m_layout.addView(createBannerSection(section1,activity));
		
		//show icon  text
		List<PromoItem> m_list_items_2 = new ArrayList<PromoItem>();
		m_list_items_2.add(new PromoItem("1", "英雄", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182400ro06zooqt06c6bnc.png", "https://play.google.com/store/apps/details?id=com.example.promoone"));
		m_list_items_2.add(new PromoItem("1", "火柴人", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182401y7kz7bd5q0120a1f.jpg", "http://play.google.com/store/apps/details?id=com.example.promoone"));
		m_list_items_2.add(new PromoItem("2", "愤怒的小鸡", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182404ijmsd9hqshahum2m.png", "https://play.google.com/store/apps/details?id=com.example.promotwo"));
		m_list_items_2.add(new PromoItem("3", "Stickman Rope Hero", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182406nqc5fjjywzwwjly3.jpg", "https://play.google.com/store/apps/details?id=com.example.promothree"));
		m_list_items_2.add(new PromoItem("3", "Nano Golf", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182409bkwwakkvzoz5awyv.png", "https://play.google.com/store/apps/details?id=com.example.promofour"));
		m_list_items_2.add(new PromoItem("4", "tank", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182412etuzxzmzcmu2jizj.jpg", "https://play.google.com/store/apps/details?id=com.example.promofive"));
		m_list_items_2.add(new PromoItem("5", "Fight King", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182412etuzxzmzcmu2jizj.jpg", "https://play.google.com/store/apps/details?id=com.example.promosix"));
		
		PromoSection section2 = new PromoSection("为你专门推荐", "icon", true, m_list_items_2);
		m_layout.addView(createIconSection(section2,activity));
		
		//random game
		List<PromoItem> m_list_items_3 = new ArrayList<PromoItem>(m_list_items_2);
		Collections.shuffle(m_list_items_3);
		PromoSection section3 = new PromoSection("热门游戏", "icon", true, m_list_items_3);
		m_layout.addView(createIconSection(section3,activity));
		
		// A second, independent shuffle, so the two random sections usually differ in order from
		// each other and from section2.
		List<PromoItem> m_list_items_4 = new ArrayList<PromoItem>(m_list_items_2);
		Collections.shuffle(m_list_items_4);
		PromoSection section4 = new PromoSection("最新游戏", "icon", true, m_list_items_4);
		m_layout.addView(createIconSection(section4,activity));
		return m_layout;
	}
	/**
	 * Wraps a PromoBannerView in a full-width vertical layout with 20 px margins above and below.
	 * Unlike icon sections, it never adds a header or divider.
	 */
	private View createBannerSection(final PromoSection section, final Activity activity) {
		LinearLayout sectionLayout = new LinearLayout(activity);
		sectionLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams param_sectionLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		param_sectionLayout.setMargins(0, 20, 0, 20);
		sectionLayout.setLayoutParams(param_sectionLayout);		
		PromoBannerView bannerView = new PromoBannerView(activity,section.items);
		sectionLayout.addView(bannerView);
		return sectionLayout;
	}
	/**
	 * Builds 21 items, the same seven entries repeated three times, and hands them to
	 * PromoListView.
	 */
	private View createRandomGameList(final Activity activity){
		List<PromoItem> items = new ArrayList<PromoItem>();
		items.add(new PromoItem("1", "英雄", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182400ro06zooqt06c6bnc.png", "https://play.google.com/store/apps/details?id=com.example.promoone"));
		items.add(new PromoItem("1", "火柴人", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182401y7kz7bd5q0120a1f.jpg", "http://play.google.com/store/apps/details?id=com.example.promoone"));
		items.add(new PromoItem("2", "愤怒的小鸡", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182404ijmsd9hqshahum2m.png", "https://play.google.com/store/apps/details?id=com.example.promotwo"));
		items.add(new PromoItem("3", "Stickman Rope Hero", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182406nqc5fjjywzwwjly3.jpg", "https://play.google.com/store/apps/details?id=com.example.promothree"));
		items.add(new PromoItem("3", "Nano Golf", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182409bkwwakkvzoz5awyv.png", "https://play.google.com/store/apps/details?id=com.example.promofour"));
		items.add(new PromoItem("4", "tank", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182412etuzxzmzcmu2jizj.jpg", "https://play.google.com/store/apps/details?id=com.example.promofive"));
		items.add(new PromoItem("5", "Fight King", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182412etuzxzmzcmu2jizj.jpg", "https://play.google.com/store/apps/details?id=com.example.promosix"));
		items.add(new PromoItem("1", "英雄", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182400ro06zooqt06c6bnc.png", "https://play.google.com/store/apps/details?id=com.example.promoone"));
		items.add(new PromoItem("1", "火柴人", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182401y7kz7bd5q0120a1f.jpg", "http://play.google.com/store/apps/details?id=com.example.promoone"));
		items.add(new PromoItem("2", "愤怒的小鸡", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182404ijmsd9hqshahum2m.png", "https://play.google.com/store/apps/details?id=com.example.promotwo"));
		items.add(new PromoItem("3", "Stickman Rope Hero", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182406nqc5fjjywzwwjly3.jpg", "https://play.google.com/store/apps/details?id=com.example.promothree"));
		items.add(new PromoItem("3", "Nano Golf", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182409bkwwakkvzoz5awyv.png", "https://play.google.com/store/apps/details?id=com.example.promofour"));
		items.add(new PromoItem("4", "tank", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182412etuzxzmzcmu2jizj.jpg", "https://play.google.com/store/apps/details?id=com.example.promofive"));
		items.add(new PromoItem("5", "Fight King", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182412etuzxzmzcmu2jizj.jpg", "https://play.google.com/store/apps/details?id=com.example.promosix"));
		items.add(new PromoItem("1", "英雄", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182400ro06zooqt06c6bnc.png", "https://play.google.com/store/apps/details?id=com.example.promoone"));
		items.add(new PromoItem("1", "火柴人", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182401y7kz7bd5q0120a1f.jpg", "http://play.google.com/store/apps/details?id=com.example.promoone"));
		items.add(new PromoItem("2", "愤怒的小鸡", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182404ijmsd9hqshahum2m.png", "https://play.google.com/store/apps/details?id=com.example.promotwo"));
		items.add(new PromoItem("3", "Stickman Rope Hero", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182406nqc5fjjywzwwjly3.jpg", "https://play.google.com/store/apps/details?id=com.example.promothree"));
		items.add(new PromoItem("3", "Nano Golf", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182409bkwwakkvzoz5awyv.png", "https://play.google.com/store/apps/details?id=com.example.promofour"));
		items.add(new PromoItem("4", "tank", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182412etuzxzmzcmu2jizj.jpg", "https://play.google.com/store/apps/details?id=com.example.promofive"));
		items.add(new PromoItem("5", "Fight King", "http://dl.bbs.9game.cn/attachments/forum/201409/01/182412etuzxzmzcmu2jizj.jpg", "https://play.google.com/store/apps/details?id=com.example.promosix"));
		// A new Random is made on each call, so weights differ every time the tab is checked.
		// nextInt(100) gives each item a weight from 0 to 99, for example 0 for one item and 99
		// for another.
		Random rand = new Random();
		for (PromoItem item:items) 
			item.setWeight(rand.nextInt(100));
		return new PromoListView(activity, items);
	}
	/**
	 * Produces a full-width column indented 40 px on the left, with 20 px above and below, holding
	 * a PromoIconRowView of the section's items.
	 */
	private View createIconSection(final PromoSection section,final Activity activity) {
		LinearLayout sectionLayout = new LinearLayout(activity);
		sectionLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams param_sectionLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		param_sectionLayout.setMargins(40, 20, 0, 20);
		sectionLayout.setLayoutParams(param_sectionLayout);
		// With hasHeader true, the column gets three children: an 18 sp bold black title, the icon
		// row, and a divider. With hasHeader false, it holds the row alone.
		if (section.hasHeader) {
			TextView sectionHeader = new TextView(activity);
			sectionHeader.setTextColor(Color.BLACK);
			sectionHeader.setTextSize(18);
			sectionHeader.setText(section.title);
			sectionHeader.getPaint().setFakeBoldText(true);
			LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			headParams.setMargins(0, 0, 0, 20);
			sectionHeader.setLayoutParams(headParams);
			sectionLayout.addView(sectionHeader);
		
		}
		PromoIconRowView rowView = new PromoIconRowView(activity, section.items);
		sectionLayout.addView(rowView);
		if (section.hasHeader) {
			View line = new View(activity);
			// The divider is a 1 px tall gray view spanning the column width, set 20 px below the
			// icon row.
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lineParams.setMargins(0, 20, 0, 0);
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(Color.GRAY);
			sectionLayout.addView(line);
		}
		return sectionLayout;
	}
	
}
