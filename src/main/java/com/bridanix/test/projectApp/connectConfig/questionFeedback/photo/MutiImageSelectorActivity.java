/*
 * Lists the picture files in the MediaStore, newest first, in a three-column grid with a checkbox
 * per cell, backed by the shared selected list. onCreate reads the limit and the caller's paths,
 * loads images, then builds the grid and the done button. Every tap on a cell or its checkbox goes
 * through toggle, which enforces the limit and refreshes the checkbox and the button count. The
 * done button returns selected as it stands, in the order paths were added.
 */
package com.bridanix.test.projectApp.connectConfig.questionFeedback.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to MAX_SELECT_NUM pictures from the phone's MediaStore. SELECTED_DATA brings the paths
 * already chosen and, with RESULT_OK, returns the new choice.
 */
public class MutiImageSelectorActivity extends AppCompatActivity {

    /**
     * Intent key for the limit; when it is absent the limit is 9.
     */
    public static final String MAX_SELECT_NUM = "MAX_SELECT_NUM";
    /**
     * Intent key used both for the paths passed in and for the list returned.
     */
    public static final String SELECTED_DATA = "SELECTED_DATA";

    /**
     * Filled once by loadImages, before the adapter is made over it.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * The caller's surviving paths come first, then taps in order; removing a path drops it from
     * the middle.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxSelectNum;
    private Button doneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muti_image_selector);
        maxSelectNum = getIntent().getIntExtra(MAX_SELECT_NUM, 9);
        ArrayList<String> given = getIntent().getStringArrayListExtra(SELECTED_DATA);
        if (given != null) {
            // Only picture files count as chosen; other entries of the caller's list are not pictures.
            for (String path : given) {
                if (new File(path).isFile()) {
                    selected.add(path);
                }
            }
        }
        // Runs before the adapter is created, so the grid starts with the full list.
        loadImages();

        RecyclerView grid = findViewById(R.id.imageGrid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new ImageAdapter(images));

        doneBtn = findViewById(R.id.doneBtn);
        doneBtn.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra(SELECTED_DATA, selected);
            setResult(RESULT_OK, data);
            finish();
        });
        // Needs doneBtn to be found first; it shows the starting count, e.g. 2 of 9 when two given
        // paths survived.
        showCount();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Sorted by DATE_ADDED descending; a null cursor leaves images empty and the grid blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path, or whose file is gone, are skipped.
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        } finally {
            // Closed in finally, so the cursor is freed even if reading a row throws.
            cursor.close();
        }
    }

    private void showCount() {
        doneBtn.setText(getString(R.string.sb_select_done, selected.size(), maxSelectNum));
    }

    private class ImageAdapter extends BaseRecyclerViewAdapter<String> {

        ImageAdapter(List<String> data) {
            super(MutiImageSelectorActivity.this, data, R.layout.item_image_select, 3);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int index) {
            final String path = data.get(index);
            holder.setImageUrl(R.id.image, path);
            final CheckBox check = (CheckBox) holder.getViewById(R.id.check);
            // Cells are recycled, so the check state is set on every bind from selected, never
            // left from an earlier path.
            check.setChecked(selected.contains(path));
            // Makes each cell square: height equals itemWidth, e.g. 360 px on a 1080 px wide
            // screen.
            holder.itemView.getLayoutParams().height = itemWidth;
            // The cell and its checkbox share toggle, so both behave the same.
            holder.itemView.setOnClickListener(v -> toggle(path, check));
            check.setOnClickListener(v -> toggle(path, check));
        }

        private void toggle(String path, CheckBox check) {
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() >= maxSelectNum) {
                Toast.makeText(MutiImageSelectorActivity.this,
                        getString(R.string.sb_select_max, maxSelectNum), Toast.LENGTH_SHORT).show();
            } else {
                selected.add(path);
            }
            // Set from selected rather than flipped: a tap on the CheckBox has already flipped it,
            // and when the limit refuses the add, this puts it back to unchecked.
            check.setChecked(selected.contains(path));
            showCount();
        }
    }
}
