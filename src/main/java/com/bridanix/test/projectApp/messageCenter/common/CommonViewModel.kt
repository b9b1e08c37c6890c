/*
 * Backs a message-center list screen that shows either technical-support feedback (type 1) or
 * project-manager reminders (type 2), paging through server results and filtering by project and
 * search text. load fetches the user's projects into _projects and the spinner names in projects,
 * then the first page of messages. loadNextPage, loadByProject and search build request bodies
 * from projectFilter and detailFilter and send them to whichever list loader matches the stored
 * type. Each loader writes the total and page number from the response before handleResult, which
 * uses that page number to replace or extend commonList. openMessage marks a message as read in
 * the list before emitting it as a one-time open event.
 */
package com.bridanix.test.projectApp.messageCenter.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.data.Result
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.data.ifNotCancellationException
import com.bridanix.test.projectApp.messageCenter.Message
import com.bridanix.test.utils.Event
import com.bridanix.test.utils.ext.getOrDefault
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper

import kotlinx.coroutines.launch

class CommonViewModel : ViewModel() {
    private val webservice = RetrofitHelper.webservice

    /**
     * Holds the pageNo the server last returned, not the page that was asked for; it decides
     * whether handleResult replaces or appends and which page loadNextPage requests.
     */
    var _commonCurrentPage = 0
    val pageSize = 20
    /**
     * Only 1 picks the support endpoints; loadNextPage, loadByProject and search send every other
     * value to the reminder endpoint.
     */
    var type = 1 //设置本viewmodel 实现的功能
    /**
     * Project names for the spinner, in the same order as _projects, so spinner position n (n ≥ 1)
     * maps to _projects[n - 1].
     */
    val projects = MutableLiveData<List<String>>()

    //当前用户负责的项目
    val _projects = arrayListOf<ProjectClass>()

    /**
     * 选中的项目(spinner第一个值为零，表示未选择)
     */
    val projectFilter = MutableLiveData<Int>()

    /**
     * 搞搜索内容
     */
    val detailFilter = MutableLiveData<String>()
    private val _commonList = MutableLiveData<List<Message>>()
    val commonList: LiveData<List<Message>>
        get() = _commonList
    private val _commonTotal = MutableLiveData<Int>()
    val commonTotal: LiveData<Int>
        get() = _commonTotal
    private val _feedbackActive = MutableLiveData<Int>()
    /**
     * Only loadTecSupportFeedbackList sets this, from the count of feedback that is not closed;
     * the reminder path leaves it unchanged.
     */
    val feedbackActive: LiveData<Int> = _feedbackActive
    private val _messageOpenEvent = MutableLiveData<Event<Message>>()
    val messageOpenEvent: LiveData<Event<Message>>
        get() = _messageOpenEvent

    private val _toastText = MutableLiveData<Event<String>>()
    val toastText: LiveData<Event<String>>
        get() = _toastText
    /**
     * The list loaders are suspend calls, so true is posted before the requests and false only
     * after all of them have finished.
     */
    val _loadEvent = MutableLiveData<Event<Boolean>>()
    val loadEvent: LiveData<Event<Boolean>>
        get() = _loadEvent

    /**
     * 根据usertype 决定调用哪个接口
     */
    fun load(type: Int) {
        this.type = type
        viewModelScope.launch {
            _loadEvent.value = Event(true)
            // The body is empty, so the first page carries no project, query or paging fields.
            val body = RequestJsonBody.create() { }
            // Projects are loaded before the list, one after the other in the same coroutine; a
            // type other than 1 or 2 loads nothing but still toggles the load event.
            if (type == 1) {
                loadProjectsOfSupport()
                loadTecSupportFeedbackList(body)
            } else if (type == 2) {
                loadProjectsOfManager()
                loadRemindListOfManager(body)
            }
            _loadEvent.value = Event(false)
        }

    }

    /**
     * 根据type 加载不同的列表
     */
    fun loadNextPage() {
        // Requests another page only while the items shown so far are fewer than the total; with
        // page 2, size 20 and total 45, 40 < 45 asks for page 3, while a total of 40 stops.
        if (_commonCurrentPage * pageSize < _commonTotal.getOrDefault()) {
            viewModelScope.launch {
                _loadEvent.value = Event(true)
                val body = RequestJsonBody.create {
                    it.put("pageNo", _commonCurrentPage + 1)
                    it.put("pageSize", pageSize)
                    val id = projectFilter.value
                    if (!detailFilter.value.isNullOrEmpty()) {
                        it.put("query", detailFilter.value)
                    }
                    // Spinner position 0 means no project is chosen, so projectId is sent as null.
                    if (id == 0 || id == null) {
                        it.put("projectId", null)
                    } else {
                        // The spinner position is shifted by one to skip the empty first entry;
                        // position 3 selects _projects[2].
                        it.put("projectId", _projects[id - 1].projectId)
                    }
                }

                // Any type other than 1 fetches reminders, unlike load, which does nothing for
                // unknown types.
                if (type == 1) {
                    loadTecSupportFeedbackList(body)
                } else {
                    loadRemindListOfManager(body)
                }
                _loadEvent.value = Event(false)
            }
        }
    }

    /**
     * 技术支持获得反馈列表
     */
    suspend fun loadTecSupportFeedbackList(body: RequestJsonBody) {
        val result = try {
            if (!RetrofitHelper.isOnline()) {
                // Being offline is raised as an exception, so it ends up in Result.Error and the
                // failure toast below.
                throw  Exception(App.instance.getString(R.string.network_offline))
            }
            val ack =
                webservice.getHousesFeedback(body)
            // Code "0" marks success; any other code only shows the server's message, and the
            // result still counts as Success, so no second toast follows.
            if (ack.code == "0") {
                _commonTotal.value = ack.data.total
                _commonCurrentPage = ack.data.pageNo
                _feedbackActive.value = ack.data.numNotClosed
                // Each feedback item becomes a Message with zero status, colour state and
                // priority, an empty due date, and a final type value of 1, which the reminder
                // loader sets to 2.
                handleResult(ack.data.data.map {
                    Message(
                        it.id,
                        it.serialNumber,
                        it.createTime,
                        it.position,
                        it.description,
                        it.projectId,
                        it.projectName,
                        it.houseId,
                        it.houseName,
                        0,  /*status*/
                        0,  /*colorState*/
                        "",  /*dueDate*/
                        it.dueTime,
                        0,  /* priority*/
                        1
                    )
                } as ArrayList<Message>)
            } else {
                _toastText.value = Event(ack.message)
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Error(e)
        }
        // When ifNotCancellationException yields a value for an Error, that value is appended to a
        // failure toast.
        result.ifNotCancellationException()?.let {
            _toastText.value = Event("获取反馈列表失败${it}")
        }

    }

    /**
     * 获得项目列表信息，保存在内存及spinner中
     */
    suspend fun loadProjectsOfSupport() {
        val result = try {
            if (!RetrofitHelper.isOnline()) {
                throw  Exception(App.instance.getString(R.string.network_offline))
            }
            val body = RequestJsonBody()
            val ack =
                webservice.getProjectsOfTecSupport(body)
            if (ack.code == "0") {
                val data = ack.data.data
                // The cached list is cleared before refilling, so index lookups by spinner
                // position always match the names just sent to projects.
                _projects.clear()
                _projects.addAll(data)
                projects.value = data.map { it.projectName }

            } else {
                _toastText.value = Event(ack.message)
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Error(e)
        }
        result.ifNotCancellationException()?.let {
            _toastText.value = Event("获取项目列表出错${it}")
        }
    }

    /**
     * 获得项目列表信息，保存在内存及spinner中
     */
    suspend fun loadProjectsOfManager() {
        val result = try {
            if (!RetrofitHelper.isOnline()) {
                throw  Exception(App.instance.getString(R.string.network_offline))
            }
            val body = RequestJsonBody()
            val ack =
                webservice.getProjectsOfProManager(body)
            if (ack.code == "0") {
                val data = ack.data.data
                // Same refresh as the support version, only against the manager projects endpoint.
                _projects.clear()
                _projects.addAll(data)
                projects.value = data.map { it.projectName }

            } else {
                _toastText.value = Event(ack.message)
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Error(e)
        }
        result.ifNotCancellationException()?.let {
            _toastText.value = Event("获取项目列表出错${it}")
        }
    }


    /**
     * 获得反馈列表
     */
    suspend fun loadRemindListOfManager(body: RequestJsonBody) {
        val result = try {
            if (!RetrofitHelper.isOnline()) {
                throw  Exception(App.instance.getString(R.string.network_offline))
            }
            val ack =
                webservice.getManagerTaskRemind(body)
            if (ack.code == "0") {
                _commonTotal.value = ack.data.total
                // Because paging state comes from the response, a body without pageNo leaves it to
                // the server, and the page number it returns decides in handleResult whether the
                // list is replaced.
                _commonCurrentPage = ack.data.pageNo
                handleResult(ack.data.data.map {
                    Message(
                        it.id,
                        it.serialNumber,
                        it.createTime,
                        it.position,
                        it.description,
                        it.projectId,
                        it.projectName,
                        it.houseId,
                        it.houseName,
                        0,  /*status*/
                        0,  /*colorState*/
                        "",  /*dueDate*/
                        it.dueTime,
                        0,  /* priority*/
                        2
                    ) /*消息类型*/
                } as ArrayList<Message>)
            } else {
                _toastText.value = Event(ack.message)
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Error(e)
        }
        result.ifNotCancellationException()?.let {
            _toastText.value = Event("获取反馈列表失败${it}")
        }

    }

    /**
     * 获得列表数据，
     * 加载第2页以上时，追加在已有列表之后
     */
    private fun handleResult(newMessage: ArrayList<Message>) {
        // Page 0 or 1 starts a new list; a later page is appended after what is already shown, so
        // 20 shown items plus a 20-item page 2 give 40 in their original order.
        if (_commonCurrentPage == 1 || _commonCurrentPage == 0) {
            _commonList.value = newMessage
        } else {
            if (_commonList.value != null) {
                // The earlier items are put in front of the new page, and the whole list is
                // assigned again so observers get one new value.
                newMessage.addAll(0, _commonList.value!!)
            }
            _commonList.value = newMessage

        }
    }

    /**
     * Messages already at status 1 are left as they are, which avoids posting an unchanged list.
     */
    private fun read(item: Message) {
        if (item.status == 1) {
            return
        }
        _commonList.value = changeListItem(item, _commonList)
    }

    /**
     * Builds a new list rather than editing the old one, swapping each entry equal (by ==) to
     * itemChange for a copy with status 1; a null list gives an empty result.
     */
    private fun changeListItem(itemChange: Message, liveData: MutableLiveData<List<Message>>): List<Message> {
        val item = itemChange.copy(status = 1)
        val newArr = mutableListOf<Message>()
        val oldArr = liveData.value
        oldArr?.size?.let {
            for (i in 0 until it) {
                if (oldArr!![i] == itemChange) {
                    newArr.add(item)
                } else newArr.add(oldArr[i])
            }
        }
        return newArr
    }

    /**
     * 读取反馈或者催办
     * viewModel 中保存状态，传递到detail页面
     */
    fun openMessage(message: Message) {
        // The list is updated first so it shows the read state, but the event carries the message
        // as passed in, not the status-1 copy.
        read(message)
        _messageOpenEvent.value = Event(message)
    }

    fun loadByProject() {
        viewModelScope.launch {
            _loadEvent.value = Event(true)
            val id = projectFilter.value
            // Changing the project clears the search text, so the body holds only projectId and no
            // paging or query.
            detailFilter.value = ""
            val body = RequestJsonBody.create {
                if (id == 0 || id == null) {
                    it.put("projectId", null)
                } else {
                    it.put("projectId", _projects[id - 1].projectId)
                }


            }

            if (type == 1) {
                loadTecSupportFeedbackList(body)

            } else {
                loadRemindListOfManager(body)
            }
            _loadEvent.value = Event(false)
        }
    }

    /**
     * 根据搜索内容搜索
     */
    fun search() {
        viewModelScope.launch {
            _loadEvent.value = Event(true)
            val id = projectFilter.value
            val body = RequestJsonBody.create {
                // The query is sent even when it is null or empty, unlike loadNextPage, which
                // leaves it out then; no pageNo is sent.
                it.put("query", detailFilter.value)
                if (id == 0 || id == null) {
                    it.put("projectId", null)
                } else {
                    it.put("projectId", _projects[id - 1].projectId)
                }
            }
            if (type == 1) {
                loadTecSupportFeedbackList(body)

            } else {
                loadRemindListOfManager(body)
            }
            _loadEvent.value = Event(false)
        }
    }
}
