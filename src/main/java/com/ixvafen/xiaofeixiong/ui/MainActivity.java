/*
 * Hosts four screens as tabs of a TabHost and switches between them from a radio group. Each tab
 * has a tag, test1 to test4, and an Intent for its screen. Checking a radio button selects the tab
 * with the matching tag, and the first tab is shown at start.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.base.BaseTabActivity;
import com.ixvafen.xiaofeixiong.utils.Tools;

public class MainActivity extends BaseTabActivity{
	private RadioGroup m_rgroup;
	private RadioButton m_radio_index, m_radio_shop, m_radio_manager,
			m_radio_set;
	public TabHost m_tab;
	private Intent intent_1, intent_2, intent_3, intent_4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_layout);
		// getTabHost relies on the layout set just above.
		m_tab = this.getTabHost();
		initView();
	}

	private void initView() {
		intent_1 = new Intent(this, A0_ShouYeActivity.class);
		intent_2 = new Intent(this, B0_ReMenActivity.class);
		intent_3 = new Intent(this, C0_FuJinActivity.class);
		intent_4 = new Intent(this, D0_MyActivity.class);
		// These tags must match the strings used in onCheckedChanged; a tab added under a
		// different tag could not be reached from its button.
		m_tab.addTab(buildTagSpec("test1", 0, intent_1));
		m_tab.addTab(buildTagSpec("test2", 1, intent_2));
		m_tab.addTab(buildTagSpec("test3", 2, intent_3));
		m_tab.addTab(buildTagSpec("test4", 3, intent_4));
		m_rgroup = (RadioGroup) findViewById(R.id.tab_rgroup);
		m_radio_index = (RadioButton) findViewById(R.id.tab_radio1);
		m_radio_shop = (RadioButton) findViewById(R.id.tab_radio2);
		m_radio_manager = (RadioButton) findViewById(R.id.tab_radio3);
		m_radio_set = (RadioButton) findViewById(R.id.tab_radio4);
		m_rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button id maps to one tab tag, and an id not listed leaves the current tab
				// unchanged.
				if (checkedId == m_radio_index.getId()) {
					m_tab.setCurrentTabByTag("test1");
				} else if (checkedId == m_radio_shop.getId()) {
					m_tab.setCurrentTabByTag("test2");
				} else if (checkedId == m_radio_manager.getId()) {
					m_tab.setCurrentTabByTag("test3");
				} else if (checkedId == m_radio_set.getId()) {
					m_tab.setCurrentTabByTag("test4");
				}
			}
		});
		m_tab.setCurrentTab(0);
	}

	/**
	 * The indicator is the index turned into text, for example 0 becomes "0"; the visible
	 * switching is done through the radio group.
	 */
	private TabHost.TabSpec buildTagSpec(String tagName, int tagLable,
			final Intent content) {
		return m_tab.newTabSpec(tagName).setIndicator(tagLable + "")
				.setContent(content);
	}
	@Override
	protected void onDestroy() {
		Tools.Log("当前tabActivity退出");
		super.onDestroy();
	}
}
