/*
 * Holds the shared state and start-up sequence of the SDK engine and turns numeric module types
 * into SpotliveModule instances. The constructor sets the static instance and creates the loaders,
 * notification manager and timestamp map. initDatabase fills the static DAOs and must run before
 * init, because init ends in startupTasks, whose processMessages reads userMessageDao. init then
 * loads uniKey and appId, records app info, measures the screen once, derives deviceId, registers
 * for push when pushMode is 1, and starts the config and layout loads. createModule, currentStage
 * and the location calls serve screens afterwards, and shutdown stops and restarts the loaders.
 */
package com.dalrator.sdk.engine;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.broker.MediaAsyncLoader;
import com.dalrator.sdk.engine.broker.SpotliveModelHandler;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.handler.Coordinates;
import com.dalrator.sdk.handler.ForumSettings;
import com.dalrator.sdk.handler.UserInfo;
import com.dalrator.sdk.ormdb.entities.CoreData.DaoMaster;
import com.dalrator.sdk.ormdb.entities.CoreData.DaoSession;
import com.dalrator.sdk.ormdb.entities.CoreData.FavoriteDao;
import com.dalrator.sdk.ormdb.entities.CoreData.FollowingDao;
import com.dalrator.sdk.ormdb.entities.CoreData.HistoryDao;
import com.dalrator.sdk.ormdb.entities.CoreData.ItemDao;
import com.dalrator.sdk.ormdb.entities.CoreData.PushHistoryDao;
import com.dalrator.sdk.ormdb.entities.CoreData.RatingsDao;
import com.dalrator.sdk.ormdb.entities.CoreData.UserMessage;
import com.dalrator.sdk.ormdb.entities.CoreData.UserMessageDao;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSetting;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSettingDao;
import com.dalrator.sdk.pay.ExpressModule;
import com.dalrator.sdk.pay.MemberPayRecordModule;
import com.dalrator.sdk.pay.PayInitializer;
import com.dalrator.sdk.pay.PayModule;
import com.dalrator.sdk.pay.PayRecordModule;
import com.dalrator.sdk.pay.TopupModule;
import com.dalrator.sdk.pay.WeChatPayModule;
import com.dalrator.sdk.helper.LocationHelper;
import com.dalrator.sdk.service.PushRegistration;
import com.dalrator.sdk.helper.RegistrationHelper;
import com.dalrator.sdk.system.event.DalratorEventListener;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.tools.PreferenceUtil;
import com.dalrator.sdk.tools.bank.query.DepositCertificateInquiryModule;
import com.dalrator.sdk.tools.bank.query.LoanQueryModule;
import com.dalrator.sdk.tools.card.DiaomaoCardModule;
import com.dalrator.sdk.tools.video.VideoModule;
import com.dalrator.sdk.ui.StageProvider;
import com.dalrator.sdk.ui.module.AccountBillModule;
import com.dalrator.sdk.ui.module.CarouselModule;
import com.dalrator.sdk.ui.module.ChatListModule;
import com.dalrator.sdk.ui.module.ChatModule;
import com.dalrator.sdk.ui.module.CommentsModule;
import com.dalrator.sdk.ui.module.ContactModule;
import com.dalrator.sdk.ui.module.DirectionModule;
import com.dalrator.sdk.ui.module.EMallSubsidyModule;
import com.dalrator.sdk.ui.module.EquipmentModule;
import com.dalrator.sdk.ui.module.ExplorerModule;
import com.dalrator.sdk.ui.module.GuideModule;
import com.dalrator.sdk.ui.module.HotelsThemeModule;
import com.dalrator.sdk.ui.module.HqAssociationModule;
import com.dalrator.sdk.ui.module.InsuranceServiceModule;
import com.dalrator.sdk.ui.module.LiveModule;
import com.dalrator.sdk.ui.module.MyAlbumModule;
import com.dalrator.sdk.ui.module.NewMediaModule;
import com.dalrator.sdk.ui.module.NewShowModule;
import com.dalrator.sdk.ui.module.PendantModule;
import com.dalrator.sdk.ui.module.PhoneRingModule;
import com.dalrator.sdk.ui.module.PublicQueryModule;
import com.dalrator.sdk.ui.module.RedirectModule;
import com.dalrator.sdk.ui.module.ReverseCheckModule;
import com.dalrator.sdk.ui.module.ReverseQueryModule;
import com.dalrator.sdk.ui.module.SearchModule;
import com.dalrator.sdk.ui.module.SelfSearchModule;
import com.dalrator.sdk.ui.module.SettingModule;
import com.dalrator.sdk.ui.module.ShakeAwardModule;
import com.dalrator.sdk.ui.module.ShopConfirmModule;
import com.dalrator.sdk.ui.module.SolarModule;
import com.dalrator.sdk.ui.module.SoundRecordModule;
import com.dalrator.sdk.ui.module.SpotMapModule;
import com.dalrator.sdk.ui.module.SpotliveContactModule;
import com.dalrator.sdk.ui.module.SpotliveWeatherModule2;
import com.dalrator.sdk.ui.module.SpotliveWebpageModule;
import com.dalrator.sdk.ui.module.StreamlineModule;
import com.dalrator.sdk.ui.module.SuyunModule;
import com.dalrator.sdk.ui.module.TaobaoThemeModule;
import com.dalrator.sdk.ui.module.Theme3Module;
import com.dalrator.sdk.ui.module.Theme4Module;
import com.dalrator.sdk.ui.module.Theme5Module;
import com.dalrator.sdk.ui.module.Theme7Module;
import com.dalrator.sdk.ui.module.ThemeBigtripModule;
import com.dalrator.sdk.ui.module.TvModule;
import com.dalrator.sdk.ui.module.Type100000007Module;
import com.dalrator.sdk.ui.module.Type100000009Module;
import com.dalrator.sdk.ui.module.Type10Module;
import com.dalrator.sdk.ui.module.Type12Module;
import com.dalrator.sdk.ui.module.Type16Module;
import com.dalrator.sdk.ui.module.Type21Module;
import com.dalrator.sdk.ui.module.Type9Module;
import com.dalrator.sdk.ui.module.UserCenterModule;
import com.dalrator.sdk.ui.module.association.AssociationsAltModule;
import com.dalrator.sdk.ui.module.association.AssociationsBasicModule;
import com.dalrator.sdk.ui.module.association.AssociationsDirectoryModule;
import com.dalrator.sdk.ui.module.association.AssociationsExtendedModule;
import com.dalrator.sdk.ui.module.association.AssociationsModule;
import com.dalrator.sdk.ui.module.association.AssociationsPortalModule;
import com.dalrator.sdk.ui.module.association.common.FileFieldModule;
import com.dalrator.sdk.ui.module.association.common.SuppliersAssociationModule;
import com.dalrator.sdk.ui.module.association.marriage.bureau.MarriageBureauModule;
import com.dalrator.sdk.ui.module.ayhc.AyhcModule;
import com.dalrator.sdk.ui.module.ayhc.AyhcThemeModule;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.bigtrip.BigTripModule;
import com.dalrator.sdk.ui.module.callback.ModuleCallback;
import com.dalrator.sdk.ui.module.contacts.InviteFriendsModule;
import com.dalrator.sdk.ui.module.dazibao.DazibaoModule;
import com.dalrator.sdk.ui.module.draw.DrawSomethingModule;
import com.dalrator.sdk.ui.module.fastorder.FastOrderModule;
import com.dalrator.sdk.ui.module.iqcar.IqCarModule;
import com.dalrator.sdk.ui.module.iqcar.IqCarPayModule;
import com.dalrator.sdk.ui.module.iqcar.IqCarPayRecordModule;
import com.dalrator.sdk.ui.module.iqcar.IqCarSelfSearchModule;
import com.dalrator.sdk.ui.module.loader.ConfigLoadTask;
import com.dalrator.sdk.ui.module.loader.LayoutLoadTask;
import com.dalrator.sdk.ui.module.loader.LoaderManager;
import com.dalrator.sdk.ui.module.login.LoginModule;
import com.dalrator.sdk.ui.module.mobile.NewMobileModule;
import com.dalrator.sdk.ui.module.post.PostAboutModule;
import com.dalrator.sdk.ui.module.store.CarYearModule;
import com.dalrator.sdk.ui.module.store.CommonThemeModule;
import com.dalrator.sdk.ui.module.store.OrderResultModule;
import com.dalrator.sdk.ui.module.store.SelectedItem;
import com.dalrator.sdk.ui.module.store.ShopItemModule;
import com.dalrator.sdk.ui.module.store.ShoppingCartModule;
import com.dalrator.sdk.ui.module.store.StoreFastOrderModule;
import com.dalrator.sdk.ui.module.store.TireKindModule;
import com.dalrator.sdk.ui.module.store.model.ShopOrderListModule;
import com.dalrator.sdk.ui.module.store.model.StorePayModule;
import com.dalrator.sdk.ui.module.store.model.SubsidyOrderDetailsModule;
import com.dalrator.sdk.ui.module.suyun.BiddingListModule;
import com.dalrator.sdk.ui.module.suyun.Dimens;
import com.dalrator.sdk.ui.module.suyun.DrawModule;
import com.dalrator.sdk.ui.module.suyun.OrderAllocationModule;
import com.dalrator.sdk.ui.module.suyun.OrderConfirmModule;
import com.dalrator.sdk.ui.module.suyun.PriceModule;
import com.dalrator.sdk.ui.module.suyun.RequestListModule;
import com.dalrator.sdk.ui.module.suyun.ShopDemoModule;
import com.dalrator.sdk.ui.module.suyun.SuyunMapModule;
import com.dalrator.sdk.ui.module.suyun.UpPriceModule;
import com.dalrator.sdk.ui.module.whiteday.WhiteDayModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.ayshare.AyShareActivity;
import com.dalrator.sdk.ui.stage.base.Stage;
import com.google.android.gcm.GCMRegistrar;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Most fields are static, so each new engine overwrites the shared loader handler, notification
 * manager and instance, while DAOs, identifiers and timestamps stay shared by every engine in the
 * process.
 */
public class SpotliveEngine {
	/**
	 * Assigned by every constructor call; init runs startupTasks on this field and languageUniKey
	 * reads its context, so both act on the most recently constructed engine.
	 */
	public static SpotliveEngine instance;
	private Context context;
	/**
	 * Built per engine on the application context; shutdown clears its cache, stops it and then
	 * restarts it.
	 */
	public MediaAsyncLoader mediaLoader;
	public static SpotliveModelHandler modelHandler;
	private LocationHelper locationHelper;
	/**
	 * Opened only by the first constructor that finds it null; later engines reuse the same
	 * preferences object.
	 */
	public static SharedPreferences nextUiPrefs;
	public static NotificationManager notificationManager;
	public static List pendingList;
	public StageProvider stageProvider;
	public static UserInfo userInfo;
	/**
	 * Starts empty so init stores nothing when push registration is off or throws before assigning
	 * a value.
	 */
	public static String registrationId = "";
	/**
	 * Maps a message id to the System.currentTimeMillis() value from its latest markTime call;
	 * isRecent reads it and removeTime prunes it.
	 */
	public static Map timestamps;

	/**
	 * These three stay empty until init runs; createModule compares uniKey, so modules built
	 * earlier take the non-key branches.
	 */
	public static String uniKey = "";
	public static String appId = "";
	public static String deviceId = "";

	/**
	 * Creates the map lazily so marking works before any engine exists; marking an existing id
	 * overwrites its time and restarts its one-minute window.
	 */
	public static void markTime(String messageId) {
		Long now = System.currentTimeMillis();
		if (timestamps == null)
			timestamps = new HashMap();
		timestamps.put(messageId, now);
	}

	/**
	 * Expects timestamps to exist already, which holds once a constructor or markTime has run.
	 */
	public static void removeTime(String messageId) {
		if (timestamps.keySet().contains(messageId))
			timestamps.remove(messageId);
	}

	// true while the id was marked less than a minute ago; older marks are dropped
	public static boolean isRecent(String messageId) {
		// Stays false, so the method returns false both when an expired mark was just removed and
		// when any exception is swallowed below.
		boolean isRecent = false;
		try {
			if (!timestamps.keySet().contains(messageId))
				return false;
			Long startTime = Long.valueOf(0l);
			Long endTime = Long.valueOf(0l);
			startTime = (Long) timestamps.get(messageId);

			Long currentTime = Long.valueOf(System.currentTimeMillis());
			// Example: marked at 1,000,000 ms and checked at 1,059,999 ms gives 59,999, so true;
			// checked at 1,060,000 ms gives 60,000, so the mark is removed and false is returned.
			int timeInterval = (int) (currentTime - startTime);
			if (timeInterval < 60000)
				return true;
			removeTime(messageId);
		} catch (Exception e) {

		}
		return isRecent;
	}

	/**
	 * Passes both ids as extras under share_itemId and share_parentId, the keys AyShareActivity
	 * receives; no new-task flag is added, so the context is expected to be an Activity.
	 */
	public static void shareItem(Context context, String itemId, String parentId) {
		Intent intent = new Intent(context, AyShareActivity.class);
		intent.putExtra("share_itemId", itemId);
		intent.putExtra("share_parentId", parentId);
		context.startActivity(intent);
	}

	/**
	 * Sets instance before anything else so static helpers see this engine; the loaders get the
	 * application context, while the passed context is kept for init, which casts it to Activity.
	 */
	public SpotliveEngine(Context context) {
		instance = this;
		this.context = context;
		if (nextUiPrefs == null) {
			nextUiPrefs = context.getSharedPreferences("next_ui", android.content.Context.MODE_PRIVATE);
		}
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only created when absent, so marks recorded by markTime before this constructor, or by
		// an earlier engine, are kept.
		if (timestamps == null)
			timestamps = new HashMap();
		mediaLoader = new MediaAsyncLoader(context.getApplicationContext());
		modelHandler = new SpotliveModelHandler(context.getApplicationContext());
		locationHelper = new LocationHelper();
	}

	/**
	 * All DAOs are null until initDatabase runs; code that touches them earlier fails.
	 */
	public static ItemDao itemDao;
	public static UserMessageDao userMessageDao;
	public static VarSettingDao varSettingDao;
	public static FavoriteDao favoriteDao;
	public static HistoryDao historyDao;
	public static RatingsDao ratingsDao;
	public static PushHistoryDao pushHistoryDao;
	public static FollowingDao followingDao;
	private static DaoSession daoSession;
	private static SQLiteDatabase database;
	private static DaoMaster daoMaster;

	/**
	 * Opens or creates spotlive.db through DevOpenHelper, then takes every DAO from one DaoSession
	 * so they share one database handle; calling it again replaces the handle, session and every
	 * DAO field.
	 */
	public static void initDatabase(Context context) {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "spotlive.db", null);
		database = helper.getWritableDatabase();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
		itemDao = daoSession.getItemDao();
		userMessageDao = daoSession.getUserMessageDao();
		varSettingDao = daoSession.getVarSettingDao();
		favoriteDao = daoSession.getFavoriteDao();
		historyDao = daoSession.getHistoryDao();
		ratingsDao = daoSession.getRatingsDao();
		pushHistoryDao = daoSession.getPushHistoryDao();
		followingDao = daoSession.getFollowingDao();
	}

	/**
	 * The order matters: the language is set before loadUniKey because languageUniKey reads it,
	 * loadUniKey (which ends in loadAppId) runs before the app info save that uses both keys, and
	 * push ids are stored only after DataManager.initialize and AppConfig.init.
	 */
	public void init(Context context) {
		PayInitializer.init(context);

		LoaderManager.init(context);

		AppConfig.setLanguage(Locale.getDefault().getLanguage());

		loadUniKey();
		try {
			// Saves the app record under AppConfig.baseUrl plus uniKey, with the app name
			// resource, uniKey, appId and "0".
			DataManager.appInfo().save(AppConfig.baseUrl + uniKey, context.getResources().getString(ResourceHelper.resId("R.string.toubiaobao_app_name")), uniKey, appId, "0");
		} catch (Exception e) {
			// When the first resource lookup throws, the resource class is loaded by name and the
			// save is retried once; a second failure propagates out of init.
			ResourceHelper.load("com.dalrator.apps.toubiaobaogongkaiban.R");
			DataManager.appInfo().save(AppConfig.baseUrl + uniKey, context.getResources().getString(ResourceHelper.resId("R.string.toubiaobao_app_name")), uniKey, appId, "0");
		}

		// displayMetrics is static, so the screen is measured and passed to DataManager only on
		// the first init in the process; that first call needs an Activity context because of the
		// cast.
		if (SpotliveTabBarRootActivity.displayMetrics == null) {
			SpotliveTabBarRootActivity.displayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(SpotliveTabBarRootActivity.displayMetrics);
			DataManager.setScreenSize(SpotliveTabBarRootActivity.displayMetrics.widthPixels, SpotliveTabBarRootActivity.displayMetrics.heightPixels);
		}
		EngineSetup.run();
		loadDeviceId();

		// Only push mode 1 registers here; any exception is logged and registrationId keeps its
		// earlier value, which is empty on first run.
		if (AppConfig.pushMode == 1) {
			try {
				registrationId = PushRegistration.register(this.context);
			} catch (Exception e) {
				Logger.log("GCM", "异常:" + e.getMessage());
			}
		}

		DataManager.initialize();
		AppConfig.init();

		// Empty ids are never written, so a previously stored push id survives a failed
		// registration and is what loadPushRegistrationId then reads.
		if (!registrationId.equals(""))
			DataManager.settings().put(AppConfig.pushIdSettingName, registrationId, AppConfig.pushIdSettingDomain);

		// Read after this run's registrationId is stored, so AppConfig.pushRegistrationId holds it.
		loadPushRegistrationId();

		instance.startupTasks();
	}

	/**
	 * Copies the stored push id into AppConfig, or an empty string when no setting exists.
	 */
	public static void loadPushRegistrationId() {
		VarSetting v = DataManager.settings().get(AppConfig.pushIdSettingName, AppConfig.pushIdSettingDomain);
		if (v != null)
			AppConfig.pushRegistrationId = v.getValue();
		else
			AppConfig.pushRegistrationId = "";
	}

	/**
	 * Overwrites the static userInfo built from the engine's context before registering it; init
	 * does not call this, so callers invoke it separately.
	 */
	public void initHandler() {
		userInfo = RegistrationHelper.buildUserInfo(context);
		RegistrationHelper.register(context, userInfo);
	}

	/**
	 * StrictMode is enabled first so the disk and database work in processMessages is already
	 * checked in debug builds; stored messages are replayed before the config and layout tasks are
	 * executed.
	 */
	public void startupTasks() {
		enableStrictMode();
		processMessages();
		new ConfigLoadTask(context).execute(new String[] { AppConfig.configUrl });
		new LayoutLoadTask("layout", 0, 2, context).execute();
	}

	/**
	 * Operations "1" and "2" become LoadEvents carrying the message id and the same number as
	 * kind; "5" and "6" rows are deleted; any other operation is left in the table. Example: rows
	 * with operations "1", "5" and "9" enqueue one event, delete one row and keep the "9" row for
	 * the next start.
	 */
	private void processMessages() {
		List messageList = userMessageDao.loadAll();
		if (messageList.size() > 0) {
			for (int i = 0; i < messageList.size(); i++) {
				LoadEvent event = null;
				String op = ((UserMessage) messageList.get(i)).getOperation();
				Long messId = ((UserMessage) messageList.get(i)).getId();
				Logger.log("Spotlive_Message", "operation:" + op);
				Logger.log("Spotlive_Message", "content:" + ((UserMessage) messageList.get(i)).getContent());
				if (op.equals("1")) {
					Logger.log("Spotlive_Message", "留言数据");
					event = new LoadEvent(messId, null, 1);
				} else if (op.equals("2")) {
					Logger.log("Spotlive_Message", "注册数据");
					event = new LoadEvent(messId, null, 2);
				} else if (op.equals("5") || op.equals("6"))
					userMessageDao.deleteByKey(messId);
				if (event != null)
					DataManager.enqueue(event);
			}
		}
	}

	/**
	 * Restarts both loaders; modelHandler needs the engine context to restart.
	 */
	private void restartLoaders() {
		mediaLoader.restart();
		modelHandler.restart(context);
	}

	/**
	 * Tears down in order: loaders are cleared and stopped, all notifications cancelled, the model
	 * handler stopped and all marks cleared, then both loaders are restarted before listeners are
	 * detached and LoaderManager released; a GCM failure is only printed.
	 */
	public void shutdown() {
		com.igexin.sdk.c.a().b(context);
		mediaLoader.clearCache();
		mediaLoader.stop();
		notificationManager.cancelAll();
		modelHandler.stop();
		timestamps.clear();
		restartLoaders();
		DalratorEventListener.detachListeners();
		LoaderManager.release();

		try {
			GCMRegistrar.onDestroy(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null callback means nothing is loaded; otherwise onLoadStart runs before the event is
	 * handed to modelHandler together with the callback that receives the result.
	 */
	public void dispatch(LoadEvent loadEvent, ModuleCallback module) {
		if (module != null) {
			module.onLoadStart();

			modelHandler.load(loadEvent, module);
		}
	}

	/**
	 * Hands the event to modelHandler without a callback, unlike dispatch.
	 */
	public void submit(LoadEvent event) {
		modelHandler.submit(event);
	}

	public Class currentModuleClass(int type) {
		return currentStage(type).getClass();
	}

	/**
	 * Replaces a null provider with a new StageProvider on each call, then type 7 picks
	 * alternateStage and every other type defaultStage; for example currentStage(3) returns
	 * defaultStage().
	 */
	public Stage currentStage(int type) {
		setStageProvider(stageProvider);
		switch (type) {
		case 7:
			return stageProvider.alternateStage();
		default:
			return stageProvider.defaultStage();
		}
	}

	public void setStageProvider(StageProvider stageProvider) {
		this.stageProvider = stageProvider == null ? new StageProvider() : stageProvider;
	}

	/**
	 * refCount counts acquire calls since the last full release; started tells release whether a
	 * matching acquire happened.
	 */
	private static int refCount = 0;
	private static boolean started = false;

	/**
	 * Only the first acquire (count going from 0 to 1) calls stubStart and sets started; later
	 * calls only raise the count.
	 */
	public static void acquire() {
		refCount++;
		if (refCount == 1) {
			stubStart(0);
			started = true;
		}
	}

	/**
	 * Ignored while not started, so surplus releases cannot push the count below zero. Example:
	 * two acquires give 2, the first release gives 1, the second gives 0, which resets the state
	 * and cancels notification 0.
	 */
	public static void release() {
		if (started) {
			refCount--;
			if (refCount <= 0) {
				refCount = 0;
				started = false;
				cancelNotification(0);
			}
		}
	}

	private static void stubStart(int id) {
	}

	/**
	 * Exceptions, including a null notificationManager before any engine exists, are printed and
	 * not rethrown.
	 */
	private static void cancelNotification(int id) {
		try {
			notificationManager.cancel(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Chooses the module by type, and for some types by theme, spotLayout, uniKey or a
	 * NetworkState flag; any type without a case leaves the switch and gets ExplorerModule.
	 */
	public SpotliveModule createModule(int type, String theme, Long spotLayout, Context context) {
		Logger.log("SpotliveEngineTheme", "spotLayout:" + spotLayout);
		Logger.log("SpotliveEngineTheme", "theme:" + theme);
		Logger.log("SpotliveEngineTheme", "type:" + type);
		switch (type) {
		case 9:
			return new Type9Module(context);
		case 1:
			// Theme 2 is the fallback: a null theme uses it, and an unparsable one keeps it
			// because the exception is swallowed.
			long themeIdLong = 2;
			try {
				themeIdLong = theme != null ? Long.parseLong(theme) : 2;
			} catch (Exception e) {

			}
			// Example: theme "5" gives Theme5Module, "10" matches no branch and gives
			// ExplorerModule, "abc" stays 2 and also gives ExplorerModule; themes 3 and 15 also
			// depend on NetworkState flags and theme 1 on uniKey.
			return themeIdLong == 6 ? new StreamlineModule(context)
					: (themeIdLong == 5 ? new Theme5Module(context)
					: (themeIdLong == 3 ? NetworkState.usesExpressTheme() ? new ExpressModule(context) : new Theme3Module(context)
					: (themeIdLong == 7 ? new Theme7Module(context)
					: (themeIdLong == 2 ? new ExplorerModule(context)
					: (themeIdLong == 4 ? new Theme4Module(context)
					: (themeIdLong == 1 ? uniKey.equals("YOUR_UNI_KEY_2") ? new ExpressModule(context) : new SolarModule(context)
					: (themeIdLong == 8 ? new BigTripModule(context)
					: (themeIdLong == 9 ? new TaobaoThemeModule(context)
					: (themeIdLong == 11 ? new HotelsThemeModule(context)
					: (themeIdLong == 12 ? new SpotMapModule(context)
					: (themeIdLong == 13 ? new ThemeBigtripModule(context)
					: (themeIdLong == 14 ? new NewMobileModule(context)
					: (themeIdLong == 15 ? NetworkState.usesStoreFastOrder() ? new StoreFastOrderModule(context) : new FastOrderModule(context)
					: (themeIdLong == 16 ? new AyhcThemeModule(context) : new ExplorerModule(context)))))))))))))));

		case 2:
			return new SpotliveWebpageModule(context);
		case 3:
			return new SpotliveContactModule(context);
		case 4:
			return new ContactModule(context);
		case 6:
			return new AyhcModule(context);
		case 7:
			return new VideoModule(context);
		case 8:
			return new SpotliveWeatherModule2(context);
		case 10:
			// spotLayout is unboxed for the comparison, so it must be non-null here and in case
			// 25; 2 gives MarriageBureauModule and every other value Type10Module.
			return spotLayout == 1 ? new Type10Module(context) : (spotLayout == 2 ? new MarriageBureauModule(context) : new Type10Module(context));
		case 12:
			return new Type12Module(context);
		case 16:
			return new Type16Module(context);
		case 21:
			// The same type yields a different module class depending on
			// NetworkState.isSuyunEnabled().
			return NetworkState.isSuyunEnabled() ? new BiddingListModule(context) : new Type21Module(context);
		case 22:
			return new EMallSubsidyModule(context);
		case 23:
			return new MyAlbumModule(context);
		case 24:
			// Sets the static ForumSettings.mode before building the module; type 100000018 builds
			// the same class with mode "dazibao", and the value stays until another case changes
			// it.
			ForumSettings.mode = "forum";
			return new DazibaoModule(context);
		case 25: {
			if (spotLayout == 2)
				new AssociationsModule(context);
			else if (spotLayout == 1)
				new AssociationsBasicModule(context);
			else if (spotLayout == 3)
				new AssociationsPortalModule(context);
			else
				new AssociationsBasicModule(context);

			// The returned module is chosen by uniKey alone, with AssociationsModule for every key
			// not listed.
			if(uniKey.equals("YOUR_UNI_KEY_3"))
				return new AssociationsModule(context);
			else if(uniKey.equals("YOUR_UNI_KEY_4"))
				return new AssociationsDirectoryModule(context);
			else if(uniKey.equals("YOUR_UNI_KEY"))
				return new AssociationsPortalModule(context);
			else if("com.dalrator.apps.toubiaobaogongkaiban".equals("com.dalrator.apps.guojiaxincailiao"))
				return new AssociationsAltModule(context);
			else if(uniKey.equals("YOUR_UNI_KEY_5"))
				return new AssociationsExtendedModule(context);
			return new AssociationsModule(context);
		}
		case 26:
			return new GuideModule(context);

		case 27:// 付费记录
			// uniKey selects the pay record module, with PayRecordModule as the default.
			return  uniKey.equals("YOUR_UNI_KEY_6") ? new IqCarPayRecordModule(context) 
					: (uniKey.equals("YOUR_UNI_KEY_3") ? new MemberPayRecordModule(context) 
					: new PayRecordModule(context));
			
		case 28:
			return new ChatModule(context);
		case 31:
			return new SearchModule(context);

		case 200:
			return new CommonThemeModule(context);
		case 202:
			return new ShopItemModule(context);
		case 100000007:
			return new Type100000007Module(context);
		case 100000009:
			return new Type100000009Module(context);
		case 100000010:
			return new NewShowModule(context);
		case 100000011:
			return new PendantModule(context);
		case 100000012:
			return new LiveModule(context);
		case 100000013:
			return new DirectionModule(context);
		case 100000014:
			return new NewMediaModule(context);
		case 100000015:
			return new SoundRecordModule(context);

		case 100000016:
			return new UserCenterModule(context);

		case 100000018:
			ForumSettings.mode = "dazibao";
			return new DazibaoModule(context);

		case 100000019:
			return new TvModule(context);
		case 100000020:
			return new DepositCertificateInquiryModule(context);
		case 100000021:
			return new LoanQueryModule(context);
		case 100000022:
			return new PublicQueryModule(context);
		case 100000023:
			return new InsuranceServiceModule(context);
		case 100000024:
			return new CarouselModule(context);
		case 100000025:
			return new EquipmentModule(context);

		case 100000026:
			return new RedirectModule(context);
		case 100000027:
			return new DiaomaoCardModule(context);
		case 100000028:
			return new BigTripModule(context);
		case 100000029:
			return new AccountBillModule(context);
		case 100000030:
			return new ReverseQueryModule(context);
		case 100000031:
			return new ReverseCheckModule(context);

		case 100000032:
			return new SuppliersAssociationModule(context);
		case 100000033:
			return new HqAssociationModule(context);
		case 100000035:
			return new ExpressModule(context);

		case 100000036:
			// uniKey selects the pay module, with PayModule as the default.
			return uniKey.equals("YOUR_UNI_KEY_6") ? new IqCarPayModule(context)
					: (uniKey.equals("YOUR_UNI_KEY_4") ? new StorePayModule(context)
					: new PayModule(context));
			
		case 100000037:// 充值卷
			return new TopupModule(context);
			
		case 100000039:
			return new CommentsModule(context);

		case 100000040:
			return new SuyunModule(context);

		case 100000041:
			// Only one uniKey gets the IqCar variant; all others get SelfSearchModule.
			return uniKey.equals("YOUR_UNI_KEY_6") ? new IqCarSelfSearchModule(context) : new SelfSearchModule(context);

		case 100000042:
			return new SettingModule(context);
		case 100000043:
			return new LoginModule(context);

		case 100000044:
			return new MarriageBureauModule(context);

		case 100000045:
			return new FileFieldModule(context);
		case 100000046:
			return new ChatListModule(context);

		case 100000047:
			return new PhoneRingModule(context);

		case 100000048:
			return new DrawSomethingModule(context);

		case 100000049:
			return new WeChatPayModule(context);

		case 100000050:
			return new ShakeAwardModule(context);

		case 100000051:
			return new IqCarModule(context);

		case 100000052:
			return new InviteFriendsModule(context);

		case 100000053:
			return new PostAboutModule(context);

		case 100000054:
			return new WhiteDayModule(context);
			
		case 100000055:
			return new Dimens(context);

		case 100000056:
			return new PriceModule(context);
			
		case 100000057:
			return new UpPriceModule(context);
			
		case 100000058:
			return new OrderConfirmModule(context);
			
		case 100000059:
			return new RequestListModule(context);
			
		case 100000060:
			return new BiddingListModule(context);
			
		case 100000061:
			return new DrawModule(context);
			
		case 100000062:
			return new OrderResultModule(context);
			
		case 100000063:
			return new OrderAllocationModule(context);
		
		case 100000064:
			return new SuyunMapModule(context);
			
		case 100000065:
			return new ShoppingCartModule(context);
			
		case 100000066:
			return new ShopConfirmModule(context);
			
		case 100000067:
			return new CarYearModule(context);
			
		case 100000068:
			return new SelectedItem(context);
			
		case 100000069:
			return new ShopDemoModule(context); 
			
		case 100000070:
			return new TireKindModule(context);
			
		case 100000071:
			return new ShopOrderListModule(context);
			
		case 100000072:
			return new SubsidyOrderDetailsModule(context);
			
		default:
			break;
		}
		// Reached by the default case, so unknown types get ExplorerModule rather than null.
		return new ExplorerModule(context);

	}

	/**
	 * Hands the activity to locationHelper, which checks whether location can be used.
	 */
	public void attach(Activity activity) {
		if (!"YOUR_UNI_KEY".equals("YOUR_UNI_KEY_7")) {
			locationHelper.checkLocationAvailable(activity);
		}
	}

	public Coordinates getCoordinates() {
		// Returns the helper's coordinates field itself, holding whatever the helper last stored.
		return locationHelper.coordinates;
	}

	/**
	 * Both location methods below only delegate to the helper created in the constructor.
	 */
	public void stopLocating() {
		locationHelper.stopLocating();
	}

	public void setRefreshInterval(int refreshInterval) {
		locationHelper.setRefreshInterval(refreshInterval);
	}

	/**
	 * Runs only in non-release builds on API 11 and later; thread violations are only logged, but
	 * the VM policy's penaltyDeath ends the process when a leaked SQLite object is detected.
	 */
	private void enableStrictMode() {
		if (!Logger.isRelease)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
			}
	}

	/**
	 * Picks the app id for "fr" or "en", and the default id for every other language.
	 */
	private static String defaultAppId() {
		return AppConfig.language.equals("fr") ? "YOUR_APP_ID_FR" : (AppConfig.language.equals("en") ? "YOUR_APP_ID_EN" : "YOUR_APP_ID");
	}

	/**
	 * Runs after uniKey is set because it compares it. In multi-language mode a stored id is kept
	 * unless uniKey is one of the three language keys, in which case the language default replaces
	 * it without being saved; in single-language mode a missing setting is filled with the default
	 * id and saved.
	 */
	private void loadAppId() {
		String appIdLocal = "";
		VarSetting appid_idVarSetting = DataManager.settings().get("appid_name", "appid_domain");
		if (NetworkState.isMultiLanguage()) {
			if (appid_idVarSetting != null) {
				appIdLocal = appid_idVarSetting.getValue();
				if (uniKey.equals("YOUR_UNI_KEY_FR") || uniKey.equals("YOUR_UNI_KEY_EN") || uniKey.equals("YOUR_UNI_KEY"))
					appIdLocal = defaultAppId();
			} else
				appIdLocal = defaultAppId();
		} else {
			if (appid_idVarSetting == null) {
				appIdLocal = "YOUR_APP_ID";
				DataManager.settings().put("appid_name", appIdLocal, "appid_domain");
			} else
				appIdLocal = appid_idVarSetting.getValue();
		}
		appId = appIdLocal;
	}

	// drops the leading "com.dalrator." (11 characters)
	private String packageSuffix(String packageName) {
		// Example: "com.dalrator.apps.toubiaobaogongkaiban" becomes "apps.toubiaobaogongkaiban"; a
		// name shorter than 11 characters makes substring throw.
		return packageName.substring(11, packageName.length());
	}

	/**
	 * Uses the telephony device id, falling back to the Android ID when that is null or empty,
	 * then hashes "apps.toubiaobaogongkaiban-" plus the id, so the stored deviceId is the hash,
	 * never the raw id.
	 */
	private void loadDeviceId() {
		TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		String androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null || deviceId.equals(""))
			deviceId = androidId;
		deviceId = DataManager.hash(packageSuffix("com.dalrator.apps.toubiaobaogongkaiban") + "-" + deviceId);
	}

	/**
	 * Needs instance set by a constructor. Compares the saved language with the current one and
	 * calls DataManager.onLanguageChanged when they differ, including first run when nothing is
	 * saved; for example saved "en" and current "fr" triggers it, saves "fr" and returns the
	 * French key.
	 */
	private static String languageUniKey() {
		PreferenceUtil.init(instance.context);
		String lastLangKey = PreferenceUtil.getString("lastLangKey", "");
		if ((lastLangKey != null ? !lastLangKey.equals(AppConfig.language) : true)) {
			DataManager.onLanguageChanged();
		}
		PreferenceUtil.putString("lastLangKey", AppConfig.language);

		return AppConfig.language.equals("fr") ? "YOUR_UNI_KEY_FR" : (AppConfig.language.equals("en") ? "YOUR_UNI_KEY_EN" : "YOUR_UNI_KEY");
	}

	/**
	 * In multi-language mode a stored key equal to one of the three language keys is replaced by
	 * languageUniKey's result, any other stored key is kept, and a missing one also comes from
	 * languageUniKey, none of them saved; in single-language mode a missing key gets the default
	 * and is saved. loadAppId follows because it reads the new uniKey.
	 */
	private void loadUniKey() {
		String uniKeyLocal = "";
		VarSetting uniKeyVarSetting = DataManager.settings().get("uni_key", "dalrator");
		if (NetworkState.isMultiLanguage()) {
			if (uniKeyVarSetting != null) {
				uniKeyLocal = uniKeyVarSetting.getValue();
				if (uniKeyLocal.equals("YOUR_UNI_KEY_FR") || uniKeyLocal.equals("YOUR_UNI_KEY_EN") || uniKeyLocal.equals("YOUR_UNI_KEY"))
					uniKeyLocal = languageUniKey();
			} else
				uniKeyLocal = languageUniKey();
		} else {
			if (uniKeyVarSetting == null) {
				uniKeyLocal = "YOUR_UNI_KEY";
				DataManager.settings().put("uni_key", uniKeyLocal, "dalrator");
			} else
				uniKeyLocal = uniKeyVarSetting.getValue();
		}
		uniKey = uniKeyLocal;
		loadAppId();
	}
}
