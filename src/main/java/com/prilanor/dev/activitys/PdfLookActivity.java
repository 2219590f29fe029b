/*
 * Shows a remote PDF in a paged viewer. initActivity reads the URL and title from the intent and
 * builds a PDFViewPager that reports back through the DownloadFile.Listener callbacks. onSuccess
 * attaches a PDFPagerAdapter, then fills a list of page indexes that a grid and a gallery share,
 * and keeps the "n/total" label, gallery, grid and pager selecting the same page. The last viewed
 * page is stored through AppsLocalConfig under "PDFINdex" plus the title, and on a later load the
 * user is offered a jump back to it. onDestroy closes the adapter.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.NewIndexAdapter;
import com.prilanor.dev.dialog.JumIndexDialog;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.util.AppsLocalConfig;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.views.PDFViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class PdfLookActivity extends BaseActivity implements DownloadFile.Listener {

	@ViewInject(R.id.title_titleText)
	public TextView titleText;
	String Url = "";
	String name;
	byte[] buf;
	private String did;
	@ViewInject(R.id.dataGridView)
	private GridView mDataGradview;

	@ViewInject(R.id.hselect)
	private Gallery mPlayoput;

	private PDFViewPager remotePDFViewPager;
	private PDFPagerAdapter adapter;
	private NewIndexAdapter mIndexAdapter;
	List<String> mDataList;
	private int dratype = 0;
	String pathUrl;
	String mMoRenYueDuQi = "";
	private int s = 0;
	@ViewInject(R.id.indexnum)
	private TextView mIndex;
	@ViewInject(R.id.quxiaochoose)
	private TextView quxiaochoose;

	@ViewInject(R.id.newpdflayout)
	private RelativeLayout showpdf;

	Handler mHand;

	@ViewInject(R.id.playout)
	private LinearLayout playout;
	@ViewInject(R.id.titlelayout)
	private RelativeLayout mTitleLayout;
	LoadDialog mDialog;

	private String localindex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pdf_layout);
		ViewUtils.inject(this);
		mDialog = new LoadDialog(context, R.style.DialogTheme);
		initActivity();
	}


	private void initActivity() {
		mDialog = new LoadDialog(context, R.style.DialogTheme);
		Url = getIntent().getStringExtra("url");
		LogUtil.e("sssssssssseereewrewrwdsadasdsa", ">>>" + Url);
		name = getIntent().getStringExtra("name");
		titleText.setText(getIntent().getStringExtra("name"));
		titleText.setSelected(true);
		mDataList = new ArrayList<String>();
		setDownloadButtonListener();
		// Read before the download finishes. An empty default means no page was stored, and
		// onSuccess uses that to decide whether to offer the resume prompt.
		localindex = (String) AppsLocalConfig.readConfig(PdfLookActivity.this,
				"PDFINdex" + name, "PDFINdex" + name, "", 5);

	}

	@OnClick(R.id.title_back)
	public void onBack(View v) {
		finish();
	}

	@Override
	public void onSuccess(String url, String destinationPath) {
		// The download callback can arrive after the user has left, so views and dialogs are only
		// touched while the activity is still alive.
		if(!PdfLookActivity.this.isFinishing()&&!PdfLookActivity.this.isDestroyed()){
			mDialog.dismiss();
			// The adapter is built from the file name taken from the URL, not from
			// destinationPath.
			adapter = new PDFPagerAdapter(context, FileUtil.extractFileNameFromURL(url));
			remotePDFViewPager.setAdapter(adapter);
			// A stored index of 1 or more raises the resume prompt, for example "4".
			// onPageSelected never stores position 0, so a stored value is always at least 1.
			if (!localindex.isEmpty()&&!localindex.equals("")) {
				// Offer to resume at the last saved page
				if (Integer.parseInt(localindex) >= 1&&!localindex.isEmpty()) {
					int index=Integer.parseInt(localindex);
					String timucode=localindex;
					JumIndexDialog mDialog=new JumIndexDialog(context, R.style.DialogTheme,"进入上次阅读位置","从头阅读","进入");
					mDialog.setCancelable(false);
					mDialog.setAPPChoosePayWayListener(new JumIndexDialog.APPChoosePayWayListener() {

						@Override
						public void sure () {
							// Selecting a gallery item fires its onItemSelected listener, and that
							// listener moves the pager to the same position.
							mIndex.setText(timucode
									+ "/"
									+ String.valueOf(adapter.getCount()));

							mPlayoput.setSelection(Integer.parseInt(timucode));
							mIndexAdapter.setSelectItem(Integer.parseInt(timucode));
							mDialog.dismiss();
							AppsLocalConfig.saveConfig(context, name, name, String.valueOf(index), 5,true);
						}

						@Override
						public void quexiao () {
							// Declining resets every view to the first page and clears the stored
							// index, so the next open shows no prompt.
							mIndex.setText("1/"
									+ String.valueOf(adapter.getCount()));

							mPlayoput.setSelection(0);
							mIndexAdapter.setSelectItem(0);
							mDialog.dismiss();
							AppsLocalConfig.saveConfig(context, "PDFINdex" + name, "PDFINdex" + name, "", 5,true);
						}
					});
					mDialog.show();
				}
			} else {
				LogUtil.e("sadasdsadsad","1");
				mIndex.setText("1/"
						+ String.valueOf(adapter.getCount()));
			}
			LogUtil.e("shuchuzhijxingjieguo", ">>>>>>>" + url + ">>>>>>>>>" + destinationPath);
			updateLayout();
			// Adds one entry per page, as strings from "0" to count-1; a 3-page file gives
			// "0","1","2". The list is appended to, not cleared first.
			for (int i = 0; i < adapter.getCount(); i++) {
				mDataList.add(String.valueOf(i));
			}
			mIndexAdapter = new NewIndexAdapter(context, mDataList);
			mDataGradview.setAdapter(mIndexAdapter);
			mPlayoput.setAdapter(mIndexAdapter);
			// Gallery selection drives the pager, while grid taps only move the pager; the pager
			// listener then updates the gallery and the highlight.
			mPlayoput.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected (AdapterView<?> parent, View view, int position,
											long id) {
					mIndexAdapter.setSelectItem(position);
					remotePDFViewPager.setCurrentItem(position);
				}

				@Override
				public void onNothingSelected (AdapterView<?> parent) {

				}
			});
			mDataGradview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick (AdapterView<?> parent, View view, int position,
										 long id) {
					remotePDFViewPager.setCurrentItem(position);
				}
			});
		}
	}

	protected void setDownloadButtonListener() {
		// This activity is passed as the DownloadFile.Listener, so the download's outcome arrives
		// in onSuccess, onFailure or onProgressUpdate. An offscreen limit of 2 keeps two pages on
		// each side of the current one alive.
		remotePDFViewPager = new PDFViewPager(this, Url, this);
		remotePDFViewPager.setOffscreenPageLimit(2);
		remotePDFViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected (int position) {
				LogUtil.e("shuchuxiajiaobiao", ">>>>>>>>>>>" + position);
				// Pager positions start at zero and the label starts at one, so position 2 shows
				// "3/total".
				mIndex.setText(position + 1 + "/"
						+ String.valueOf(adapter.getCount()));
				mPlayoput.setSelection(position);
				mIndexAdapter.setSelectItem(position);
				// Returning to the first page leaves the earlier stored index in place.
				if (position > 0) {
					AppsLocalConfig.saveConfig(context, "PDFINdex" + name, "PDFINdex" + name, String.valueOf(position), 5,true);
				}
			}

			@Override
			public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged (int state) {
			}
		});
	}

	public void updateLayout() {
		// The container is emptied before the pager is added, so it holds only the pager, at full
		// width.
		showpdf.removeAllViewsInLayout();
		showpdf.addView(remotePDFViewPager, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onFailure(Exception e) {
		LogUtil.e("sssssssssssssewdsadsadsadsadsad", "2");
		// After a failure the pager is never filled with pages; only a toast and the dismissed
		// dialog tell the user.
		Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
		mDialog.dismiss();
	}

	@Override
	public void onProgressUpdate(int progress, int total) {
		LogUtil.e("sssssssssssssewdsadsadsadsadsad", "3");
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
		// The adapter is null when no download succeeded, and then there is nothing to close.
		if (adapter != null) {
			adapter.close();
		}
	}
}
