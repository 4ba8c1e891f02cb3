/*
 * Builds the settings screen as a sectioned list whose rows carry action keys, and routes each tap
 * to a dialog or an outside action. refreshSettingsList rebuilds every row from AppPreferences and
 * installs a new adapter, so each dialog that changes a preference calls it afterward to update
 * the row descriptions. The choice dialogs share one inflated layout and keep the open dialog in a
 * field that their row handlers cancel. Turning on lookup from other apps may first send the user
 * to the overlay-permission screen. The result of that screen comes back through onActivityResult,
 * which then starts ClipBoardService, posts its ongoing notification and saves the preference.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChoiceAdapter;
import unnamed.DialogListAdapter;
import unnamed.ExampleAssetLoader;
import unnamed.AppPreferences;
import unnamed.WordOfDayDao;
import unnamed.TextFlagPair;
import unnamed.LevelInfo;
import unnamed.DisplayUtils;

import vn.ixtavio.tudienanhviet.App;
import vn.ixtavio.tudienanhviet.ClipBoardService;
import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

/**
 * Extends BackView, which supplies setBackText and the onBackClick hook, and is itself the click
 * listener for the main settings list.
 */
public class SettingActivity extends BackView implements AdapterView.OnItemClickListener {

    /**
     * Main settings list; it is found in onCreate before the first refreshSettingsList call, which
     * sets a fresh adapter on it each time.
     */
    private ListView listView;
    /**
     * Adapter from the latest refreshSettingsList; onItemClick asks it for each row's view type to
     * decide whether the row is actionable.
     */
    private DialogListAdapter adapter;
    /**
     * The dialog most recently built by one of the show methods; the row handlers call cancel on
     * this field, so it is assigned before show and is replaced whenever another dialog opens.
     */
    private AlertDialog dialog;


    /**
     * Clears notification id 0, the same id showFastDictNotification posts under, so switching
     * quick lookup off removes the ongoing notification.
     */
    private void cancelNotification(Context ctx)
    {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(ns);
        mNotificationManager.cancel(0);
    }

    private void sendFeedbackEmail()
    {
        // Passes the contact address, the app name as subject and a fixed body text to
        // DisplayUtils.sendEmail.
        DisplayUtils.sendEmail(SettingActivity.this,"contact@mail.example",getResources().getString(R.string.app_name),"Nội dung liên hệ");
    }

    private void openDeveloperPage()
    {
        // Opens the developer's store listing through DisplayUtils.openUrl using the application
        // context rather than the activity.
        DisplayUtils.openUrl(getApplicationContext(),"https://play.google.com/store/apps/developer?id=Example+Developer");
    }

    /**
     * Single-choice dialog with two fixed rows. The "human" and "computer" keys in value are what
     * the click handler tests, not the visible text.
     */
    private void showSpeakDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflates the layout that holds dialogListView; every choice dialog in this class
        // inflates the same layout and fills that list.
        View layout = inflater.inflate(R.layout.dialog_topic,
                (ViewGroup) findViewById(R.id.layout_dialog));
        builder.setTitle("Phát âm");


        builder.setView(layout);

        final ListView listView = (ListView) layout.findViewById(R.id.dialogListView);
        List<TextFlagPair> list = new ArrayList<>();
        TextFlagPair pair1 = new TextFlagPair();
        pair1.title = "Giọng người";
        pair1.value = "human";
        // Exactly one of the two rows is checked, so the current voice shows as checked.
        if (AppPreferences.isHumanSpeak())
            pair1.checked = true;
        list.add(pair1);
        TextFlagPair pair2 = new TextFlagPair();
        pair2.title = "Giọng máy";
        pair2.value = "computer";
        if (!AppPreferences.isHumanSpeak())
            pair2.checked = true;
        list.add(pair2);
        ChoiceAdapter adapter = new ChoiceAdapter(this,list);

        //set up list
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row is read back from the dialog's list to get its key; any key other
                // than "human" selects the computer voice.
                TextFlagPair pair = (TextFlagPair)listView.getItemAtPosition(i);
                if (pair.value.equals("human"))
                {
                    AppPreferences.setHumanSpeak(true);
                }
                else
                {
                    AppPreferences.setHumanSpeak(false);
                }
                // The dialog closes before the main list is rebuilt, and the rebuild switches the
                // speak row's description to the chosen voice label.
                dialog.cancel();
                refreshSettingsList();

            }
        });

        // Add the buttons
        builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Set other dialog properties
        dialog = builder.create();
        // The dialog is stored in the field before it is shown, because the row handler above
        // cancels it through that field.
        dialog.show();
    }

    private void openWelcomeScreen()
    {
        // Opens WelcomeActivity with the runApp extra set to false, using the same slide
        // animations as finish.
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("runApp", false);
        startActivity(intent);
        overridePendingTransition (R.anim.anim_tran_in, R.anim.anim_tran_out);
    }


    private void shareApp()
    {
        DisplayUtils.shareApp(this);
    }

    private void rateApp()
    {
        DisplayUtils.rateApp(this);
    }

    /**
     * Multi-choice dialog of five dictionary sections, each row checked from its own
     * AppPreferences flag. Unlike the single-choice dialogs, a tap toggles one row in place and
     * leaves the dialog open. Rows appear in the order they are added (td, av, ctc, aa, tk), not
     * in the numbering of the local pair variables.
     */
    private void showWordViewDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_topic,
                (ViewGroup) findViewById(R.id.layout_dialog));
        builder.setTitle("Hiển thị");


        builder.setView(layout);

        final ListView listView = (ListView) layout.findViewById(R.id.dialogListView);
        List<TextFlagPair> list = new ArrayList<>();
        TextFlagPair pair1 = new TextFlagPair();
        pair1.title = "Từ điển thông dụng";
        pair1.value = "dictionary_td";
        pair1.checked = AppPreferences.isDictionaryShowTd();
        list.add(pair1);

        TextFlagPair pair3 = new TextFlagPair();
        pair3.title = "Từ điển anh việt";
        pair3.value = "dictionary_av";
        pair3.checked = AppPreferences.isDictionaryShowAv();
        list.add(pair3);

        TextFlagPair pair4 = new TextFlagPair();
        pair4.title = "Từ điển cấu trúc câu";
        pair4.value = "dictionary_ctc";
        pair4.checked = AppPreferences.isDictionaryShowCtc();
        list.add(pair4);

        TextFlagPair pair5 = new TextFlagPair();
        pair5.title = "Từ điển anh anh";
        pair5.value = "dictionary_aa";
        pair5.checked = AppPreferences.isDictionaryShowAa();
        list.add(pair5);


        TextFlagPair pair2 = new TextFlagPair();
        pair2.title = "Từ điển đồng nghĩa";
        pair2.value = "dictionary_tk";
        pair2.checked = AppPreferences.isDictionaryShowTk();
        list.add(pair2);



        // Final so the row handler can call notifyDataSetChanged on it after flipping a row's
        // checked field.
        final ChoiceAdapter adapter = new ChoiceAdapter(this,list);

        //set up list
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each branch flips both the row's check and the stored preference, keeping the
                // checkmark and the setting in step. A key not listed here changes nothing.
                TextFlagPair pair = (TextFlagPair)listView.getItemAtPosition(i);

                // Example: tapping the ctc row while it is checked sets checked to false and
                // stores false; a second tap sets both back to true.
                if (pair.value.equals("dictionary_ctc")) {
                    if (pair.checked) {
                        pair.checked = false;
                        AppPreferences.setDictionaryShowCtc(false);

                    } else {
                        pair.checked = true;
                        AppPreferences.setDictionaryShowCtc(true);
                    }
                }
                else if (pair.value.equals("dictionary_tk")) {
                    if (pair.checked) {
                        pair.checked = false;
                        AppPreferences.setDictionaryShowTk(false);

                    } else {
                        pair.checked = true;
                        AppPreferences.setDictionaryShowTk(true);
                    }
                }
                else if (pair.value.equals("dictionary_aa")) {
                    if (pair.checked) {
                        pair.checked = false;
                        AppPreferences.setDictionaryShowAa(false);

                    } else {
                        pair.checked = true;
                        AppPreferences.setDictionaryShowAa(true);
                    }
                }
                else if (pair.value.equals("dictionary_td")) {
                    if (pair.checked) {
                        pair.checked = false;
                        AppPreferences.setDictionaryShowTd(false);

                    } else {
                        pair.checked = true;
                        AppPreferences.setDictionaryShowTd(true);
                    }
                }
                else if (pair.value.equals("dictionary_av")) {
                    if (pair.checked) {
                        pair.checked = false;
                        AppPreferences.setDictionaryShowAv(false);

                    } else {
                        pair.checked = true;
                        AppPreferences.setDictionaryShowAv(true);
                    }
                }
                // Redraws the rows so the flipped checkmark shows. The main list is not refreshed
                // because the word_view row's description is fixed text.
                adapter.notifyDataSetChanged();

            }
        });

        // Add the buttons
        builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Set other dialog properties
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks for confirmation before deleting all stored daily words. Only the positive button acts,
     * and the negative button just lets the dialog close. The settings list is not refreshed
     * because none of its rows shows the daily words.
     */
    private void confirmDeleteAll()
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        WordOfDayDao wordOfDayDao = new WordOfDayDao(SettingActivity.this);
                        // A new WordOfDayDao is created on each confirmation, with this activity
                        // as its context.
                        wordOfDayDao.clearAll();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Bạn có thật sự muốn xóa tất cả từ vựng hàng ngày?")
                .setTitle("Xóa tất cả")
                .setPositiveButton("Có", dialogClickListener)
                .setNegativeButton("Không", dialogClickListener).show();
    }

    /**
     * Yes/no dialog for the word-of-day homepage preference, with the checked row taken from
     * isWodofdayHomepage. Picking a row stores the matching boolean, closes the dialog and
     * rebuilds the main list.
     */
    private void showNotificationDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_topic,
                (ViewGroup) findViewById(R.id.layout_dialog));
        builder.setTitle("Thông báo");


        builder.setView(layout);

        final ListView listView = (ListView) layout.findViewById(R.id.dialogListView);
        List<TextFlagPair> list = new ArrayList<>();
        TextFlagPair pair1 = new TextFlagPair();
        pair1.title = "Có";
        pair1.value = "yes";
        if (AppPreferences.isWodofdayHomepage())
            pair1.checked = true;
        list.add(pair1);
        TextFlagPair pair2 = new TextFlagPair();
        pair2.title = "Không";
        pair2.value = "no";
        if (!AppPreferences.isWodofdayHomepage())
            pair2.checked = true;
        list.add(pair2);
        ChoiceAdapter adapter = new ChoiceAdapter(this,list);

        //set up list
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextFlagPair pair = (TextFlagPair)listView.getItemAtPosition(i);
                // Any key other than "yes" stores false, so the two rows map exactly onto the two
                // boolean values.
                if (pair.value.equals("yes"))
                {
                    AppPreferences.setWodofdayHomepage(true);
                }
                else
                {
                    AppPreferences.setWodofdayHomepage(false);
                }
                dialog.cancel();
                refreshSettingsList();

            }
        });

        // Add the buttons
        builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Set other dialog properties
        dialog = builder.create();
        dialog.show();
    }
    /**
     * Yes/no dialog for quick lookup from other apps. Enabling it starts ClipBoardService and
     * posts the ongoing notification, or first asks for overlay permission. Disabling it saves
     * false, stops the service and clears the notification.
     */
    private void showFastDictDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_topic,
                (ViewGroup) findViewById(R.id.layout_dialog));
        builder.setTitle("Tra từ trong ứng dụng khác");


        builder.setView(layout);

        final ListView listView = (ListView) layout.findViewById(R.id.dialogListView);
        List<TextFlagPair> list = new ArrayList<>();
        TextFlagPair pair1 = new TextFlagPair();
        pair1.title = "Có";
        pair1.value = "yes";
        if (AppPreferences.isDictionaryQuick())
            pair1.checked = true;
        list.add(pair1);
        TextFlagPair pair2 = new TextFlagPair();
        pair2.title = "Không";
        pair2.value = "no";
        if (!AppPreferences.isDictionaryQuick())
            pair2.checked = true;
        list.add(pair2);
        ChoiceAdapter adapter = new ChoiceAdapter(this,list);

        //set up list
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextFlagPair pair = (TextFlagPair)listView.getItemAtPosition(i);
                if (pair.value.equals("yes"))
                {
                    // On API 23+ while the app cannot draw overlays, nothing is enabled here. The
                    // service, notification and preference are set in onActivityResult once the
                    // user grants the permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(SettingActivity.this))
                    {
                        requestOverlayPermission();
                    }
                    else
                    {
                        // Reached below API 23 or once overlays are allowed. It runs the same
                        // start, notify and save steps that onActivityResult runs after a grant.
                        Intent intent = new Intent(SettingActivity.this.getApplicationContext(),ClipBoardService.class);
                        startService(intent);
                        showFastDictNotification(SettingActivity.this);
                        AppPreferences.setDictionaryQuick(true);
                    }

                }
                else
                {
                    // The preference is cleared first, then the service is stopped by its class
                    // and its notification, id 0, is cancelled.
                    AppPreferences.setDictionaryQuick(false);
                    Intent intent = new Intent(App.appContext, ClipBoardService.class  );
                    SettingActivity.this.stopService(intent);
                    SettingActivity.this.cancelNotification(SettingActivity.this);
                }
                dialog.cancel();
                // Runs immediately, so while the permission screen is pending the row still shows
                // the old value; onActivityResult refreshes it once the permission is granted.
                refreshSettingsList();

            }
        });

        // Add the buttons
        builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Set other dialog properties
        dialog = builder.create();
        dialog.show();
    }
    /**
     * Lists the topic names loaded from assets by ExampleAssetLoader.loadTopics. The stored
     * preference is the position of a topic in that list, not its name.
     */
    private void showTopicDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_topic,
                (ViewGroup) findViewById(R.id.layout_dialog));
        builder.setTitle("Chủ đề");


            builder.setView(layout);

        final ListView listView = (ListView) layout.findViewById(R.id.dialogListView);
        List<LevelInfo> levels = ExampleAssetLoader.loadTopics(this);
        List<TextFlagPair> list = new ArrayList<>();
        for (LevelInfo level:levels)
        {
            TextFlagPair pair = new TextFlagPair();
            pair.title = level.name;
            list.add(pair);
        }
        // The saved topic index must lie inside the loaded list. For example, a stored 2 with
        // three topics checks the third row, while an index past the end makes List.get throw
        // IndexOutOfBoundsException.
        list.get(AppPreferences.getTopicPopular()).checked = true;
        ChoiceAdapter adapter = new ChoiceAdapter(this,list);

        //set up list
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the tapped position i itself; this dialog and refreshSettingsList both
                // read it back as an index into the list from loadTopics.
                AppPreferences.setTopicPopular(i);
                dialog.cancel();
                refreshSettingsList();

            }
        });

        // Add the buttons
        builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Set other dialog properties
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts an ongoing notification under id 0 whose tap opens CloseFastDictionaryActivity.
     * Because it reuses id 0, a repeat call replaces the notification instead of adding a second
     * one.
     */
    @TargetApi (Build.VERSION_CODES.JELLY_BEAN)
    public void  showFastDictNotification(Context context)
    {
        Context ctx = context;
        String ns = Context.NOTIFICATION_SERVICE;
        Intent intent = new Intent(context, CloseFastDictionaryActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        Notification notification = new Notification.Builder(context)
                .setContentTitle("Ixtavio")
                .setContentText("Tra nhanh từ Clipboard, nhấp vào để đóng")
                .setSmallIcon(R.drawable.icon_notification)
                .setContentIntent(pendingIntent).build();
        // This assignment replaces any flags set by build() with only FLAG_ONGOING_EVENT, while
        // defaults keeps its earlier bits and adds vibration.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(ns);

        notificationManager.notify(0, notification);
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition (R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    @Override
    public void onBackClick() {
        // BackView's back action goes through finish, so the exit animation runs.
        finish();
    }

    /**
     * Rebuilds every row from the current preferences and sets a new DialogListAdapter on the
     * list, so callers use it after any preference change. Rows are section headers and
     * DialogTopicItems, and each item's action key picks its handler in onItemClick.
     */
    public void refreshSettingsList()
    {
        List<DialogListAdapter.DialogListItem> items = new ArrayList<>();

        items.add(new DialogListAdapter.VocabularySection("Từ điển"));
        DialogListAdapter.DialogTopicItem fastDictItem = new DialogListAdapter.DialogTopicItem();
        // The action keys are what onItemClick dispatches on and must match the strings tested
        // there.
        fastDictItem.action = "fast_dict";
        fastDictItem.title = "Tra từ trong ứng dụng khác";
        // The description mirrors the saved quick-lookup flag, so it reads Có only after the
        // service has been enabled here or in onActivityResult.
        if (AppPreferences.isDictionaryQuick())
        {
            fastDictItem.description = "Có";
        }
        else
        {
            fastDictItem.description = "Không";
        }
        items.add(fastDictItem);


        //word View
        DialogListAdapter.DialogTopicItem wordViewItem = new DialogListAdapter.DialogTopicItem();
        wordViewItem.action = "word_view";
        wordViewItem.title = "Hiển thị";
        wordViewItem.description = "Hiển thị từ điển";
        items.add(wordViewItem);

        // speak
        DialogListAdapter.DialogTopicItem speakItem = new DialogListAdapter.DialogTopicItem();
        speakItem.action = "speak";
        speakItem.title = "Phát âm";
        if (AppPreferences.isHumanSpeak())
        {
            speakItem.description = "Giọng người";
        }
        else
        {
            speakItem.description = "Giọng máy";
        }
        items.add(speakItem);



        adapter = new DialogListAdapter(SettingActivity.this, items);
        items.add(new DialogListAdapter.VocabularySection("Từ vựng hàng ngày"));

        // Topics are reloaded from assets on each refresh, and the saved index picks the
        // description. For example, index 0 shows the first topic's name, and an index past the
        // end throws as in showTopicDialog.
        List<LevelInfo> levels  = ExampleAssetLoader.loadTopics(this);
        int topicPopular = AppPreferences.getTopicPopular();
        levels.get(topicPopular).done = true;

        DialogListAdapter.DialogTopicItem topicItem = new DialogListAdapter.DialogTopicItem();
        topicItem.action = "topic";
        topicItem.title = "Chủ đề";
        topicItem.description = levels.get(topicPopular).name;
        items.add(topicItem);


        DialogListAdapter.DialogTopicItem deleteItem = new DialogListAdapter.DialogTopicItem();
        deleteItem.action = "delete_all";
        deleteItem.title = "Xóa tất cả";
        deleteItem.description = "Xóa tất cả từ vựng hàng ngày";
        items.add(deleteItem);

        items.add(new DialogListAdapter.VocabularySection("Thông tin"));
        DialogListAdapter.DialogTopicItem aboutItem = new DialogListAdapter.DialogTopicItem();
        aboutItem.action = "about";
        aboutItem.title = "Giới thiệu";
        // The version text is read from DisplayUtils.getVersionName at each refresh.
        aboutItem.description = "Phiên bản " + DisplayUtils.getVersionName(this);
        items.add(aboutItem);

        DialogListAdapter.DialogTopicItem rateItem = new DialogListAdapter.DialogTopicItem();
        rateItem.action = "rate";
        rateItem.title = "Đánh giá";
        rateItem.description = "Nếu cảm thấy ứng dụng hữu ích, xin vui lòng bỏ chút thời gian đánh giá ứng dụng";
        items.add(rateItem);

        DialogListAdapter.DialogTopicItem share = new DialogListAdapter.DialogTopicItem();
        share.action = "share";
        share.title = "Chia sẻ";
        share.description = "Chia sẻ ứng dụng đến với mọi người";
        items.add(share);

        DialogListAdapter.DialogTopicItem shareEmail = new DialogListAdapter.DialogTopicItem();
        shareEmail.action = "email";
        shareEmail.title = "Góp ý";
        shareEmail.description = "contact@mail.example";
        items.add(shareEmail);
        // Setting the adapter here, after every row is added, replaces the previous adapter, so
        // the list shows the rebuilt rows.
        listView.setAdapter(adapter);
    }

    /**
     * Only asks when the app cannot yet draw overlays; the "yes" choice calls it only then.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                // Request code 2345 is the value onActivityResult checks, so the two must stay
                // equal.
                startActivityForResult(intent, 2345);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the overlay request is handled. The method checks canDrawOverlays again instead of
        // reading resultCode.
        if (requestCode == 2345) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the user returns without granting, a short toast asks them to allow popups,
                // and the quick-lookup preference keeps its earlier value.
                if (!Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted...
                    Toast.makeText(this, "Bạn phải cho phép hiển thị popup trước khi dùng tính năng này", Toast.LENGTH_SHORT).show();
                } else {
                    // Remembers the grant and enables the feature, as a "yes" tap does once the
                    // app can draw overlays.
                    AppPreferences.setPermissionPopup(true);
                    // The service is started with the application context, matching the intents
                    // used to stop it in showFastDictDialog.
                    Intent intent = new Intent(getApplicationContext(), ClipBoardService.class);
                    SettingActivity.this.startService(intent);
                    showFastDictNotification(SettingActivity.this);
                    AppPreferences.setDictionaryQuick(true);
                    refreshSettingsList();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and listView must be found before
        // refreshSettingsList, which sets the adapter on it.
        setContentView(R.layout.activity_wod_setting);

        setBackText("Cài đặt");
        listView = (ListView)findViewById(R.id.listView);
        // The activity itself receives taps on the main list through onItemClick.
        listView.setOnItemClickListener(SettingActivity.this);
        refreshSettingsList();



    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only rows whose view type is 1 are cast to DialogTopicItem; other view types are
        // ignored, and an action key with no matching branch does nothing.
        if (adapter.getItemViewType(i) == 1)
        {
            DialogListAdapter.DialogTopicItem dialogTopicItem = (DialogListAdapter.DialogTopicItem)listView.getItemAtPosition(i);

            if (dialogTopicItem.action.equals("topic")) {
                showTopicDialog();
            }
            else if (dialogTopicItem.action.equals("notification")) {
                showNotificationDialog();
            }
            else if (dialogTopicItem.action.equals("delete_all")) {
                confirmDeleteAll();
            }
            else if (dialogTopicItem.action.equals("word_view")) {
                showWordViewDialog();
            }
            else if (dialogTopicItem.action.equals("fast_dict")) {
                showFastDictDialog();
            }
            else if (dialogTopicItem.action.equals("rate")) {
                rateApp();
            }
            else if (dialogTopicItem.action.equals("share")) {
                shareApp();
            }
            else if (dialogTopicItem.action.equals("about")) {
                openWelcomeScreen();
            }
            else if (dialogTopicItem.action.equals("speak")) {
                showSpeakDialog();
            }
            else if (dialogTopicItem.action.equals("app")) {
                openDeveloperPage();
            }
            else if (dialogTopicItem.action.equals("email")) {
                sendFeedbackEmail();
            }
        }

    }


}
