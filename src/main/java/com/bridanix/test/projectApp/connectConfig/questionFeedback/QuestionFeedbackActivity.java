/*
 * Collects a problem-feedback report: the user picks a feedback type from a popup list, types a
 * description, attaches up to eight photos and records one video, then submits. The photo paths
 * and the video path live in the shared DataSingleCase instance, and the photo grid's adapter is
 * built on the list from getPics, so clearing or refilling that list and then notifying the
 * adapter is how the grid changes. initView must run first because it finds the views, builds the
 * adapter, the presenter and the popup, and attaches the listeners. Submitting shows the loading
 * overlay and hands the type id, the random id and the description to the presenter; uploadSuccess
 * and uploadFailed hide the overlay again. Recording goes through an EasyPermissions check, then
 * the recorder activity's result, which stores the path and switches the video tile from recording
 * to playing.
 */
package com.bridanix.test.projectApp.connectConfig.questionFeedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.projectApp.MainActivity;
import com.bridanix.test.projectApp.SimplePlayerActivity;
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity;
import com.bridanix.test.projectApp.connectConfig.questionFeedback.photo.BaseRecyclerViewAdapter;
import com.bridanix.test.projectApp.connectConfig.questionFeedback.photo.MutiImageSelectorActivity;
import com.bridanix.test.projectApp.connectConfig.questionFeedback.photo.Utils;
import com.bridanix.test.projectApp.connectConfig.questionFeedback.recordVideo.RecordVideoActivity;
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase;
import com.bridanix.test.projectApp.messageCenter.ListPopupAdapter;
import com.bridanix.test.projectApp.messageCenter.detail.FullScreenImage;
import com.bridanix.test.utils.ext.ExtFunKt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that permission results for video recording come
 * back into this activity.
 */
public class QuestionFeedbackActivity extends ToolBarActivity implements EasyPermissions.PermissionCallbacks {
    private ImageView addVideoImg, addVImg, quesImg;
    private Button submitBtn;
    private RecyclerView picRecyclerView;
    private TextView questionText, proName, houseAdd;
    private EditText detailText ;
    private ScrollView scrView;
    private QuestionFeedbackPresent present;
    private LoadingLayout loadingLayout;
    private String filePath;
    private PopupWindow prosWindow;
    private ListPopupAdapter prosAdapter;
    private PhotoWallAdapter photoWallAdapter;

    /**
     * Stays false until a recording result sets a path. videoClick reads it to choose between
     * recording a new video and playing the stored one.
     */
    private Boolean isRecord = false;
    /**
     * A UUID is 36 characters long, and removing its four dashes leaves 32. The value is made once
     * per activity instance, so every submit from the same screen sends the same value.
     */
    String url = UUID.randomUUID().toString().replace("-", "");//32位
    public static final int RC_RECORD_VIDEO_PERMISSION = 10;
    /**
     * recordVideo starts the recorder only when every permission in this array is held.
     */
    private static String[] mRecordVideoPermission = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_question_feedback;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle("问题反馈");
        toolBarBuilder.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        Utils.checkApplicationFolder();
        scrView = findViewById(R.id.questionScroller);
        addVideoImg = findViewById(R.id.addVideoImg);
        addVImg = findViewById(R.id.addVImg);
        submitBtn = findViewById(R.id.submitQuestionBtn);
        picRecyclerView = findViewById(R.id.picsRecycleView);
        questionText = findViewById(R.id.questionText);
        detailText = findViewById(R.id.questionDescribeEditText);
        quesImg = findViewById(R.id.img2);
        proName = findViewById(R.id.projectName1);
        houseAdd = findViewById(R.id.houseAddress1);

        // Overlay covering the whole content area. submitQues shows it, and uploadSuccess and
        // uploadFailed hide it.
        loadingLayout = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        addContentView(loadingLayout, layoutParams);

        // The project name and house address come from the shared DataSingleCase instance, not
        // from intent extras.
        proName.setText(DataSingleCase.Companion.getInstance().getProjectName());
        houseAdd.setText(DataSingleCase.Companion.getInstance().getHouseAddress());
        addVideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoClick();
            }
        });
        // These only attach listeners and the adapter, so they must run after the findViewById
        // calls above.
        addImg();
        submitQues();

        //返回按钮监听
        toolBarBuilder.setLeftLayoutClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button clears the shared photo list so the next visit starts
                // empty. onKeyDown does the same for the hardware back key. The video path is
                // cleared only in uploadSuccess.
                DataSingleCase.Companion.getInstance().cleanPics();
                finish();
            }
        });

        present = new QuestionFeedbackPresent(this);
        // initTypeWindow also assigns prosWindow itself and returns that same window.
        prosWindow = initTypeWindow();
        //点击问题改变弹窗列表问题信息
        questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the list 2dp below the tapped text and sets the arrow to the status-0
                // icon. Dismissing the popup sets it back through the dismiss listener.
                prosWindow.showAsDropDown(v, 0, ExtFunKt.dpToPx(2));
                changeProjectArrowDir(0);
            }
        });
    }

    /**
     * 切换箭头图标，0 ：关闭  1：打开
     */
    private void changeProjectArrowDir(Integer status) {

        Integer rotateDeg = 0;
        // Status 0 selects ic_message_close, and any other value selects ic_message_open.
        Drawable ic_bottom = ContextCompat.getDrawable(this, status == 0 ? R.drawable.ic_message_close : R.drawable.ic_message_open);
        quesImg.setImageDrawable(ic_bottom);
    }


    /**
     * Builds a 131dp-wide popup of eight feedback types. It is focusable, so it takes touches
     * while shown, and it has a transparent background.
     */
    private PopupWindow initTypeWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.message_center_list_popup, scrView, false);

        prosWindow = new PopupWindow();
        prosWindow.setWidth(ExtFunKt.dpToPx(131));
        prosWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        prosWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        prosWindow.setContentView(view);
        prosWindow.setFocusable(true);

        ArrayList<String> types = new ArrayList<>();
        types.add(getResources().getString(R.string.feedback_type_1));
        types.add(getResources().getString(R.string.feedback_type_2));
        types.add(getResources().getString(R.string.feedback_type_3));
        types.add(getResources().getString(R.string.feedback_type_4));
        types.add(getResources().getString(R.string.feedback_type_5));
        types.add(getResources().getString(R.string.feedback_type_6));
        types.add(getResources().getString(R.string.feedback_type_7));
        types.add(getResources().getString(R.string.feedback_type_8));

        prosAdapter = new ListPopupAdapter(types);
        // The chosen string becomes the question text, and submitQues later maps that same text to
        // a type id with getProTypeId. The listener returns null because it is a function type
        // that expects a return value.
        prosAdapter.setOnItemClickListener(position -> {
            questionText.setText(types.get(position));
            prosWindow.dismiss();
            return null;
        });

        final RecyclerView recyclerView = view.findViewById(R.id.listPopupRv);
        recyclerView.setAdapter(prosAdapter);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this)
        );
        prosWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeProjectArrowDir(1);
            }
        });
        return prosWindow;
    }


    void addImg() {
        // Three columns, which matches the span of 3 passed to the base adapter.
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        picRecyclerView.addItemDecoration(
                new RecyclerViewSpacesItemDecoration(13, 3, 3, 3)
        );
        // The adapter gets the list returned by getPics, and its constructor appends the "add"
        // placeholder entry to that list.
        photoWallAdapter = new PhotoWallAdapter(this, DataSingleCase.Companion.getInstance().getPics(), R.layout.item_photo_wall);
        picRecyclerView.setAdapter(photoWallAdapter);
        //点击调用图片多选器
        photoWallAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListenter() {
            @Override
            public void onItemClick(View view, final int index) {
                // The "add" placeholder opens the multi-image selector. Any other entry is an
                // image path and opens the full-screen viewer.
                if ("add".equals(DataSingleCase.Companion.getInstance().getPics().get(index))) {
                    toMutiImageSelectorActivity();
                } else {
                    Log.i("**点击图片放大","**点击图片放大");
                    List<String> picsSingle = DataSingleCase.Companion.getInstance().getPics();
                    Intent intent = new Intent(QuestionFeedbackActivity.this, FullScreenImage.class);
                    intent.putExtra("FullScreenImage_source", picsSingle.get(index));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 图片多选
     */
    public void toMutiImageSelectorActivity() {
        Intent intent = new Intent(QuestionFeedbackActivity.this, MutiImageSelectorActivity.class);
        // 最大可选择图片数量
        intent.putExtra("MAX_SELECT_NUM", 8);
        // 默认选择
        intent.putStringArrayListExtra("SELECTED_DATA", DataSingleCase.Companion.getInstance().getPics());
        // Request code 1000 is handled in onActivityResult, which replaces the shared list with
        // the selection.
        startActivityForResult(intent, 1000);
    }

    void submitQues() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = new TextView(loadingLayout.getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(0, 0, ExtFunKt.dpToPx(14), 0);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(13f);
                tv.layout(0, 0, ExtFunKt.dpToPx(14), 0);
                // The text view is attached to the overlay before show puts up the loading text.
                loadingLayout.addView(tv);
                loadingLayout.show(getResources().getString(R.string.loading));
                String proName = questionText.getText().toString();
                // The type id is looked up from the displayed question text, so the text must be
                // one of the popup's strings.
                Integer proId = DataSingleCase.Companion.getInstance().getProTypeId(proName);
                String proDes = detailText.getText().toString();
                // Sends the same url value on every attempt from this screen, including a retry
                // after uploadFailed.
                present.uploadImg(proId, url, proDes);
                Log.i("**获取的UUID为", url);

            }
        });
    }

    /**
     * Clears both the photo list and the video path, then opens MainActivity with a "from" extra.
     * This activity does not call finish here.
     */
    public void uploadSuccess() {
        loadingLayout.hide();
        showToast("上传成功");
        DataSingleCase.Companion.getInstance().cleanPics();
        DataSingleCase.Companion.getInstance().cleanVideo();

        Intent it = new Intent(this, MainActivity.class);
        it.putExtra("from", "QuestionFeedbackActivity");
        startActivity(it);
    }
    /**
     * Only hides the overlay and shows the message. The photos, video and description stay in
     * place, so the user can submit again.
     */
    public void uploadFailed(String errolTitle){
        loadingLayout.hide();
        showToast(errolTitle);
    }
    /**
     * #########################录制视频的代码
     */
    void videoClick() {
        if (isRecord) {
            //播放视频
            showVideo();
        } else {
            //录制视频
            recordVideo();
        }
    }
    /**
     * 播放视频
     */
    void showVideo() {
        Intent intent = new Intent(this, SimplePlayerActivity.class);
        // filePath is set only by a request-11 result.
        intent.putExtra("video_path", filePath);
        startActivity(intent);
    }

    /**
     * 录制视频
     */
    @AfterPermissionGranted(RC_RECORD_VIDEO_PERMISSION)
    private void recordVideo() {
        // EasyPermissions calls this method again after a grant because of the annotation, so both
        // the first attempt and the post-grant retry go through this check.
        if (EasyPermissions.hasPermissions(this, mRecordVideoPermission)) {
            Intent intent = new Intent();
            intent.setClass(this, RecordVideoActivity.class);
            // Request code 11 leads to the branch in onActivityResult that stores the path and
            // shows the thumbnail.
            startActivityForResult(intent, 11);
        } else {
            EasyPermissions.requestPermissions(this, "录制视频需要相机，麦克风，存储权限", RC_RECORD_VIDEO_PERMISSION, mRecordVideoPermission);
        }
    }

    /**
     * 返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                try {
                    // If the recorder returns no Intent, data is null and this line throws. The
                    // catch below logs it, and isRecord stays false because the throw comes before
                    // the assignment.
                    filePath = data.getStringExtra("filePath");
                    DataSingleCase.Companion.getInstance().setVideoPath(filePath);
                    // isRecord is set before the thumbnail is extracted, so a failed frame grab
                    // still leaves the video playable. In that case the play icon on the next
                    // lines is not set.
                    isRecord = true;
                    // The finally block releases the retriever even when setDataSource or
                    // getFrameAtTime throws.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        media.setDataSource(filePath);
                        Bitmap bitmap = media.getFrameAtTime();
                        addVideoImg.setImageBitmap(bitmap);
                    } finally {
                        media.release();
                    }
                    addVImg.setImageDrawable(getDrawable(R.drawable.ic_message_play));
                } catch (Exception e) {
                    Log.i("########取第一帧动画有误：", e.toString());
                }
                break;
            // 16061 is EasyPermissions' default request code for AppSettingsDialog. Calling
            // recordVideo checks again and either starts recording or asks for the permissions
            // again.
            case 16061:
                // 从设置页面返回
                recordVideo();
                break;
            case 1000:
                // 获取返回的图片列表
                if (resultCode == RESULT_OK) {
                    DataSingleCase.Companion.getInstance().getPics().clear();
                    DataSingleCase.Companion.getInstance().getPics().addAll(data.getStringArrayListExtra("SELECTED_DATA"));
                    photoWallAdapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 提供的列表是已授权，本例中我们不需要单独处理它们。
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the annotated recordVideo.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When a permission was denied with "don't ask again", only the system settings screen can
        // grant it. Coming back from there arrives as request code 16061.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Clears photos on the hardware back key, then falls through to super so the key's
                // default handling still runs.
                DataSingleCase.Companion.getInstance().cleanPics();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * A grid adapter over the list of image paths from the shared DataSingleCase instance. The
     * string "add" marks the add-photo tile.
     */
    class PhotoWallAdapter extends BaseRecyclerViewAdapter<String> {
        public PhotoWallAdapter(Context mContext, List<String> data, int layoutId) {
            super(mContext, data, layoutId, 3);
            // Appends the placeholder only if it is missing, so building the adapter twice on the
            // same list does not add a second "add" tile.
            if (!data.contains("add"))
                data.add("add");
            this.data = data;

            Log.i("**Adapter里的data的数量为：", String.valueOf(data.size()));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, final int index) {
            RelativeLayout add_layout = (RelativeLayout) holder.getViewById(R.id.add_layout);
            ImageView imageView = holder.setImageUrl(R.id.image, data.get(index));
            Button deleteBtn = (Button) holder.getViewById(R.id.deleteImgBtn);

            // Example: the selector returns 5 paths, so 5 ≤ 8 and "add" is appended, giving 6
            // entries (5 photos plus the add tile at index 5). With 8 paths the list grows to 9
            // and the tile lands at index 8.
            if (data.size() <= 8 && !data.contains("add"))
                data.add("add");
            Log.i("**data的数量为：", String.valueOf(data.size()));
            // Only positions 0–7 are drawn. At index 8, which is the add tile once eight photos
            // are present, both the add layout and the delete button are hidden.
            if (index <= 7) {
                if ("add".equals(data.get(index))) {
                    Log.i("**data执行次数：", String.valueOf(1));
                    add_layout.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) add_layout.getLayoutParams();
                    //将布局的大小惊醒调整
                    params.width = itemWidth;
                    params.height = itemWidth;
                } else {
                    Log.i("**data执行次数：", String.valueOf(0));
                    deleteBtn.setVisibility(View.VISIBLE);
                    add_layout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    //将布局的大小惊醒调整
                    params.width = itemWidth;
                    params.height = itemWidth;
                }
                // Both the image and the add layout report the same index, so the activity's
                // listener decides between selecting and viewing by checking the entry at that
                // index.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListenter != null) {
                            onItemClickListenter.onItemClick(v, index);
                        }
                    }
                });
                add_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListenter != null) {
                            onItemClickListenter.onItemClick(v, index);
                        }
                    }
                });
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the bound index from the shared list, then refreshes the
                        // whole grid. This only updates the display while getPics returns the list
                        // this adapter was built on.
                        DataSingleCase.Companion.getInstance().deletePic(index);
                        photoWallAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                deleteBtn.setVisibility(View.GONE);
                add_layout.setVisibility(View.GONE);
            }
        }
    }
}
