/*
 * Lets the user fill in one address record (address, optional detail note, contact name and phone)
 * and returns it to the launching screen. onCreate configures a location client, then initViews
 * fills the form from the launching intent's extras. When the incoming address is empty, the
 * location client is started and LocationReceiver fills in the address and coordinates. A search
 * screen result handled in onActivityResult can also replace the address text and coordinates. The
 * confirm button runs SubmitClickListener, which calls the three check methods and then
 * finishWithExtra; onDestroy unregisters and stops the location client.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.module.dazibao.DazibaoConstants;
import com.dalrator.sdk.ui.stage.base.DalratorActivity;
import com.dalrator.sdk.ui.view.AyButton;
import com.dalrator.sdk.ui.view.EditText_Login;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.json.JSONException;
import org.json.JSONObject;

public class SuyunAddressInfoActivity extends DalratorActivity {

	//位置回调监听者，百度地图定位结果回调需要
	LocationReceiver locationListener;
	/**
	 * Created and configured in onCreate before initViews, which may start it.
	 */
	LocationClient locationClient = null;

	EditText_Login addressField, noteField, nameField, phoneField;
	AyButton okButton;
	Intent intent;
	ImageView backIcon;
	TextView tishiTitle, tishiContent, windowTitle;
	RelativeLayout titleLayout;
	RelativeLayout.LayoutParams backLayoutParams;

	// 0,1:发货信息,2:收货信息
	int state;

	// 各ui元素的字体大小
	int infoTextSize = AppConfig.baseTextSize - 2;

	/**
	 * Makes the image clickable and routes its clicks to a BackClickListener that holds this
	 * activity.
	 */
	private void initBackButton(ImageView backImage) {
		backImage.setEnabled(true);
		backImage.setClickable(true);
		backImage.setImageResource(ResourceHelper.resId("R.drawable.back_icon"));
		backImage.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * 初始化标题栏:返回键 标题:发货信息/收货信息
	 */
	private void initTitleBar() {

		// 初始化标题栏
		titleLayout = (RelativeLayout) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_title"));
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.titleBarHeight);
		titleLayout.setLayoutParams(titleLayoutParams);

		// 初始化返回键
		backIcon = (ImageView) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_back"));
		// The back icon is a square 70% of the title bar height. Multiplying before dividing keeps
		// the integer result: 100 px gives 70 px, whereas 7 / 10 alone would be 0.
		int iconWidth = AppConfig.titleBarHeight * 7 / 10;
		backLayoutParams = new RelativeLayout.LayoutParams(iconWidth,
				iconWidth);
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backIcon.setLayoutParams(backLayoutParams);
		initBackButton(backIcon);

		// 初始化标题 : 发货信息 / 收货信息
		windowTitle = (TextView) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_window_title"));
		// Any state other than 2, including the default 0, keeps the first title text.
		state = intent.getIntExtra("state", 0);
		String text = "发货信息";
		switch (state) {
		case 1:
			text = "发货信息";
			break;
		case 2:
			text = "收货信息";
			break;
		}
		windowTitle.setText(text);
		windowTitle.setTextSize(AppConfig.baseTextSize);

	}

	String address, contactName, phone, addressNote;
	/**
	 * The boxed coordinates start at 0.0. The intent extras, the location callback or a search
	 * result overwrite them, and the last one to run wins. SubmitClickListener copies them as they
	 * stand.
	 */
	Double latitude = 0.0;
	Double longitude = 0.0;

	private void initViews() {
		initTitleBar();
		tishiTitle = (TextView) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_tishi_title"));
		tishiContent = (TextView) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_tishi_context"));
		tishiTitle.setTextSize(infoTextSize);
		tishiContent.setTextSize(infoTextSize - 2);
		tishiTitle.setTextColor(AppColors.textColor);
		tishiContent.setTextColor(AppColors.textColor);
		tishiTitle.setText("温馨提示");
		tishiContent.setText("1.输入附近地标建筑或者小区名能快速获取地里坐标,若搜索结果与实际位置差距较远,请在地址详情补充.");

		// A missing coordinate extra gives 0.
		latitude = intent.getDoubleExtra("addressLast_lat", 0);
		longitude = intent.getDoubleExtra("addressLast_lon", 0);
		address = intent.getStringExtra("addressLast");
		addressNote = intent.getStringExtra("addressNoteLast");

		addressField = (EditText_Login) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_address"));
		// The address field cannot take focus, so it is not typed into. Its text changes only
		// through setText calls, and it responds to its click listener.
		addressField.setFocusable(false);
		addressField.setText(address);
		addressField.setTextColor(AppColors.textColor);

		// Location lookup runs only when the incoming address is empty; LocationReceiver then
		// overwrites the address field and the coordinates.
		if (address.equals("")) {
			locationClient.start();
		}

		noteField = (EditText_Login) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_address_note"));
		noteField.setHint("地址详情补充(选填)");
		noteField.setText(addressNote);
		noteField.setTextColor(AppColors.textColor);

		nameField = (EditText_Login) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_name"));
		phoneField = (EditText_Login) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_phone"));

		contactName = intent.getStringExtra("nameLast");
		nameField.setText(contactName);
		nameField.setTextColor(AppColors.textColor);

		phone = intent.getStringExtra("phoneLast");
		phoneField.setText(phone);
		phoneField.setTextColor(AppColors.textColor);

		addressField.setOnClickListener(new AddressClickListener(this));

		okButton = (AyButton) findViewById(ResourceHelper.resId("R.id.suyun_addressinfo_ok"));
		okButton.setStyle(ResourceHelper.resId("R.drawable.bg_aybutton_green"), ResourceHelper.resId("R.drawable.lable_unseclect"), Color.BLACK, Color.WHITE);

		// For state 0, or any state other than 1 or 2, the name hint stays an empty string.
		String text = "";
		switch (state) {
		case 1:
			text = "请输入发货人姓名";
			break;
		case 2:
			text = "请输入收货人姓名";
			break;
		}

		nameField.setHint(text);

		addressField.setTextSize(infoTextSize);
		nameField.setTextSize(infoTextSize);
		phoneField.setTextSize(infoTextSize);

		// The phone field accepts at most 11 characters, and longer input is cut to 11.
		phoneField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		okButton.setButtonTextSize(infoTextSize);
		okButton.setButtonText("确认");
		okButton.setOnClickListener(new SubmitClickListener(this));

	}

	/**
	 * Stores the trimmed field text in address even when the check fails, so a whitespace-only
	 * entry becomes an empty string, shows a toast and returns false. checkContact and checkPhone
	 * follow the same pattern for contactName and phone.
	 */
	final boolean checkAddress() {
		boolean res=false;
		address = addressField.getText().toString().trim();
		if (address.equals("")) {
			Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
		}else {
			res=true;
		}
		return res;
	}

	final boolean checkContact() {
		boolean res=false;
		contactName = nameField.getText().toString().trim();
		if (contactName.equals("")) {
			Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
		}else {
			res=true;
		}
		return res;
	}

	final boolean checkPhone() {
		boolean res=false;
		phone = phoneField.getText().toString().trim();
		if (phone.equals("")) {
			Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
		}else {
			res=true;
		}
		return res;
	}

	/**
	 * Returns the launching intent itself as the result, so the caller gets back its original
	 * extras as well as the added key.
	 */
	void finishWithExtra(String key, String value) {
		Intent resultIntent = getIntent();
		resultIntent.putExtra(key, value);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.resId("R.layout.suyun_addressinfo"));
		// The listener and client must exist before initViews, because initViews may call
		// locationClient.start().
		locationListener = new LocationReceiver();
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setProdName("自我定位");
		locationClient.setLocOption(option);
		// intent is assigned before initViews because initTitleBar reads the state extra from it.
		intent = getIntent();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the listener registration made in onCreate, then stops the client.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Receives location results; a null result is logged and ignored. The log adds speed and
	 * satellite count for GPS fixes and the address string for network fixes. Every non-null
	 * result overwrites latitude, longitude, address and the address field text.
	 */
	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (null == location) {
				Logger.log("百度定位", "location 为空");
				return;
			}
			StringBuffer sb = new StringBuffer();
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
			}
			Logger.log("百度定位", sb.toString());
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			address = location.getAddrStr();
			addressField.setText(address);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result of the address search request is handled, and any other result
		// is ignored. The search returns its data as a JSON string under address_from.
		if (requestCode == DazibaoConstants.ADDRESS_SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {// 百度地点搜索
			String addressResult = data.getStringExtra("address_from");
			try {
				// A missing lonKey or latKey leaves that coordinate unchanged, while a missing
				// addressKey clears the field text. On a JSONException the stack trace is printed,
				// and any coordinate already read keeps its new value. The address field is not
				// copied into address here; checkAddress reads it on submit.
				JSONObject dataJson = new JSONObject(addressResult);
				String addressKey = "";
				if (dataJson.has("addressKey")) {
					addressKey = dataJson.getString("addressKey");
				}
				if (dataJson.has("lonKey")) {
					longitude = dataJson.getDouble("lonKey");
				}
				if (dataJson.has("latKey")) {
					latitude = dataJson.getDouble("latKey");
				}
				addressField.setText(addressKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
