/*
 * Shows a stream video group passed as a JSON intent extra and finishes at once if the extra is
 * missing or does not parse. The preview uses the last video's thumbnail, and the equipment and
 * coach fields list each distinct name once. Start opens StreamTrainingActivity with the same
 * JSON. If no heart-rate belt peripheral is set, it first opens BLEBeltConnectActivity and starts
 * training when that returns.
 */
package com.quaveza.iconsole4th.activity.streaming;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quaveza.ble4th.BLEManager;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BLEBeltConnectActivity;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.models.StreamVideo;
import com.quaveza.iconsole4th.models.StreamVideoGroup;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.HashMap;

public class StreamDetailActivity extends BaseActivity {
	private ImageView ivVideoPreview;
	private TextView txvTotalCal;
	private TextView txvLengthInMin;
	private TextView txvEquipment;
	private TextView txvCoach;
	private TextView txvInfo;
	private LinearLayout layoutTrainingList;
	private Button btnCancel;
	private Button btnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stream_detail);

		ivVideoPreview = (ImageView) findViewById(R.id.ivVideoPreview);
		txvTotalCal = (TextView) findViewById(R.id.txvTotalCal);
		txvLengthInMin = (TextView) findViewById(R.id.txvLengthInMin);
		txvEquipment = (TextView) findViewById(R.id.txvEquipment);
		txvCoach = (TextView) findViewById(R.id.txvCoach);
		txvInfo = (TextView) findViewById(R.id.txvInfo);
		layoutTrainingList = (LinearLayout) findViewById(R.id.layoutTrainingList);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnStart = (Button) findViewById(R.id.btnStart);

		String json = getIntent().getStringExtra(StreamVideoGroup.class.getName());

		if (null == json) {
			finish();
			return;
		}

		StreamVideoGroup videoGroup = SharedGson.fromJson(json, StreamVideoGroup.class);
		if (null == videoGroup) {
			finish();
			return;
		}

		mVideoGroup = videoGroup;
		setupUI();
	}

	@Override
	protected void initCustomTheme() {
		super.initCustomTheme();

		// The Start button takes the theme colour from LogoUtil.
		btnStart.setBackgroundColor(Color.parseColor(LogoUtil.getThemeColor()));
	}

	/**
	 * Set only after the extra parses, so setupUI can rely on it being non-null.
	 */
	StreamVideoGroup mVideoGroup = null;

	private void setupUI() {
		// The preview is loaded only when the last video and its thumbnail exist.
		if (mVideoGroup.getVideos() != null && mVideoGroup.getVideos().size() > 0
				&& mVideoGroup.getVideos().get(mVideoGroup.getVideos().size() - 1) != null
				&& mVideoGroup.getVideos().get(mVideoGroup.getVideos().size() - 1).getThumbnail() != null) {
			Picasso.with(mContext).load(mVideoGroup.getVideos().get(mVideoGroup.getVideos().size() - 1).getThumbnail())
					.into(ivVideoPreview);
		}

		txvTotalCal.setText("" + mVideoGroup.getTotal_cal());
		// Total length is treated as seconds and shown in minutes.
		txvLengthInMin.setText("" + mVideoGroup.getTotal_length() / 60);

		StringBuilder sbGroup = new StringBuilder();
		StringBuilder sbCoach = new StringBuilder();
		// One map records group and coach names already appended, so each name is added once, with
		// names separated by newlines.
		HashMap<String, Boolean> hashMap = new HashMap<>();

		for (StreamVideo streamVideo : mVideoGroup.getVideos() != null ? mVideoGroup.getVideos() : Collections.<StreamVideo>emptyList()) {
			boolean hasGroup = (null != hashMap.get(streamVideo.getGroup()));

			if (!hasGroup) {
				if (sbGroup.length() > 0) {
					sbGroup.append("\n");
				}
				sbGroup.append(streamVideo.getGroup());

				hashMap.put(streamVideo.getGroup(), true);
			}

			boolean hasCoach = (null != hashMap.get(streamVideo.getCoach()));
			if (!hasCoach) {
				if (sbCoach.length() > 0) {
					sbCoach.append("\n");
				}
				sbCoach.append(streamVideo.getCoach());

				hashMap.put(streamVideo.getCoach(), true);
			}

			View view = getLayoutInflater().inflate(R.layout.layout_video_group_training_list_item, null);
			TextView txvTitle = (TextView) view.findViewById(R.id.txvTitle);
			TextView txvValue = (TextView) view.findViewById(R.id.txvValue);

			txvTitle.setText("\u2022   " + streamVideo.getName());
			// Length in seconds shown as minutes'seconds"; for example, 125 gives 2'5", with
			// seconds not zero-padded.
			txvValue.setText(String.format("%d'%d\"", streamVideo.getLength() / 60, streamVideo.getLength() % 60));

			layoutTrainingList.addView(view);
		}

		txvEquipment.setText(sbGroup.toString());
		txvCoach.setText(sbCoach.toString());
		txvInfo.setText(mVideoGroup.getPackage_info());

		btnCancel.setOnClickListener(view -> {
			finish();
		});

		btnStart.setOnClickListener(view -> {
			// Without a belt peripheral the belt connection screen opens with request code 0x7b,
			// i.e. 123.
			if (BLEManager.getInstance().getHrBeltPeripheral() == null) {
				Intent intent = new Intent(mContext, BLEBeltConnectActivity.class);
				startActivityForResult(intent, 0x0000007b);
			}
			else {
				startStreamTraining();
			}
		});
	}

	/**
	 * Forwards the original JSON string rather than re-serializing mVideoGroup, and finishes so
	 * Back does not return here.
	 */
	void startStreamTraining() {
		Intent intent = new Intent(mContext, StreamTrainingActivity.class);
		intent.putExtra(StreamVideoGroup.class.getName(), getIntent().getStringExtra(StreamVideoGroup.class.getName()));
		mContext.startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		startStreamTraining();
	}
}
