/*
 * Hosts a bottom-navigation screen whose tabs and fragments depend on the user type read once in
 * onCreate. onCreate trims the menu for that type, adds the fragments on a fresh start, and asks
 * UpgradeManager to check for a new version, with a dialog that leads to VersionActivity.
 * Selecting a tab creates any fragment still missing, then hides every fragment of that user type
 * but the chosen one, so all stay added. The flag and fragment fields are shared by setup,
 * navigation and display, so flag must be set before initFragment or any tab selection runs.
 */
package com.bridanix.test.projectApp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bridanix.test.R;
import com.bridanix.test.projectApp.acceptence.AcceptenceFragment;
import com.bridanix.test.projectApp.connectConfig.connectConfigFragment.ConnectConfigFragment;
import com.bridanix.test.projectApp.messageCenter.common.CommonFragment;
import com.bridanix.test.projectApp.messageCenter.worker.WorkerFragment;
import com.bridanix.test.projectApp.mine.about.version.VersionActivity;
import com.bridanix.test.projectApp.mine.mineFragment.MineFragment;
import com.bridanix.test.utils.AccountManager;
import com.bridanix.test.utils.ScreenSupports;
import com.bridanix.test.utils.UpgradeManager;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView navigationBtn;

    /**
     * Typed as Fragment because it holds a WorkerFragment when flag is 1 and a CommonFragment
     * otherwise; onNewIntent checks the runtime type.
     */
    private Fragment msgCenterFragment;
    private MineFragment mineFragment;
    /**
     * Created only when flag is 1 and left null for other user types; showFragment hides it only
     * in that case.
     */
    private ConnectConfigFragment connectConfigFragment = null;
    /**
     * Created only when flag is 2 and null for every other user type.
     */
    private AcceptenceFragment acceptenceFragment = null;

    /**
     * User type, read once in onCreate: 1 keeps the connectConfig tab, 2 keeps the acceptence tab,
     * and any other value removes both.
     */
    private Integer flag; //flag = 1 ; flag = 2 ; flag = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenSupports.INSTANCE.setActivityDensity(this);
        setContentView(R.layout.activity_main);

        flag = AccountManager.Companion.getInstance().getUserType(); //判断用户类型

        navigationBtn = findViewById(R.id.mainBottomNavi);
        // Registered before initFragment, whose setSelectedItemId call relies on this listener to
        // show the default tab.
        navigationBtn.setOnNavigationItemSelectedListener(this);

        Menu menu = navigationBtn.getMenu();
        // Tabs removed here cannot be selected, which keeps onNavigationItemSelected from showing
        // the connectConfig or acceptence fragment for a user type that never creates it.
        if (flag == 1) {
            menu.removeItem(R.id.acceptence);
        }else if (flag == 2) {
            menu.removeItem(R.id.connectConfig); //隐藏部分菜单
        }else {
            menu.removeItem(R.id.connectConfig); //隐藏部分菜单
            menu.removeItem(R.id.acceptence); //隐藏部分菜单
        }

        // On recreation the fragment manager restores the fragments it already holds, so they are
        // only added here on a fresh start; the fields of the new instance stay null until a tab
        // selection rebuilds them.
        if (savedInstanceState == null) {
            initFragment();
        }
        // UpgradeManager decides whether to call back; the callback only shows the dialog, and
        // returning null satisfies the Function0<Unit> signature from Java.
        UpgradeManager.INSTANCE.checkAppVersion(new Function0<Unit>() {
            public Unit invoke() {
                showUpgradeDialog();
                return null;
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from common_dialog, so back presses and outside taps do not
     * close it; only the cancel and confirm buttons do.
     */
    private void showUpgradeDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.common_dialog, (ViewGroup) findViewById(android.R.id.content), false);
        TextView content = dialogView.findViewById(R.id.content);
        content.setText(R.string.find_new_ver_to_upgrade_page);
        // 72dp converted to pixels for the current density; for example, at density 3 on a
        // 1080px-wide screen the margin is 216px and the dialog is 864px wide.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        int width = getResources().getDisplayMetrics().widthPixels - margin;
        // Created before the button listeners so both handlers can capture it and dismiss it.
        AlertDialog mDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        Button cancelBtn = dialogView.findViewById(R.id.cancel);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        Button confirmBtn = dialogView.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mDialog.dismiss();
                Intent intent = new Intent(MainActivity.this, VersionActivity.class);
                intent.setAction("perform_check_upgrade");
                // Clear-top closes any activities above an existing VersionActivity in the task
                // instead of adding another one on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        mDialog.show();
        // The window is sized after show(); the zero color makes its background fully transparent
        // so only the layout's own background shows.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Back sends the user to the home screen instead of finishing; super is never called, so this
     * activity stays in its task.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
    }

    //初始化fragment，根据用户类型区分
    public void initFragment() {

        // Both shared fragments are created for every user type; the tab-specific one is created
        // inside its case below.
        mineFragment = new MineFragment();

        if (flag != 1) {
            msgCenterFragment = new CommonFragment();
        }else{
            msgCenterFragment = new WorkerFragment();
        }

        // Each case adds all fragments of that user type in one transaction; a flag other than 1,
        // 2 or 3 matches no case and adds nothing.
        switch (flag) {
            case 1 :
                connectConfigFragment = new ConnectConfigFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, connectConfigFragment)
                        .add(R.id.mainContainer, mineFragment)
                        .add(R.id.mainContainer, msgCenterFragment)
                        .commit();
                break;
            case 2 :
                acceptenceFragment = new AcceptenceFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, mineFragment)
                        .add(R.id.mainContainer, msgCenterFragment)
                        .add(R.id.mainContainer, acceptenceFragment)
                        .commit();
                break;
            case 3 :
                getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, mineFragment)
                        .add(R.id.mainContainer, msgCenterFragment)
                        .commit();
                break;
        }
        // Selecting the item calls onNavigationItemSelected through the listener set in onCreate;
        // the add transaction above was committed first, so the later hide and show act on added
        // fragments.
        navigationBtn.setSelectedItemId(R.id.msgCenter); //default frgament to show
    }

    /**
     * Makes sure every fragment of the current user type exists, then shows the one for the chosen
     * tab; returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        Log.i("**the msgCenterFragment", String.valueOf(msgCenterFragment));

        // Missing fragments are created here. The message centre uses replace, which removes every
        // fragment already in the container; the others are added beside it.
        if (msgCenterFragment == null) {
            // Same type choice as initFragment: a WorkerFragment only for user type 1.
            if (flag != 1) {
                msgCenterFragment = new CommonFragment();
            } else {
                msgCenterFragment = new WorkerFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, msgCenterFragment).commit();
        }
        // For example, after a recreation with flag 1 all fields are null: the message centre
        // replaces the container's contents, then connectConfig and mine are added beside it.
        if (flag == 1) {
            // 初始化connectConfig
            if (connectConfigFragment == null) {
                connectConfigFragment = new ConnectConfigFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, connectConfigFragment).commit();
            }
        }
        if (flag == 2) {
            //初始化accept
            if (acceptenceFragment == null) {
                acceptenceFragment = new AcceptenceFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, acceptenceFragment).commit();
            }
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, mineFragment).commit();
        }
        //根据位置确定显示哪个fragment
        switch (menuItem.getItemId()) {
            case R.id.msgCenter:
                showFragment(msgCenterFragment);
                break;
            case R.id.mine:
                showFragment(mineFragment);
                break;
            case R.id.connectConfig:
                showFragment(connectConfigFragment);
                break;
            case R.id.acceptence:
                showFragment(acceptenceFragment);
                break;
        }
        return true;
    }

    /**
     * Hides every fragment of the current user type and shows the target in one transaction; the
     * target is among those hidden, and the final show leaves it visible. For example, flag 2 and
     * the mine tab hide mine, message centre and acceptence, then show mine. Other flag values
     * match no case and change nothing.
     */
    private void showFragment(Fragment fragmentWillShow) {
        switch (flag) {
            case 1 :
                getSupportFragmentManager().beginTransaction()
                        .hide(mineFragment)
                        .hide(msgCenterFragment)
                        .hide(connectConfigFragment)
                        .show(fragmentWillShow).commit();
                break;
            case 2 :
                getSupportFragmentManager().beginTransaction()
                        .hide(mineFragment)
                        .hide(msgCenterFragment)
                        .hide(acceptenceFragment)
                        .show(fragmentWillShow)
                        .commit();
                break;
            case 3 :
                getSupportFragmentManager().beginTransaction()
                        .hide(mineFragment)
                        .hide(msgCenterFragment)
                        .show(fragmentWillShow).commit();
                break;
        }
    }

    //消息中心显示消息数字
    public void setMessageBadge(int messageCount) {
        // The badge is created on first use and reused afterwards; a count of zero hides it rather
        // than showing 0.
        BadgeDrawable msgCenterBadge = navigationBtn.getOrCreateBadge(R.id.msgCenter);
        if (messageCount != 0) {
            msgCenterBadge.setNumber(messageCount);
            msgCenterBadge.setVisible(true);
        }else{
            msgCenterBadge.setVisible(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //若为工程商则刷新数据
        final String from = intent.getStringExtra("from");
        // Objects.equals treats a missing extra as no match; only a WorkerFragment message centre,
        // that is user type 1, is refreshed.
        final boolean equals = Objects.equals(from, "QuestionFeedbackActivity");
        if (equals) {
            if (msgCenterFragment instanceof WorkerFragment) {
                ((WorkerFragment) msgCenterFragment).refreshData();
            }
        }
    }
}
