/*
 * Settings screen that routes every row's click to one handler and fills summaries and red dots
 * from shared preferences in onResume. A preference listener, registered in onCreate and removed
 * in onDestroy, refreshes the speaker summary. Most rows start an activity. The speaker row builds
 * a selection dialog and, once, a MediaPlayer-backed SpeechPlayer; both live in static fields of
 * SpeechDialogManager, which onDestroy dismisses, releases and clears. onCreateView must run
 * before onResume or any click, since both use the views it looks up.
 */
package app.hear.ui;

import hear.ui.DialogUtils;
import hear.ui.ImproveStateUtil;
import hear.ui.SpeechDialogManager;

import hear.model.HearMessageModel;

import app.util.DismissOnClickListener;
import app.util.LogUtil2;
import app.util.SharedPrefsHelper;
import app.util.SpeechDismissListener;

import speech.SpeechPlayer;
import speech.SpeechPlayerCompletionListener;
import speech.SpeechPlayerErrorListener;

import app.asr.LanguageCallback;
import monitor.MonitorController;
import sysinfo.DeviceUtils;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dialog.VDialog;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.activity.FeedbackActivity;
import com.vivo.accessibility.hear.activity.FontSizeSettingsActivity;
import com.vivo.accessibility.hear.activity.LanguageChooseActivity;
import com.vivo.accessibility.hear.activity.PrivacyActivity;
import com.vivo.accessibility.lib.adapter.SpeechAdapter;
import com.vivo.accessibility.lib.view.BbkMoveBoolButton;
import com.vivo.accessibility.lib.view.PreferenceView;

import java.util.ArrayList;
import java.util.HashMap;

public final class SettingsFragment extends Fragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, BbkMoveBoolButton.OnCheckedChangeListener
{
	public PreferenceView improveView;
	public PreferenceView languageModeView;
	public PreferenceView chatRecordView;
	public PreferenceView otherView;
	public NestedScrollView scrollView;
	public PreferenceView commonWordView;
	public PreferenceView fontSizeView;
	public PreferenceView speakRoleView;
	public PreferenceView functionView;
	public TextView registerText;
	public PreferenceView clearChatRecordView;
	public PreferenceView faqView;
	public PreferenceView privacyView;
	/**
	 * Built lazily by the clear-record row and reused on later clicks. onConfigurationChanged
	 * dismisses it but keeps the instance.
	 */
	public VDialog clearDialog;
	
	public SettingsFragment()
	{
	}
	
	/**
	 * Maps the stored speaker name, default "yiyi", to a label. "yige_child" and "yunye" get their
	 * own strings, and any other value, the default included, keeps the yiyi label. Runs from
	 * onResume and whenever the speaker key changes.
	 */
	public final void updateSpeakerSummary()
	{
		String roleName = (String) SharedPrefsHelper.getPreference("yiyi", "com.vivo.accessibility_preferences", "speaker_key_name");
		PreferenceView preferenceView = speakRoleView;
		String speakRole = getString(R.string.common_speaker_yiyi);
		String s = roleName;
		switch (s)
		{
			case "yige_child":
				speakRole = getString(R.string.common_speaker_xiaomeng);
				break;
			case "yunye":
				speakRole = getString(R.string.common_speaker_yunye);
				break;
		}
		preferenceView.setSummary(speakRole);
	}
	
	@Override
	public final void onClick(View v)
	{
		// Each branch compares against one row id; an id that matches none does nothing.
		int id = v.getId();
		if (R.id.pv_font_size == id)
		{
			Context context = getContext();
			startActivity(new Intent(context, FontSizeSettingsActivity.class));
		}
		else if (R.id.pv_language_mode == id)
		{
			Context context = getContext();
			startActivity(new Intent(context, LanguageChooseActivity.class));
			// Opening the language screen hides its red dot now and stores false, so onResume
			// keeps it hidden afterwards.
			languageModeView.setUpdateVisibility(false);
			SharedPrefsHelper.setDefaultPreference(false, "sp_language_mode_red_dot");
		}
		else if (R.id.pv_clear_chat_record == id)
		{
			if (clearDialog == null)
			{
				// The model is created with the dialog, on the first click only.
				HearMessageModel model = new HearMessageModel();
				clearDialog = DialogUtils.showClearDialog(getContext(), model);
			}
			clearDialog.show();
		}
		else if (R.id.pv_faq == id)
		{
			Context context = getContext();
			startActivity(new Intent(context, FeedbackActivity.class));
		}
		else if (R.id.pv_privacy == id)
		{
			Context context = getContext();
			startActivity(new Intent(context, PrivacyActivity.class));
		}
		else if (R.id.pv_speak_role == id)
		{
			Context activity = getActivity();
			String speakerKey;
			// The assignment inside the condition stores the offline flag in SpeechDialogManager
			// first. Offline reads the name with default "yige" and sets role "yg"; online uses
			// default "yiyi" and role "yiyi".
			if (SpeechDialogManager.isOffline = ((Boolean) SharedPrefsHelper.getPreference(false, "com.vivo.accessibility_preferences", "sp_voice_offline")))
			{
				speakerKey = (String) SharedPrefsHelper.getPreference("yige", "com.vivo.accessibility_preferences", "speaker_key_name");
				SpeechDialogManager.role = "yg";
			}
			else
			{
				speakerKey = (String) SharedPrefsHelper.getPreference("yiyi", "com.vivo.accessibility_preferences", "speaker_key_name");
				SpeechDialogManager.role = "yiyi";
			}
			
			// Indexes the three labels built below: "yunye" selects 0, "yige_child" selects 2, and
			// any other name, both defaults included, selects the middle entry 1.
			int selectedPos = 1;
			String st = speakerKey;
			switch (st)
			{
				case "yige_child":
					selectedPos = 2;
					break;
				case "yunye":
					selectedPos = 0;
					break;
				default:
					break;
			}
			
			int layoutType = -1;
			// No dialog builder reads this flag.
			com.torviria.widget.dialog.DialogStyleFlag.enabled = false;
			String title = activity.getString(R.string.hear_settings_speaker_setting);
			SpeechAdapter.SpeechSelectionListener speechCallback = SpeechDialogManager.speechCallback;
			boolean isOffline = SpeechDialogManager.isOffline;
			// Label order must stay boy, girl, child to match selectedPos; only the girl label
			// differs when offline.
			ArrayList list = new ArrayList<>(3);
			list.add(activity.getString(R.string.common_dialog_speaker_alias_boy));
			if (isOffline)
			{
				list.add(activity.getString(R.string.common_dialog_speaker_alias_girl_offline));
			} else {
				list.add(activity.getString(R.string.common_dialog_speaker_alias_girl));
			}
			list.add(activity.getString(R.string.common_dialog_speaker_alias_child));
			RecyclerView rv = new RecyclerView(activity);
			// Orientation 1 is vertical, not reversed.
			rv.setLayoutManager(new LinearLayoutManager(activity, 1, false));
			rv.setHasFixedSize(true);
			rv.setNestedScrollingEnabled(true);
			rv.setVerticalScrollBarEnabled(false);
			// Leaves 30 dp, converted to pixels for this device, at the list's end edge.
			rv.setPadding(0, 0, DeviceUtils.dpToPx(activity, 30.0F), 0);
			SpeechAdapter adapter = new SpeechAdapter(list, BaseApplication.appContext, isOffline);
			// The adapter starts with the stored speaker selected and reports picks to the shared
			// speechCallback.
			adapter.selectedPosition = selectedPos;
			adapter.selectionListener = speechCallback;
			rv.setAdapter(adapter);
			com.torviria.widget.dialog.VDialogBuilder dialogBuilder = new com.torviria.widget.dialog.VDialogBuilder(activity, layoutType);
			dialogBuilder.setTitle(title);
			dialogBuilder.setView(rv);
			SpeechDismissListener dismissListener = new SpeechDismissListener(adapter);
			// The dismiss listener is written straight into the builder's alert params and keeps
			// the adapter it was made for.
			dialogBuilder.dialogParams.alertParams.mOnDismissListener = dismissListener;
			dialogBuilder.setNegativeButton(activity.getString(R.string.common_dialog_btn_negative), new DismissOnClickListener());
			// A new dialog is built on every click and replaces the static reference.
			SpeechDialogManager.dialog = dialogBuilder.create();
			// The player is created only when none exists, so it is shared across clicks until
			// onDestroy releases it. It starts not ready, and its error and completion listeners
			// each hold it.
			if (SpeechDialogManager.callback == null)
			{
				Context appContext = BaseApplication.appContext;
				SpeechPlayer player = new SpeechPlayer();
				player.ready = false;
				SpeechPlayerErrorListener errorListener = new SpeechPlayerErrorListener(player);
				SpeechPlayerCompletionListener completionListener = new SpeechPlayerCompletionListener(player);
				player.context = appContext;
				player.mediaPlayer = new MediaPlayer();
				player.mediaPlayer.setOnErrorListener(errorListener);
				player.mediaPlayer.setOnCompletionListener(completionListener);
				SpeechDialogManager.callback = player;
			}
			
			SpeechDialogManager.dialog.setTitleScrollable(true);
			SpeechDialogManager.dialog.setCanceledOnTouchOutside(true);
			SpeechDialogManager.dialog.show();
			// Colors are set only after show(). In day mode the background turns white and the
			// title and the button fetched with -2 turn black; night mode keeps the dialog's own
			// colors.
			if (!DeviceUtils.isNightMode())
			{
				SpeechDialogManager.dialog.getBackgroundView().setBackgroundColor(activity.getColor(R.color.white));
				SpeechDialogManager.dialog.getTitleView().setTextColor(activity.getColor(R.color.black));
				SpeechDialogManager.dialog.getButton(-2).setTextColor(activity.getColor(R.color.black));
			}
			
			// Opening the speaker dialog hides the speaker guide dot and stores false so it stays
			// hidden.
			speakRoleView.setUpdateVisibility(false);
			SharedPrefsHelper.setDefaultPreference(false, "sp_setting_speaker_guide");
		}
		else if (R.id.pv_commonon_word == id)
		{
			Context context = getContext();
			startActivity(new Intent(context, CommonWordActivity.class));
			// The event parameters are settype "2" and an empty opentype, sent with the night-mode
			// flag.
			HashMap params = new HashMap();
			params.put("settype", "2");
			params.put("opentype", "");
			MonitorController.getInstance().reportEvent("A678|10074", params, DeviceUtils.isNightMode());
		}
		else if (R.id.tv_app_register == id)
		{
			// Starting the viewer can fail, for example when no app handles the address. The
			// exception is logged and the click is otherwise ignored.
			try
			{
				Uri uri = Uri.parse("https://beian.miit.gov.cn/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			catch (Exception e)
			{
				LogUtil2.logErrorWithThrowable("SettingsFragment", "Exception", e);
			}
		}
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		Dialog dialog = clearDialog;
		if (dialog != null && dialog.isShowing())
		{
			clearDialog.dismiss();
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Listens on the named preferences file the speaker name is read from, so edits to it
		// reach onSharedPreferenceChanged; onDestroy unregisters it.
		SharedPrefsHelper.getAppContext().getSharedPreferences("com.vivo.accessibility_preferences", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public final void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked)
	{
		// Turning the switch off also stores -1 as the improve count, while turning it on leaves
		// the count alone. ImproveStateUtil gets the new state either way.
		if (isChecked)
		{
			SharedPrefsHelper.setDefaultPreference(true, "sp_improve_listening");
		}
		else
		{
			SharedPrefsHelper.setDefaultPreference(false, "sp_improve_listening");
			SharedPrefsHelper.setDefaultPreference(-1, "sp_improve_count");
		}
		
		ImproveStateUtil.updateImproveState(isChecked);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Looks up every row, sends clicks to onClick and the switch to onCheckedChanged, then
		// moves the content below the host toolbar.
		View view = inflater.inflate(R.layout.hear_preference_settings_main, container, false);
		scrollView = view.findViewById(R.id.rootView);
		languageModeView = view.findViewById(R.id.pv_language_mode);
		functionView = view.findViewById(R.id.pv_settings_function);
		chatRecordView = view.findViewById(R.id.pv_chat_record);
		otherView = view.findViewById(R.id.pv_other);
		speakRoleView = view.findViewById(R.id.pv_speak_role);
		fontSizeView = view.findViewById(R.id.pv_font_size);
		clearChatRecordView = view.findViewById(R.id.pv_clear_chat_record);
		faqView = view.findViewById(R.id.pv_faq);
		privacyView = view.findViewById(R.id.pv_privacy);
		commonWordView = view.findViewById(R.id.pv_commonon_word);
		improveView = view.findViewById(R.id.pv_improve);
		registerText = view.findViewById(R.id.tv_app_register);
		languageModeView.setOnClickListener(this);
		functionView.setOnClickListener(this);
		chatRecordView.setOnClickListener(this);
		otherView.setOnClickListener(this);
		commonWordView.setOnClickListener(this);
		speakRoleView.setOnClickListener(this);
		fontSizeView.setOnClickListener(this);
		clearChatRecordView.setOnClickListener(this);
		faqView.setOnClickListener(this);
		privacyView.setOnClickListener(this);
		improveView.setOnBBKCheckedChangeListener(this);
		speakRoleView.setTitle(getString(R.string.hear_settings_speaker_setting));
		registerText.setOnClickListener(this);
		// The host must be AccessibilitySettingsActivity, or the cast throws; its toolbar height
		// is read here.
		AccessibilitySettingsActivity activity = (AccessibilitySettingsActivity) getActivity();
		int vToolbarMeasureHeight = activity.toolbar.getVToolbarMeasureHeight();
		// Example: a 150 px toolbar and 20 px of existing top padding give 170 px of top padding.
		// The view is then scrolled by -170 px vertically.
		vToolbarMeasureHeight = vToolbarMeasureHeight + scrollView.getPaddingTop();
		View scrollRoot = scrollView;
		VViewUtils.setPaddingRelative(scrollRoot, scrollRoot.getPaddingStart(), vToolbarMeasureHeight, scrollView.getPaddingEnd(), scrollView.getPaddingBottom());
		scrollView.scrollBy(0, -vToolbarMeasureHeight);
		return view;
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Clearing the static dialog and player here makes the next speaker click build fresh
		// ones.
		if (SpeechDialogManager.dialog != null)
		{
			SpeechDialogManager.dismissDialog();
			SpeechDialogManager.dialog = null;
		}
		
		SpeechPlayer player = SpeechDialogManager.callback;
		if (player != null)
		{
			// Stop runs before release, and the fields are nulled so the released MediaPlayer is
			// not used again through this player.
			player.stop();
			player.mediaPlayer.release();
			player.ready = false;
			player.mediaPlayer = null;
			player.context = null;
			SpeechDialogManager.callback = null;
		}
		
		SharedPrefsHelper.getAppContext().getSharedPreferences("com.vivo.accessibility_preferences", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// Rows are refreshed on every resume, so values changed in the screens opened from here
		// show on return.
		updateSpeakerSummary();
		Boolean improve = (Boolean) SharedPrefsHelper.getPreference(false, "com.vivo.accessibility_preferences", "sp_improve_listening");
		improveView.setChecked(improve);
		Boolean speakRole = (Boolean) SharedPrefsHelper.getPreference(true,
				"com.vivo.accessibility_preferences", "sp_setting_speaker_guide");
		// Both red dots default to shown until the speaker dialog or the language screen writes
		// their flag as false.
		if (speakRole)
		{
			speakRoleView.setUpdateVisibility(true);
		}
		else
		{
			speakRoleView.setUpdateVisibility(false);
		}
		
		speakRole = (Boolean) SharedPrefsHelper.getPreference(true,
				"com.vivo.accessibility_preferences", "sp_language_mode_red_dot");
		if (speakRole)
		{
			languageModeView.setUpdateVisibility(true);
		}
		else
		{
			languageModeView.setUpdateVisibility(false);
		}
		
		Integer languageSP = (Integer) SharedPrefsHelper.getPreference(0,
				"com.vivo.accessibility_preferences", "sp_language_mode");
		PreferenceView languageView = languageModeView;
		String language = getString(R.string.common_language_putonghua);
		// Mode 1 shows the freestyle label; 0 and any other value show the Putonghua label.
		switch (languageSP)
		{
			case 0:
				language = getString(R.string.common_language_putonghua);
				break;
			case 1:
				language = getString(R.string.common_language_freestyle);
				break;
		}
		
		languageView.setSummary(language);
		// After the summary is set, the language callback singleton is asked to update.
		LanguageCallback.getInstance().updateLanguage();
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// speakRoleView is null until onCreateView runs, so changes that arrive earlier are
		// ignored, as are all other keys.
		if (speakRoleView != null && TextUtils.equals(key, "speaker_key_name"))
		{
			updateSpeakerSummary();
		}
	}
}
