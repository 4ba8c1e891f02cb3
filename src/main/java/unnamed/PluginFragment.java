/*
 * Fills three grids with tiles built in onCreateView. Each tile is a KeyedText holding a label and
 * an action string, and onItemClick maps the action to an activity launch. The word-of-the-day and
 * popular-topic screens are started with a request code, so their return makes onActivityResult
 * refresh the notebook page. The other screens are started plainly. A quick-search dialog turns a
 * clipboard service and its ongoing notification on or off, and stores the choice in
 * AppPreferences.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import vn.ixtavio.tudienanhviet.App;
import vn.ixtavio.tudienanhviet.ClipBoardService;
import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.activity.ComunicationActivity;
import vn.ixtavio.tudienanhviet.activity.GrammarLessionActivity;
import vn.ixtavio.tudienanhviet.activity.IrregularWordActivity;
import vn.ixtavio.tudienanhviet.activity.JokeActivity;
import vn.ixtavio.tudienanhviet.activity.MainActivity;
import vn.ixtavio.tudienanhviet.activity.PopularTopicActivity;
import vn.ixtavio.tudienanhviet.activity.QuataTopicActivity;
import vn.ixtavio.tudienanhviet.activity.SettingActivity;
import vn.ixtavio.tudienanhviet.activity.StoryActivity;
import vn.ixtavio.tudienanhviet.activity.TestTopicActivity;
import vn.ixtavio.tudienanhviet.activity.WodActivity;

/**
 * Page of feature tiles in three grids. All grids share one click listener, which dispatches on
 * each tile's action rather than its position.
 */
public class PluginFragment extends Fragment implements AdapterView.OnItemClickListener {


    /**
     * Each grid gets its own adapter over its own list, and the three grids share one click
     * listener.
     */
    private BookAdapter otherAdapter;
    private BookAdapter studyAdapter;
    private BookAdapter relaxAdapter;

    private GridView otherGridView;
    private GridView relaxGridView;
    private GridView studyGridView;


    private void openGrammarLesson(){
        Intent tIntent = new Intent(getActivity(), GrammarLessionActivity.class);
        startActivity(tIntent);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    private void openTestTopic() {
        Intent tIntent = new Intent(getActivity(), TestTopicActivity.class);
        startActivity(tIntent);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    private void openSettings(){
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    private void openIrregularWords(){
        Intent intent = new Intent(getActivity(), IrregularWordActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    /**
     * Request code 1 sends the return through onActivityResult, which refreshes the notebook page.
     * Most other launches here use plain startActivity, so their return does not.
     */
    private void openPopularTopic(){
        Intent intent = new Intent(getActivity(), PopularTopicActivity.class);
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    private void openCommunication(){
        Intent intent = new Intent(getActivity(), ComunicationActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    private void openQuataTopic(){
        Intent intent = new Intent(getActivity(), QuataTopicActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    private void openStory(){
        Intent intent = new Intent(getActivity(), StoryActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    private void openJoke(){
        Intent intent = new Intent(getActivity(), JokeActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    /**
     * Like openPopularTopic, this launch is started for a result, so closing it refreshes the
     * notebook page.
     */
    private void openWod(){
        Intent intent = new Intent(getActivity(), WodActivity.class);
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    /**
     * Builds the "fastsearch" dialog. Its checkbox starts from the stored setting, and each change
     * takes effect at once, without waiting for the close button.
     */
    private void showFastSearchDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_fast_search,
                (ViewGroup) getActivity().findViewById(R.id.layout_dialog));

        alertDialogBuilder.setTitle("Tra nhanh");
        alertDialogBuilder.setView(layout);

        CheckBox fastSearchCheckBox = (CheckBox) layout.findViewById(R.id.fastSearchCheckBox);
        // The stored state is applied before the listener is attached, so opening the dialog does
        // not start or stop the service.
        boolean checked = AppPreferences.isDictionaryQuick();
        if(checked){
            fastSearchCheckBox.setChecked(true);
        }else fastSearchCheckBox.setChecked(false);
        fastSearchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The service is started and the notification posted only when the service is
                    // not already running. The preference is saved either way.
                    boolean isServiceRunning = ServiceUtils.isServiceRunning(App.appContext, ClipBoardService.class);
                    if(!isServiceRunning) {
                        getActivity().startService(new Intent(App.appContext, ClipBoardService.class));
                        showNotification(getActivity());
                    }
                    AppPreferences.setDictionaryQuick(true);
                }else {
                    // Turning the box off always stops the service and cancels notification id 0,
                    // the id showNotification posts under.
                    AppPreferences.setDictionaryQuick(false);
                    getActivity().stopService(new Intent(App.appContext, ClipBoardService.class));
                    cancelNotification(getActivity());
                }
            }
        });

        alertDialogBuilder
                .setNegativeButton("Đóng",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Cancels id 0, matching notify(0, ...) in showNotification.
     */
    private void cancelNotification(Context context){
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.cancel(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plugin, container, false);

        otherGridView = (GridView) view.findViewById(R.id.otherGridView);
        relaxGridView = (GridView) view.findViewById(R.id.relaxGridView);
        studyGridView = (GridView) view.findViewById(R.id.studyGridView);

        // title is the label shown on the tile. action must equal a string tested in onItemClick,
        // or the tile does nothing.
        List<KeyedText> otherCollections = new ArrayList<KeyedText>();
        KeyedText kt = new KeyedText();
        kt.title = "Động từ bất quy tắc";
        kt.action = "irregular_word";
        otherCollections.add(kt);

        kt = new KeyedText();
        kt.title = "Cài đặt";
        kt.action = "setting";
        otherCollections.add(kt);

        // Tiles appear in the order they were added to each list.
        otherAdapter = new BookAdapter(getActivity(), otherCollections);
        otherGridView.setAdapter(otherAdapter);
        otherGridView.setOnItemClickListener(this);

        List<KeyedText> studyCollections = new ArrayList<KeyedText>();

        kt = new KeyedText();
        kt.title = "Từ vựng hàng ngày";
        kt.action = "wod";
        studyCollections.add(kt);

        kt = new KeyedText();
        kt.title = "Từ vựng quan trọng";
        kt.action = "popular";
        studyCollections.add(kt);

        kt = new KeyedText();
        kt.title = "Trắc nghiệm từ vựng";
        kt.action = "test";
        studyCollections.add(kt);

        kt = new KeyedText();
        kt.title = "Tiếng anh giao tiếp";
        kt.action = "communication";
        studyCollections.add(kt);
        kt = new KeyedText();
        kt.title = "Ngữ pháp tiếng anh";
        kt.action = "grammar";
        studyCollections.add(kt);

        studyAdapter = new BookAdapter(getActivity(), studyCollections);
        studyGridView.setAdapter(studyAdapter);
        studyGridView.setOnItemClickListener(this);

        List<KeyedText> relaxCollections = new ArrayList<KeyedText>();

        kt = new KeyedText();
        kt.title = "Truyện cười anh việt";
        kt.action = "joke";
        relaxCollections.add(kt);

        kt = new KeyedText();
        kt.title = "Truyện ngắn anh việt";
        kt.action = "story";
        relaxCollections.add(kt);

        kt = new KeyedText();
        kt.title = "Danh ngôn anh việt";
        kt.action = "quata";
        relaxCollections.add(kt);

        relaxAdapter = new BookAdapter(getActivity(), relaxCollections);
        relaxGridView.setAdapter(relaxAdapter);
        relaxGridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity refreshes the pager page at index 2. It is found by the tag
        // FragmentPagerAdapter gives it, since the manager's list does not keep page order.
        NotebookFragment page = (NotebookFragment) getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        page.refresh();
    }

    /**
     * Posts, under id 0, a notification whose tap opens MainActivity. Assigning FLAG_ONGOING_EVENT
     * replaces the flags the builder set and marks the notification ongoing, so it stays until
     * cancelNotification removes it.
     */
    public void showNotification(Context context){
        PendingIntent ctx=PendingIntent.getActivity(context,0,new Intent(context, MainActivity.class),0);
        Notification n  = new Notification.Builder(context)
                .setContentTitle("Từ Điển Plus")
                .setContentText("Tra nhanh từ Clipboard")
                .setSmallIcon(R.drawable.icon_notification)
                .setContentIntent(ctx).build();

        n.flags=Notification.FLAG_ONGOING_EVENT;

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, n);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from whichever grid was clicked, so the same position means a different
        // tile in each grid. An action that matches none of the branches does nothing.
        KeyedText kt = (KeyedText) parent.getItemAtPosition(position);
        if(kt.action.equals("fastsearch")){
         showFastSearchDialog();
        }
        else if(kt.action.equals("wod")){
            openWod();
        }
        else if(kt.action.equals("joke")){
            openJoke();
        }
        else if(kt.action.equals("story")){
            openStory();
        }
        else if(kt.action.equals("quata")){
            openQuataTopic();
        }
        else if(kt.action.equals("communication")){
            openCommunication();
        }
        else if(kt.action.equals("popular")){
            openPopularTopic();
        }
        else if(kt.action.equals("irregular_word")){
            openIrregularWords();
        }
        else if(kt.action.equals("test")){
            openTestTopic();
        }
        else if(kt.action.equals("setting")){
            openSettings();
        }
        else if(kt.action.equals("grammar")){
            openGrammarLesson();
        }
     }
}
