package vn.ixtavio.tudienanhviet.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssetLoader;
import unnamed.BaseItem;
import unnamed.ByteAudioPlayer;
import unnamed.FavoriteStore;
import unnamed.SentenceAdapter;
import unnamed.TaggedItem;
import unnamed.ValueItem;
import unnamed.VoiceRecorder;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

/**
 * Activity hiển thị chi tiết các câu của một chủ đề giao tiếp.
 * Cho phép người dùng duyệt từng câu, phát âm, ghi âm để so sánh,
 * đồng thời lưu câu yêu thích.
 * 
 * Chức năng chính:
 * - Hiển thị danh sách các câu (có nhãn chủ đề) của một chủ đề hoặc các câu đã lưu.
 * - Phát âm câu theo dữ liệu mẫu.
 * - Ghi âm giọng người dùng để so sánh.
 * - Đánh dấu câu yêu thích hoặc bỏ yêu thích.
 */
public class ComunicationDetailActivity extends BackView implements 
	SentenceAdapter.SentenceListener,
	VoiceRecorder.RecorderCallback,ByteAudioPlayer.PlaybackCallback {

	private ListView listView;
	private LinearLayout emptyLayout;
	private int topicId;
	private int sentenceSize;
	private int sentenceIndex;
	private SentenceAdapter adapter;
	private String topicName;
	private ByteAudioPlayer audioPlayer;
	private VoiceRecorder recorder;
	private TaggedItem currentItem = null;
	private boolean autoPlay = false;
	/**
	 * Starts at 1 because in topic mode index 0 is always the first tag row, so the first sentence
	 * sits at 1.
	 */
	private int position = 1; //list luôn có 1 view
	private String tag = ComunicationDetailActivity.class.getSimpleName();
	
	
	/**
	 * Yêu cầu quyền lưu trữ và ghi âm từ người dùng
	 */

	private void requestPermissions() {
	    // Both permissions are requested together under request code 1, the code
	    // onRequestPermissionsResult checks.
	    final String[] PERMISSIONS = {
	        Manifest.permission.WRITE_EXTERNAL_STORAGE,
	        Manifest.permission.RECORD_AUDIO
	    };
	    ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
	}

	
	

	/**
	 * Xây dựng danh sách các câu theo chủ đề (topic) gồm nhãn và mục nội dung
	 * 
	 * @return danh sách các câu liên quan
	 */
	private List<BaseItem> buildTopicItems() {
		// sentenceIndex and sentenceSize come from the intent and choose this topic's slice of the
		// sentence assets.
		List<TaggedItem> items = AssetLoader.loadSentences(this, sentenceIndex,
				sentenceSize);
		List<BaseItem> destItems = new ArrayList<BaseItem>();

		// A tag row is added whenever the tag differs from the previous item's, so items must
		// arrive grouped by tag. Tags A,A,B,A give rows A,s1,s2,B,s3,A,s4. lastTag starts null, so
		// the first item always gets a tag row.
		String lastTag = null;
		for (TaggedItem item : items) {
			String tag = item.tag;
			if (!tag.equals(lastTag)) {
				ValueItem tagItem = new ValueItem();
				tagItem.value = tag;
				destItems.add(tagItem);
			}
			destItems.add(item);
			lastTag = tag;
		}

		return destItems;
	}

	/**
	 * Lấy danh sách các câu đã lưu yêu thích
	 * 
	 * @return danh sách câu yêu thích
	 */
	private List<BaseItem> loadSavedSentences() {
		// Saved sentences get no tag rows, so every row in this mode is a TaggedItem.
		List<TaggedItem> items = new FavoriteStore(this).getFavorites();
		List<BaseItem> destItems = new ArrayList<BaseItem>();
		destItems.addAll(items);

		return destItems;
	}

	/**
	 * Xử lý sự kiện khi người dùng nhấn vào một câu
	 * (phát âm câu được chọn, đánh dấu đã chọn)
	 * 
	 * @param entry
	 *            Mục được chọn
	 */
	@Override
	public void onSentenceClick(TaggedItem entry) {

		// Clears selected and recorded on every sentence row so only one row stays highlighted.
		// View type 1 rows are TaggedItems; type 0 rows are tag rows and cannot be cast.
		for (int index = 0; index < adapter.getCount(); index++) {
			if (adapter.getItemViewType(index) == 1) {
				((TaggedItem) adapter.getItem(index)).selected = false;
				((TaggedItem) adapter.getItem(index)).recorded = false;
			}
		}
		entry.selected = true;

		// The index counts tag rows too; onPlaybackComplete continues from it.
		position = adapter.getPosition(entry);
		currentItem = entry; // lưu vị trí và entry hiện tại
		adapter.notifyDataSetChanged();

		byte[] data = AssetLoader.loadAudio(this, entry.audio);
		audioPlayer.play(data);	
	}

	/**
	 * Xử lý sự kiện khi người dùng nhấn nút ghi âm
	 * 
	 * @param entry
	 *            Mục được ghi âm
	 */
	@Override
	public void onRecordClick(TaggedItem entry) {
		// Both storage and audio permission must be held. If they are not, the user is asked and
		// has to tap record again, because the grant does not resume recording.
		if (hasPermissions()) {
			currentItem = entry;
			entry.recording = true;
			entry.recorded = false;
			adapter.notifyDataSetChanged();
			
			// The recording lasts as long as this sentence's sample plus 2 s, for comparing
			// against the user's voice.
			recorder.startRecording(audioPlayer.getDuration(new AssetLoader().loadAudio(this, entry.audio)));
		} else {
			requestPermissions();
		}
	}

	/**
	 * Xử lý sự kiện khi người dùng nhấn nút yêu thích
	 * 
	 * @param entry
	 *            Mục được yêu thích
	 */
	@Override
	public void onFavoriteClick(TaggedItem entry) {
		// The flag is set before saving so the row redraws at once.
		entry.favorite = true;
		adapter.notifyDataSetChanged();
		new FavoriteStore(this).saveFavorite(entry);
	
	}
	

	/**
	 * Phát lại audio người dùng vừa ghi âm
	 * 
	 * @param entry
	 *            Mục cần phát lại
	 */
	@Override
	public void onPlayClick(TaggedItem entry) {
		// The playing flag set here is cleared in onPlaybackFinished on currentItem.
		recorder.playRecording();
		entry.playing = true;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Bỏ yêu thích một câu đã lưu. Nếu đang ở chế độ hiển thị câu yêu thích,
	 * cập nhật lại danh sách.
	 * 
	 * @param entry
	 *            Mục cần bỏ yêu thích
	 */
	@Override
	public void onUnfavoriteClick(TaggedItem entry) {
		entry.favorite = false;
		adapter.notifyDataSetChanged();
		new FavoriteStore(this).removeFavorite(entry.audio);
		
		// In saved mode the list is rebuilt from the store so the removed sentence disappears. In
		// topic mode the row stays and is only unmarked.
		if (topicId == -1) {
			adapter.clear();
			adapter.addAll(loadSavedSentences());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void finish() {
		// The player and recorder are created in onCreate before the extras check, so they exist
		// here even without extras.
		audioPlayer.stop();
		recorder.stopRecording();
		recorder.stopPlayback();

		if (autoPlay) {
			autoPlay = false;

		}
		super.finish();
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}

	
	@Override
	public void onBackClick() {
		finish();
	}

	

	/**
	 * Returns false at the first permission not granted; both are needed.
	 */
	public boolean hasPermissions(){
		int res = 0;
	    String[] permissions = new String[]{
	        Manifest.permission.WRITE_EXTERNAL_STORAGE,
	        Manifest.permission.RECORD_AUDIO};

	    for (String perms : permissions){
	        res = ContextCompat.checkSelfPermission(getApplicationContext(), perms);
	        if (!(res == PackageManager.PERMISSION_GRANTED)){
	            return false;
	        }
	    }
	    return true;
	}

//	Gọi khi ghi âm xong.
	@Override
	public void onRecordingFinished() {
		// currentItem is set by onRecordClick before recording starts; this callback expects it to
		// be non-null.
		currentItem.recorded = true;
		currentItem.recording = false;
		adapter.notifyDataSetChanged();
	}

//	Dùng để cập nhật trạng thái phát lại.
	@Override
	public void onPlaybackFinished() {
//		Thay đổi trạng thái để giao diện không còn hiển thị "đang phát".
		currentItem.playing = false;
		adapter.notifyDataSetChanged();
	}

	
	@Override
	public void onPlaybackComplete() { 
		// Advances to the next sentence row and skips one tag row if it lands on one. With rows
		// T,s1,s2,T,s3 and position 2, the next sentence played is at 4. At the end the position
		// resets to 1 and the menu is refreshed.
		if (autoPlay) {
			if (position < adapter.getCount() - 1) {
				currentItem = (TaggedItem) adapter.getItem(position);
				currentItem.selected = false;
				position = position + 1;
				
				if (adapter.getItemViewType(position) == 0) { // bỏ qua dòng nhãn chủ đề
					position++;
				}
				
				currentItem = (TaggedItem) adapter.getItem(position);
				onSentenceClick(currentItem);
			} else {
				autoPlay = false;
				currentItem = null;
				position = 1;
				invalidateOptionsMenu();
			}
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication_detail);
		
		audioPlayer = new ByteAudioPlayer(this);
		recorder = new VoiceRecorder(this);
		
		recorder.setCallback(this);
		audioPlayer.setCallback(this);
	
    	
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			topicId = bundle.getInt("topicId");
			topicName = bundle.getString("topicName");
			sentenceIndex = bundle.getInt("sentenceIndex");
			sentenceSize = bundle.getInt("sentenceSize");

			setBackText(topicName);

			listView = (ListView) findViewById(R.id.listView);
			emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
			
			listView.setEmptyView(emptyLayout);

			// -1 selects saved mode, which lists favorites without tag rows.
			if (topicId == -1) {
				adapter = new SentenceAdapter(this, loadSavedSentences());
			} else {
				adapter = new SentenceAdapter(this, buildTopicItems());
			}
			adapter.setListener(this);

			listView.setAdapter(adapter);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean permissionWriteAccepted = false;
		boolean permissionAudioAccepted = false;
	    switch (requestCode) {
	        case 1: {
	        	if (grantResults.length > 0){
	        		permissionWriteAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
	        		permissionAudioAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
	        	}
	        }
	    }
	}


}
