/*
 * Lists the stories read from assets by AssetRecordLoader and opens StoryDetailActivity for the
 * tapped story. The intent carries the story's title, its translated title and its offset.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.StoryAdapter;
import unnamed.AssetRecordLoader;
import unnamed.AssetItem;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class StoryActivity extends BackView implements AdapterView.OnItemClickListener {
    private ListView listView;

    private StoryAdapter adapter;

    private List<AssetItem> stories;
    @Override
    public void finish() {
        // Adds the slide animation whenever this screen closes, including the back action through
        // onBackClick.
        super.finish();
        overridePendingTransition (R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);



        listView = (ListView)findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        // The stories are read once in onCreate and kept in a field, and the adapter is built over
        // this same list.
        stories = AssetRecordLoader.readList(this);
        adapter = new StoryAdapter(this, stories);
        listView.setAdapter(adapter);
        setBackText("Truyện ngắn");

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AssetItem story = (AssetItem)listView.getItemAtPosition(i);

        Intent intent = new Intent(this, StoryDetailActivity.class);
        intent.putExtra("title", story.title);
        intent.putExtra("titleTranslater", story.titleTranslater);
        // The offset field is sent under the key contentIndex, so the detail screen must read that
        // key.
        intent.putExtra("contentIndex", story.offset);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }
}
