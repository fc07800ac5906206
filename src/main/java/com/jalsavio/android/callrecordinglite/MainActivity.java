package com.jalsavio.android.callrecordinglite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jalsavio.android.callrecording3.R;

import fragment.BackHandledFragment;
import fragment.CreateFragment;
import fragment.Menu_01;
import fragment.Menu_02;
import fragment.Menu_04;

// 녹음 목록(CreateFragment)과 메뉴 화면들을 content_frame에 보여주는 메인 화면
public class MainActivity extends SherlockFragmentActivity {

	private static final int MENU_LIST = 1;
	private static final int MENU_HELP = 2;
	private static final int MENU_01 = 3;
	private static final int MENU_02 = 4;
	private static final int MENU_04 = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new CreateFragment(getIntent().getStringExtra("new"))).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_LIST, 0, R.string.menu_list);
		menu.add(0, MENU_HELP, 0, R.string.menu_help);
		menu.add(0, MENU_01, 0, R.string.menu_01);
		menu.add(0, MENU_02, 0, R.string.menu_02);
		menu.add(0, MENU_04, 0, R.string.menu_04);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Fragment fragment;
		switch (item.getItemId()) {
		case MENU_LIST:
			fragment = new CreateFragment(getIntent().getStringExtra("new"));
			break;
		case MENU_HELP:
			fragment = new CreateFragment("help");
			break;
		case MENU_01:
			fragment = new Menu_01();
			break;
		case MENU_02:
			fragment = new Menu_02();
			break;
		case MENU_04:
			fragment = new Menu_04();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, fragment);
		ft.addToBackStack(null);
		ft.commit();
		return true;
	}

	// 뒤로 가기는 보이는 화면이 처리한다 (목록 화면이면 종료 화면으로)
	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (fragment instanceof BackHandledFragment) {
			if (!((BackHandledFragment) fragment).onBackPressed()) {
				super.onBackPressed();
			}
		} else if (fragment instanceof CreateFragment) {
			((CreateFragment) fragment).onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
