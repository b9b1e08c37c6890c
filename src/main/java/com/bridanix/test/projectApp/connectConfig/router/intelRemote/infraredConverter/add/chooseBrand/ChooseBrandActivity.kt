/*
 * Runs a two-stage list picker inside one activity: first a list of brands, then a list of models.
 * Each stage turns a hard-coded list of names into SortModel items with an index letter. It sorts
 * them with PinyinComparator and hands them to a shared ChooseTypeAdapter. The search field
 * filters the current stage's list by substring, and the side bar scrolls to a letter's section.
 * The current stage is known only from the search field's hint text, which backDealWith reads to
 * decide whether back returns to brands or closes the screen. clickItemIntent moves from brands to
 * models, or from a model on to a device screen chosen by the type code received at launch.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.chooseBrand

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridanix.test.R
import com.bridanix.test.component.SideBarView
import com.bridanix.test.data.dataClass.SortModel
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.ac.ACActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.chooseBrand.adapter.ChooseTypeAdapter
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.projector.ProjectorActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.tv.TVActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.video.VideoActivity
import com.bridanix.test.utils.CharacterParser
import com.bridanix.test.utils.PinyinComparator
import com.bridanix.test.utils.RecyclerViewUtil

import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class ChooseBrandActivity : ToolBarActivity(), SideBarView.LetterTouchListener {

    /**
     * Assigned in the init block at the bottom of the class, which runs during construction and so
     * before filledData can use it.
     */
    private val mParser : CharacterParser
    private var mAdater : ChooseTypeAdapter? = null
    private var mComparator : PinyinComparator = PinyinComparator()
    /**
     * Holds the complete list for the current stage. filterData reads from it to build what the
     * adapter shows.
     */
    private var mDataList : ArrayList<SortModel>? = null
    /**
     * A code from 0 to 4 set by ChooseRemoteTypeActivity. Any other value makes
     * intentToMatchTypeUI start nothing.
     */
    private var type = 0

    override fun initView() {
        init()
        //事件
        initEvent()
    }

    /**
     * 参数初始化
     */
    private fun init() {
        // If the "type" extra is missing, the type falls back to 0, the air-conditioner branch.
        type = intent.getIntExtra("type",0)
    }

    /**
     * 初始化选择品牌数据
     */
    private fun initChooseBrandData() {
        toolBarBuilder.setTitle(R.string.device_choose_infrared_brand)
        findViewById<EditText>(R.id.search).setHint(R.string.device_search_infrared_brand)
        findViewById<EditText>(R.id.search).setText("")
        // 模拟数据
        var simulationData = mutableListOf("AAAA品牌2","RRR品牌1","ZZZZZZ品牌1","BBBB品牌3","UuU品牌7",
            "VVVVVV品牌8","XXXXX品牌3","NNN品牌2","vvvv品牌2","WWWWW品牌4","tttt品牌3","CCCC品牌4",
            "CCCC品牌3","dd品牌8","eee品牌8","JJJJ品牌6","EEEE品牌8","FFF品牌1","GGGG品牌1","mmm品牌3",
            "gg品牌9","HHHH品牌4","III品牌4","ZzZzZzZz品牌3","XxXxXx品牌9","zzzzzz品牌2","IiIi品牌4",
            "WwWwWw品牌7","Ttttt品牌8","uuuu品牌6","XxXxX品牌2","jjj品牌2","KKKK品牌6","e品牌4",
            "AAAA品牌9","BBBB品牌5","KKKK品牌7","wwwww品牌3","lll品牌6","MMMM品牌8","NNNN品牌1","OOOO品牌3",
            "HHH品牌4","YYYY品牌6","ooo品牌3","PPP品牌","OOo品牌","ppp品牌5","rrr品牌8","ZZZZ品牌3",
            "SSSSS品牌3","hh品牌1","ssss品牌1","SsSsSs品牌7","PpPpPp品牌4","QQQ品牌9","yyy品牌3",
            "qqq品牌7","TTTTTTTT品牌3","UUUUU品牌4","xxxx品牌6","LLLL品牌6","AAAA品牌3","zzzz品牌3",
            "NNNN品牌6","M品牌8","KKKK品牌8")
        val data = mutableListOf<String>()
        simulationData.forEach {
            data.add(it)
        }
        if (mDataList != null) {
            mDataList!!.clear()
        }
        // filledData returns a new list, so mDataList now points to a fresh instance for the brand
        // stage.
        mDataList = filledData(data)
        Collections.sort(mDataList,mComparator)

        // One adapter is reused by both stages. Only its choose-type flag and data change between
        // them.
        if (mAdater == null) {
            mAdater = ChooseTypeAdapter()
        }
        mAdater!!.setContext(this@ChooseBrandActivity)
        // The flag is false here and true in refreshChooseTypeUi, the same split clickItemIntent
        // uses to pick its branch.
        mAdater!!.setChooseType(false)
        RecyclerViewUtil.initNoDecoration(this, findViewById(R.id.recycler_view), mAdater)

        mAdater?.initData(mDataList)
    }

    /**
     * 初始化item数据
     * 获取汉字对应拼音首字母、是否为字母
     */
    private fun filledData(data:MutableList<String>) : ArrayList<SortModel>{
        val mSortList = ArrayList<SortModel>()
        for (i in 0 until data.size) {
            val sortModel = SortModel()
            sortModel.name = data[i]
            //汉字转拼音
            //获取转化为汉字拼音所有汉字中首位汉字的首字母
            val pinyin: String = mParser.getSelling(data[i])
            // Takes the first character of the converted spelling and uppercases it. For example,
            // "vvvv品牌2" becomes "V". getSelling must return at least one character, otherwise
            // substring throws.
            val sortString: String = pinyin.substring(0, 1).uppercase(Locale.getDefault())
            //判断是否是a-z之内的字母
            if (sortString.matches("[A-Z]".toRegex())) {
                sortModel.letter = sortString
            } else {
                sortModel.letter = "#"
            }
            mSortList.add(sortModel)
        }
        return mSortList
    }

    /**
     * 根据输入内容改变数据装载器
     */
    private fun filterData(filterStr:String) {
        // Does nothing while no list is loaded, or when the loaded list is empty.
        if (mDataList != null) {
            if (mDataList!!.size != 0) {
                var filterDataList = mutableListOf<SortModel>()
                //当搜索内容为空时，搜索栏
                if ("" == filterStr) {
                    // An empty query shows the full list, passing the same instance rather than a
                    // copy.
                    filterDataList = mDataList!!
                } else {
                    filterDataList.clear()
                    //若搜索框内容非空，则一一遍历，检查是否为包含匹配成功的字段，若成功则加载入装载器
                    mDataList?.forEachIndexed { index, sortModel ->
                        val name: String = sortModel.name
                        // The match is a case-sensitive substring test. For example, "CC" matches
                        // "CCCC品牌4", but "cc" does not.
                        if (name.indexOf(filterStr) != -1
                        ) {
                            filterDataList.add(sortModel)
                        }
                    }
                }
                mAdater?.initData(filterDataList)
            }
        }
    }

    /** 侧边栏字母接口实现 Start */
    override fun setLetterVisibility(visibility: Int) {
        val tv = findViewById<TextView>(R.id.tv_letter_show)
        // The null check lets layouts without the letter overlay still work.
        if (tv != null) {
            tv.visibility = visibility
        }
    }

    override fun setLetter(letter: String?) {
        if (mAdater != null && letter != null) {
            val tv = findViewById<TextView>(R.id.tv_letter_show)
            if (tv != null) {
                tv.text = letter
            }
            // Passes the character code of the letter's first character, so "B" is passed as 66. A
            // returned value of -1 is treated as "no section" and the list does not scroll.
            val position: Int = mAdater!!.getPositionForSection(letter[0].code)
            if (position != -1) {
                val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                if (layoutManager != null) {
                    // An offset of 0 places the section's first item at the top of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }
    /** 侧边栏字母接口实现 End */

    fun clickItemIntent(chooseType:Boolean) {
        // false means a brand was picked, so the list switches to models. true means a model was
        // picked, so the matching device screen is opened.
        if (!chooseType) {
            // 刷新选择型号页面
            refreshChooseTypeUi()
        } else {
            intentToMatchTypeUI()
        }
    }

    private fun refreshChooseTypeUi() {
        toolBarBuilder.setTitle(R.string.device_choose_infrared_type)
        findViewById<EditText>(R.id.search).setHint(R.string.device_search_infrared_type)
        findViewById<EditText>(R.id.search).setText("")
        val simulationData = mutableListOf("AAAA型号1","RRR型号2","ZZZZZZ型号6","BBBB型号7","UuU型号9",
            "VVVVVV型号8","XXXXX型号7","NNN型号7","vvvv型号6","WWWWW型号2","tttt型号6","CCCC型号7",
            "CCCC型号6","dd型号4","eee型号3","JJJJ型号5","EEEE型号7","FFF型号9","GGGG型号8","mmm型号8",
            "gg型号9","HHHH型号3","III型号1","ZzZzZzZz型号4","XxXxXx型号3","zzzzzz型号7","IiIi型号7",
            "WwWwWw型号9","Ttttt型号9","uuuu型号6","XxXxX型号5","jjj型号5","KKKK型号3","e型号4",
            "AAAA型号3","BBBB型号3","KKKK型号3","wwwww2","lll型号4","MMMM型号6","NNNN型号7","OOOO型号7",
            "HHH型号5","YYYY型号6","ooo型号4","PPP型号2","OOo型号3","ppp型号2","rrr型号3","ZZZZ型号9",
            "SSSSS型号2","hh型号3","ssss型号4","SsSsSs型号5","PpPpPp型号6","QQQ型号5","yyy型号5",
            "qqq型号4","TTTTTTTT型号7","UUUUU型号3","xxxx型号1","LLLL型号4","AAAA型号7","zzzz型号3",
            "NNNN型号4","M型号2","KKKK型号3")
        val data = mutableListOf<String>()
        simulationData.forEach {
            data.add(it)
        }
        // Relies on the brand stage having already set mDataList. In the shown flow,
        // initChooseBrandData always runs first, from initEvent.
        mDataList!!.clear()
        mDataList = filledData(data)
        Collections.sort(mDataList,mComparator)

        // Re-binds the same adapter to the RecyclerView with the flag set to true, which marks the
        // model stage.
        mAdater!!.setContext(this@ChooseBrandActivity)
        mAdater!!.setChooseType(true)
        RecyclerViewUtil.initNoDecoration(this, findViewById(R.id.recycler_view), mAdater)

        mAdater?.initData(mDataList)

    }

    override fun onBackPressed() {
        // The system back press and the toolbar's left button both go through backDealWith, so
        // they behave the same way.
        backDealWith()
    }

    private fun backDealWith() {
        val recoverStr = resources.getString(R.string.device_search_infrared_type)
        val hintStr = findViewById<EditText>(R.id.search).hint
        // A hint equal to the model-search text means the model stage is showing, so back reloads
        // the brand list. Otherwise back closes the screen. Changing either hint string without
        // updating this check breaks back navigation.
        if (hintStr.toString() == recoverStr) {
            initChooseBrandData()
        } else {
            finish()
        }
    }

    /**
     * 初始化侧边栏、搜索框及返回事件
     */
    private fun initEvent() {
        // 监听sidebar和其子View字母的滑动事件
        findViewById<SideBarView>(R.id.sidebar).setLetterTouchListener(this)

        // 根据输入框输入值的改变进行过滤数据
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            // Only onTextChanged is used; the other two watcher callbacks are left empty.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.i("TAG","onTextChanged")
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The brand list loads only after the text watcher and side-bar listener are registered.
        initChooseBrandData()

        toolBarBuilder.setLeftLayoutClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                backDealWith()
            }
        })
    }

    private fun intentToMatchTypeUI() {
        // Each branch sends "matchCode" as true. Codes 1 and 2 share TVActivity and differ only in
        // the deviceType value, "TV" or "TopBox".
        when (type) {
            0 -> {
                val intent = Intent(this,ACActivity::class.java)
                intent.putExtra("matchCode",true);
                startActivity(intent)
            }
            1 -> {
                val intent = Intent(this,TVActivity::class.java)
                intent.putExtra("matchCode",true);
                intent.putExtra("deviceType","TV");
                startActivity(intent)
            }
            2 -> {
                val intent = Intent(this,TVActivity::class.java)
                intent.putExtra("matchCode",true);
                intent.putExtra("deviceType","TopBox");
                startActivity(intent)
            }
            3 -> {
                val intent = Intent(this,ProjectorActivity::class.java)
                intent.putExtra("matchCode",true);
                startActivity(intent)
            }
            4 -> {
                val intent = Intent(this,VideoActivity::class.java)
                intent.putExtra("matchCode",true);
                startActivity(intent)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_sort_list
    }

    init {
        mParser = CharacterParser.getInstance()
    }

}
