/*
 * Loads three paged worker message lists (feedback, task reminders and acceptance failures) plus
 * the installer's project list from the web service, and exposes them to the UI through LiveData.
 * Requests are built from a project index, a status and a query text. load launches one coroutine
 * that fetches the project list alongside one list or all three, then sums the message counts and
 * flips a loading event. Each list loader stores the total and page number from its response. A
 * later page is appended to the current list, while page 0 or 1 replaces it. Index-based project
 * filtering relies on _projects already being filled by a previous load.
 */
package com.bridanix.test.projectApp.messageCenter.worker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.data.Result
import com.bridanix.test.data.ack.ProjectAck
import com.bridanix.test.data.ack.WorkerFailureAck
import com.bridanix.test.data.ack.WorkerFeedbackAck
import com.bridanix.test.data.ack.WorkerRemindAck
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.data.ifNotCancellationException
import com.bridanix.test.projectApp.messageCenter.Message
import com.bridanix.test.utils.Event
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.ext.getOrDefault
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class WorkerViewModel:ViewModel() {
	/**
	 * Page numbers as last reported by the server; 0 until the first successful response.
	 */
	private var _failureCurrentPage=0
	private var _feedbackCurrentPage=0
	private var _remindCurrentPage=0

	/**
	 * Totals from the last feedback and failure responses; the reminder total is kept in
	 * _remindTotal instead.
	 */
	private var failureCount=0
	private var feedbackCount=0

	private val webservice = RetrofitHelper.webservice
	private val pageSize=20

	val projects = MutableLiveData<List<String>>()
	/**
	 * Kept in the same order as projects, so projectFilter value n (n > 0) selects _projects[n-1]
	 * and 0 means all projects.
	 */
	private val _projects = ArrayList<ProjectClass>()

	//筛选条件
	val projectFilter = MutableLiveData(0)
	/**
	 * Passed as loadType by search: 3 feedback, 4 reminders, 5 failures, any other value loads all
	 * three.
	 */
	var typeFilter=3
	/**
	 * 0 means no status filter; a value n > 0 is sent as status n-1.
	 */
	val statusFilter = MutableLiveData(0)//信息为0，任务为0
	val detailFilter = MutableLiveData<String>()

	private val _feedbackList= MutableLiveData<List<Message>>()
	val feedbackList: LiveData<List<Message>> =_feedbackList
	/**
	 * Count of feedback items not yet closed, taken from numNotClosed.
	 */
	private val _feedbackActive= MutableLiveData<Int>()
	val feedbackActive:LiveData<Int> =_feedbackActive

	private val _remindList= MutableLiveData<List<Message>>()
	val remindList: LiveData<List<Message>> =_remindList
	/**
	 * Total reminder count; it drives both reminder paging and countMessage.
	 */
	private val _remindTotal= MutableLiveData<Int>()
	val remindTotal:LiveData<Int> =_remindTotal

	private val _failureList= MutableLiveData<List<Message>>()
	val failureList: LiveData<List<Message>> =_failureList
	private val _failureActive= MutableLiveData<Int>()
	val failureActive:LiveData<Int> =_failureActive

	private val _messageTotal= MutableLiveData<Int>()
	val messageTotal:LiveData<Int> =_messageTotal

	/**
	 * Wrapped in Event so each toast, open or loading signal is handled once.
	 */
	private val _toastText = MutableLiveData<Event<String>>()
	val toastText: LiveData<Event<String>> = _toastText

	private val _messageOpenEvent = MutableLiveData<Event<Message>>()
	val messageOpenEvent: LiveData<Event<Message>> = _messageOpenEvent

	private val _loadEvent = MutableLiveData<Event<Boolean>>()
	val loadEvent: LiveData<Event<Boolean>> = _loadEvent

	fun loadAll(){
		// First load uses only pageSize, with no page number or filters.
		val body=RequestJsonBody.create { put("pageSize",pageSize) }
		load(body)
	}
	// 分类筛选
	private fun load(body:RequestJsonBody, loadType: Int=0){//0:全部，3：工作反馈，4：任务提醒，5：终端验收
		viewModelScope.launch {
			val begin=System.currentTimeMillis()
			_loadEvent.value=Event(true)
			// Fetches the project list with an empty body while the message lists load.
			val launchP=async { loadProjectList(RequestJsonBody()) }
			when(loadType){
				3-> loadFeedbackList(body)
				4-> loadRemindList(body)
				5-> loadFailureList(body)
				else -> {
					val launchF=async { loadFeedbackList(body) }
					val launchR=async { loadRemindList(body) }
					val launchFD=async { loadFailureList(body) }
					//并行
					listOf(launchF,launchR,launchFD).awaitAll()
					Logs.d("并行:triple kill")
				}
			}
			// countMessage runs only after the project list and the chosen lists have finished;
			// with a single loadType, the other counts keep their previous values.
			launchP.await()
			countMessage()
			_loadEvent.value=Event(false)
			val takeMills=System.currentTimeMillis()-begin
			Logs.d("耗时:$takeMills")
		}
	}

	fun loadNextPageFeedbackList(){
		// Example: on page 2 with pageSize 20 and 45 items, 40 < 45, so page 3 is requested; on
		// page 3, 60 ≥ 45 and nothing is loaded.
		if (_feedbackCurrentPage*pageSize<feedbackCount){
			viewModelScope.launch {
				_loadEvent.value=Event(true)
				val body=RequestJsonBody.create {
					put("pageNo", _feedbackCurrentPage +1)
					put("pageSize",pageSize)
					// Uses the same project index mapping as _projects: index 0 adds no projectId.
					projectFilter.getOrDefault().let { if (it!=0) put("projectId",_projects[it-1].projectId) }
					put("query", detailFilter.value) }
				loadFeedbackList(body)
				_loadEvent.value=Event(false)
			}
		}
	}

	private suspend fun loadFeedbackList(body:RequestJsonBody){
		val result=try {
			if (RetrofitHelper.isOnline()) {
				// The status filter is added only to feedback requests, not to reminder or failure
				// requests.
				statusFilter.getOrDefault().let{
					if (it!=0) body.content.put("status", it-1)
				}
				val ack= webservice.getWorkerFeedback(body)
				// Code "0" means success; any other code shows the server message and leaves the
				// list unchanged.
				if (ack.code=="0"){
					_feedbackActive.value=ack.data.numNotClosed
					feedbackCount=ack.data.total
					_feedbackCurrentPage=ack.data.pageNo
					val msgList = ArrayList<Message>().apply {
						for (it in ack.data.data){
							add(Message(it.id,it.serialNumber,it.createTime,it.position,it.description,
								it.projectId,it.projectName,it.houseId,it.houseName,it.status,it.type, dueTime = it.dueTime,
								messageType = 3))
						}
					}
					// For pages above 1, the new items go after the current list. For example, a
					// 20-item page 2 on top of a 20-item page 1 gives 40 items, oldest first.
					if (_feedbackCurrentPage !=1 && _feedbackCurrentPage !=0) {
						if (_feedbackList.value!=null){
							msgList.addAll(0,_feedbackList.value!!)
						}
						_feedbackList.value = msgList
					}  else _feedbackList.value = msgList
				}else _toastText.value=Event(ack.message)
			}else{
				// The offline exception is caught below and shown as a toast.
				throw Exception(App.instance.getString(R.string.network_offline))
			}
			Result.Success(Unit)
		}catch (e:Exception){ Result.Error(e)}
		// The caught error is shown as a toast whenever ifNotCancellationException returns a
		// non-null value.
		result.ifNotCancellationException()?.let {
			_toastText.value=Event("获取反馈列表出错$it")
		}
	}

	fun loadNextPageRemindList(){
		// Reminder paging reads its total from _remindTotal; a missing value falls back to the
		// default from getOrDefault.
		if (_remindCurrentPage*pageSize<(_remindTotal.getOrDefault())){
			viewModelScope.launch {
				_loadEvent.value=Event(true)
				val body=RequestJsonBody.create {
					put("pageNo", _remindCurrentPage +1)
					put("pageSize",pageSize)
					projectFilter.getOrDefault().let { if (it!=0) put("projectId",_projects[it-1].projectId) }
					put("query", detailFilter.value) }
				loadRemindList(body)
				_loadEvent.value=Event(false)
			}
		}
	}

	/**
	 * Same request, merge and error flow as loadFeedbackList, but without the status filter.
	 */
	private suspend fun loadRemindList(body:RequestJsonBody){
		val result=try {
			if (RetrofitHelper.isOnline()) {
				val ack= webservice.getWorkerTaskRemind(body)
				if (ack.code=="0"){
					_remindTotal.value=ack.data.total
					_remindCurrentPage=ack.data.pageNo
					val msgList = ArrayList<Message>().apply {
						for (it in ack.data.data){
							add(Message(it.id,it.serialNumber,it.createTime,it.position,it.description,
								it.projectId,it.projectName,it.houseId,it.houseName, houseStatus = it.houseStatus,
								dueTime = it.dueTime, messageType = 4))
						}
					}
					if (_remindCurrentPage !=1 && _remindCurrentPage !=0) {
						if (_remindList.value!=null){
							msgList.addAll(0,_remindList.value!!)
						}
						_remindList.value = msgList
					}  else _remindList.value = msgList
				}else _toastText.value=Event(ack.message)
			}else{
				throw Exception(App.instance.getString(R.string.network_offline))
			}
			Result.Success(Unit)
		}catch (e:Exception){ Result.Error(e)}
		result.ifNotCancellationException()?.let {
			_toastText.value=Event("获取任务提醒列表出错$it")
		}
	}

	fun loadNextFailureList(){
		if (_failureCurrentPage*pageSize<failureCount){
			viewModelScope.launch {
				_loadEvent.value=Event(true)
				val body=RequestJsonBody.create {
					put("pageNo", _failureCurrentPage +1)
					put("pageSize",pageSize)
					projectFilter.getOrDefault().let { if (it!=0) put("projectId",_projects[it-1].projectId) }
					put("query", detailFilter.value) }
				loadFailureList(body)
				_loadEvent.value=Event(false)
			}
		}
	}

	/**
	 * Same flow as loadFeedbackList for acceptance failures; operationTime is also copied into
	 * each Message.
	 */
	private suspend fun loadFailureList(body:RequestJsonBody){
		val result=try {
			if (RetrofitHelper.isOnline()) {
				val ack= webservice.getWorkerFailure(body)
				if (ack.code=="0"){
					_failureActive.value=ack.data.numNotClosed
					failureCount=ack.data.total
					_failureCurrentPage=ack.data.pageNo
					val msgList = ArrayList<Message>().apply {
						for (it in ack.data.data){
							add(Message(it.id,it.serialNumber,it.createTime,it.position,it.description,
								it.projectId,it.projectName,it.houseId,it.houseName,it.status, it.type,
								operationTime = it.operationTime, dueTime = it.dueTime,messageType = 5))
						}
					}
					if (_failureCurrentPage !=1 && _failureCurrentPage !=0) {
						if (_failureList.value!=null){
							msgList.addAll(0,_failureList.value!!)
						}
						_failureList.value = msgList
					}  else _failureList.value = msgList
				}else _toastText.value=Event(ack.message)
			}else{
				throw Exception(App.instance.getString(R.string.network_offline))
			}
			Result.Success(Unit)
		}catch (e:Exception){ Result.Error(e)}
		result.ifNotCancellationException()?.let {
			_toastText.value=Event("获取验收失败列表出错$it")
		}
	}

	/**
	 * Replaces both _projects and the name list on success, so indexes stay aligned with the
	 * latest response.
	 */
	private suspend fun loadProjectList(body:RequestJsonBody){
		val result = try{
			if (RetrofitHelper.isOnline()){
				val ack = webservice.getProjectsOfInstaller(body)
				if (ack.code== "0"){
					val list=ack.data.data
					_projects.clear()
					_projects.addAll(list)
					// Names must keep the order of list so that the picker index maps back to
					// _projects.
					projects.value= ArrayList<String>().apply { //注意顺序
						for (p in list){add(p.projectName)}
					}
				}else _toastText.value=Event(ack.message)
			}else {
				throw Exception(App.instance.getString(R.string.network_offline))
			}
			Result.Success(Unit)
		}catch (e:Exception){ Result.Error(e)}
		result.ifNotCancellationException()?.let {
			_toastText.value=Event("获取项目列表出错$it") } }

	/**
	 * Changing the project clears the status and query filters, then reloads all three lists plus
	 * the project list.
	 */
	fun loadByProject(){
		val projectIndex = projectFilter.value
		statusFilter.value=0
		detailFilter.value=""  //？询问是否需要清空文本
		val body=RequestJsonBody.create {
			put("pageSize",pageSize)
			// A non-zero index adds that project's id; index 0 loads every project.
			if (projectIndex == null || projectIndex != 0) {
				put("projectId", _projects[projectIndex!!-1].projectId)
			}
		}
		load(body)  }

	/**
	 * Status applies only to feedback, so only the feedback list is reloaded, using type 3.
	 */
	fun loadByStatus(){
		val projectIndex = projectFilter.getOrDefault()
		val status=statusFilter.getOrDefault()
		val body=RequestJsonBody.create {
			put("pageSize",pageSize)
			if(status!= 0){ put("status",status-1)}
			if (projectIndex!=0){ put("projectId",_projects[projectIndex-1].projectId)}
			put("query", detailFilter.value) }
		load(body,3)  }

	/**
	 * Reloads only the list chosen by typeFilter, keeping the current project and query filters.
	 */
	fun search(){
		val projectIndex =projectFilter.getOrDefault()
		val body=RequestJsonBody.create {
			put("pageSize",pageSize)
			if (projectIndex!=0){ put("projectId",_projects[projectIndex-1].projectId)}
			put("query", detailFilter.value)
		}
		load(body,typeFilter)  }

	/**
	 * Example: 5 reminders, 3 open feedback and 2 open failures give a total of 10; a missing
	 * value counts as the getOrDefault default.
	 */
	private fun countMessage(){
		val task= remindTotal.getOrDefault()
		_messageTotal.value=task+ feedbackActive.getOrDefault()+ failureActive.getOrDefault()
	}

	/**
	 * Emits the message once so the observer can open its detail.
	 */
	fun openMessage(message:Message){ _messageOpenEvent.value=Event(message) }


}
