/*
 * Lets the user record while holding a button and play the result back, using SoundTouch
 * parameters from five text fields that preset buttons can fill. Each recording start or playback
 * first copies the parsed fields into static fields of SoundTouchThread through setData, and goes
 * ahead only if every field parses. The passed flag pairs each recording start with one stop
 * across touch events, and mHandler turns numeric message codes into status text or a toast.
 */
package com.drarevik.soundtouch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bbjia.soundtouch.SoundTouchClient;
import com.bbjia.soundtouch.SoundTouchThread;
import com.pribevel.bsq.R;

public class MainActivity extends Activity implements View.OnTouchListener {
	boolean passed = false;
	/**
	 * Maps message codes to the UI: 0 clears the status, 1 shows playing, 3 shows recording, and 8
	 * shows a toast saying there is no recording file; other codes are ignored. It is handed to
	 * SoundTouchClient in onCreate, so the client can post to it as well.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				tv.setText("");
				break;
			case 1:
				tv.setText("播放中...");
				break;
			case 3:
				tv.setText("录音中...");
				break;
			case 8:
				Toast.makeText(MainActivity.this, "没有录音文件", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	SoundTouchClient soundTouchClient;
	Button btnRecord, btnPlay;
	TextView tv;
	EditText et_sample_rate, et_channels, et_pitch_semi_tones, et_rate_change, et_tempo_change;
	/**
	 * Parallel preset tables, one entry for each id in btnIds at the same index; all four hold 15
	 * entries, so an index found in btnIds is valid in the others.
	 */
	float[] pitch = { 0.0f, 10.0f, 7.0f, 7.0f, -11.0f, 0.0f, -8.0f, 7.8f, 0.0f, 5.0f, 12.0f, -10.0f, -5.0f, 0.0f, -15.0f };
	float[] rate = { 0.0f, -0.7f, 20.5f, -12.0f, -2.0f, 50.0f, -1.7f, 1.0f, -50.0f, 12.0f, 5.0f, 5.0f, -30.0f, -50.0f, -10.0f };
	float[] tempo = { 0.0f, 0.5f, -9.0f, -15.0f, 20.0f, 50.0f, -3.6f, 0.0f, 50.0f, 10.0f, 15.0f, 50.0f, 50.0f, 100.0f, 60.0f };
	int[] btnIds = { R.id.btn0, R.id.btnD, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn101,
			R.id.btn102, R.id.btn103, R.id.btn104, R.id.btn105, R.id.btn106 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		soundTouchClient = new SoundTouchClient(mHandler);
		btnRecord = findViewById(R.id.btnRecord);
		btnPlay = findViewById(R.id.btnPlay);
		tv = findViewById(R.id.tv);
		// 参数调节
		et_sample_rate = findViewById(R.id.et_sample_rate);
		et_channels = findViewById(R.id.et_channels);
		et_pitch_semi_tones = findViewById(R.id.et_pitch_semi_tones);
		et_rate_change = findViewById(R.id.et_rate_change);
		et_tempo_change = findViewById(R.id.et_tempo_change);

		// 添加touchListener
		btnRecord.setOnTouchListener(this);
	}

	/**
	 * 序号按钮按下事件
	 */
	public void btnOnClick(View v) {
		for (int i = 0; i < btnIds.length; i++) {
			int id = btnIds[i];
			// Example: a click on btn1 matches index 2 and fills pitch 7.0, rate 20.5 and tempo
			// -9.0. A view whose id is not listed changes nothing.
			if (v.getId() == id) {
				et_sample_rate.setText("16000");
				et_channels.setText("1");
				et_pitch_semi_tones.setText("" + pitch[i]);
				et_rate_change.setText("" + rate[i]);
				et_tempo_change.setText("" + tempo[i]);
				break;
			}
		}

	}

	/**
	 * 播放
	 */
	public void btnPlayOnclick(View v) {
		if (setData()) {
			soundTouchClient.playOld();
		}
	}

	/**
	 * 将输入的参数设置给SoundTouchThread
	 * Returns false, after a toast, when a field holds text that is not a number (a lone minus
	 * sign, for example); nothing is then recorded or played.
	 */
	private boolean setData() {
		try {
			// sample rate
			String strSR = et_sample_rate.getText().toString();
			// An empty field counts as 0.
			SoundTouchThread.sampleRate = Integer.parseInt(TextUtils.isEmpty(strSR) ? "0" : strSR);
			// channels
			String strCh = et_channels.getText().toString();
			SoundTouchThread.channel = Integer.parseInt(TextUtils.isEmpty(strCh) ? "0" : strCh);
			// pitch semi-tones
			String strPit = et_pitch_semi_tones.getText().toString();
			// The pitch is cast to int, so any fraction is cut toward zero: 7.8 becomes 7 and
			// -11.5 becomes -11.
			SoundTouchThread.newPitch=(int)Float.parseFloat(TextUtils.isEmpty(strPit) ? "0" : strPit);
			// rate
			String strR = et_rate_change.getText().toString();
			SoundTouchThread.newRate = Float.parseFloat(TextUtils.isEmpty(strR) ? "0" : strR);
			// tempo
			String strT = et_tempo_change.getText().toString();
			SoundTouchThread.newTempo = Float.parseFloat(TextUtils.isEmpty(strT) ? "0" : strT);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "参数格式不正确", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == btnRecord) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// stop is called only after a start went through, so a release that follows a
				// failed parse does nothing.
				if (passed) {
					soundTouchClient.stop();
				}
				passed = false;
				break;
			case MotionEvent.ACTION_DOWN:
				// Further down events during a recording are ignored; if a field fails to parse,
				// passed stays false and nothing starts.
				if (!passed && setData()) {
					soundTouchClient.start();
					passed = true;
					mHandler.sendEmptyMessage(3);
				}

				break;
			}
		}
		// Returning false leaves the event unconsumed, so the button still gets its normal touch
		// handling.
		return false;
	}
}
