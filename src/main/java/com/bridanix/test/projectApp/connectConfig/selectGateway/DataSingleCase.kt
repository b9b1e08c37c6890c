/*
 * Keeps one process-wide store of project-setup state: the project list, house id, name and
 * address, rooms with their devices, gateways, scenes, picture paths and a video path. getInstance
 * creates the single object lazily with double-checked locking. Callers read and write it through
 * the explicit get and set functions or through the JvmName-renamed properties, and both routes
 * share the same fields. Device lookups rebuild a flat list from the rooms on each call, so they
 * see the current room data. searchDevice finds matches only after setSpecialDevices has filled
 * the product-key list from resources.
 */
package com.bridanix.test.projectApp.connectConfig.selectGateway

import android.content.Context
import com.bridanix.test.R
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.data.dataClass.RoomClass
import com.bridanix.test.data.dataClass.SceneInfoBean

class DataSingleCase {
    private var haveSpecialDevice = false
    private var allProject = ArrayList<ProjectClass>()
    /**
     * The JVM accessors are renamed because the default getRoomTitle and setRoomTitle signatures
     * would clash with the explicit functions of the same names below; the other JvmName
     * annotations here avoid the same kind of clash.
     */
    @get:JvmName("roomTitle") @set:JvmName("roomTitle") var roomTitle = ""
    private var rooms = ArrayList<RoomClass>()
    private var gateway = ArrayList<DevicesClass>()
    private var scenes = ArrayList<SceneInfoBean>()
    private var specialDevices = ArrayList<String>()
    private var projectName = ""
    private var houseAddress  = ""
    @get:JvmName("houseId") @set:JvmName("houseId") var houseId = ""
    private var isDeviceClickable = true
    private var picFiles =  ArrayList<String>()
    // Kotlin callers read (and set) these in property form
    @get:JvmName("hosueId") val hosueId get() = houseId
    @get:JvmName("roomDatas") val roomDatas get() = rooms
    @get:JvmName("gatewayData") val gatewayData get() = gateway
    /**
     * Computed on each read, so it returns a newly filtered list rather than a stored one.
     */
    @get:JvmName("allAddedDeviceDatas") val allAddedDeviceDatas get() = getAllAddedDeviceDatas()
    @get:JvmName("haveSpecialDev") val haveSpecialDev get() = haveSpecialDevice
    @get:JvmName("pics") val pics get() = picFiles
    @get:JvmName("pros") val pros get() = allProject
    /**
     * Only the setter is renamed, since it would clash with setProjects; a getProjects getter has
     * no explicit twin.
     */
    @set:JvmName("projects") var projects: ArrayList<ProjectClass> get() = allProject
        set(value) { allProject = value }
    @set:JvmName("scenesDatas") var scenesDatas: ArrayList<SceneInfoBean> get() = scenes
        set(value) { scenes = value }
    @get:JvmName("videoPath") @set:JvmName("videoPath") var videoPath = ""
    companion object{
        /**
         * Volatile makes the write of the new instance visible to other threads, which the
         * unlocked first null check in getInstance relies on.
         */
        @Volatile
        private var single : DataSingleCase? = null
        @get:JvmName("instance") val instance get() = getInstance()
        fun getInstance(): DataSingleCase {
            if (single  == null){
                synchronized(DataSingleCase::class.java){
                    // Checked again inside the lock, because another thread may have created the
                    // instance between the first check and taking the lock.
                    if (single  == null){
                        single = DataSingleCase()
                    }
                }
            }
            return single!!
        }
    }

    // A match among the gateways takes precedence over one among the room devices
    fun getDeviceInfoByIotId(iotId : String) : DevicesClass{
        // Both lists are scanned in turn, room devices first and then gateways. The gateway loop
        // overwrites dev, which is why a gateway match wins, and within each list break keeps the
        // first match.
        var dev : DevicesClass? = null
        val allDevices = getDeviceDatas()
        if (!allDevices.isNullOrEmpty()){
            for (it in allDevices){
                if (iotId == it.iotId){
                    dev = it
                    break
                }
            }
        }
        if (!getGatewayData().isNullOrEmpty()){
            for (it in getGatewayData()){
                if (iotId == it.iotId){
                    dev = it
                    break
                }
            }
        }
        // Throws NullPointerException when neither list holds the iotId, so callers must pass only
        // ids that are already loaded.
        return dev!!
    }

    fun setRoomTitle(title : String){
        roomTitle = title
    }
    fun setGatewayDatas(devices : ArrayList<DevicesClass>){
        // Stores the caller's list itself, so the clean functions later empty that same list in
        // place.
        gateway = devices
    }

    fun setRoomDatas(rooms : ArrayList<RoomClass>){
        this.rooms = rooms
    }

    fun setScenesDatas(scene : ArrayList<SceneInfoBean>){
        scenes = scene
    }

    fun isHaveSpecialDev(ishave : Boolean){
        this.haveSpecialDevice = ishave
    }


    fun getRoomTitle() : String{
        return roomTitle
    }
    fun getGatewayData() : ArrayList<DevicesClass> {
        return gateway
    }

    fun getRoomDatas() : ArrayList<RoomClass>{
        return rooms
    }

    /**
     * Builds a new list on every call, room by room in stored order. Adding to it or removing from
     * it leaves the rooms untouched, although the device objects are the same ones.
     */
    fun getDeviceDatas() : ArrayList<DevicesClass>{
        val list = ArrayList<DevicesClass>()
        for (rc in getRoomDatas()){
            list.addAll(rc.devices)
        }
        return list
    }

    fun getAllAddedDeviceDatas() : ArrayList<DevicesClass>{
        val list = ArrayList<DevicesClass>()
        for (dc in getDeviceDatas()){
            // Only an isConnected value of exactly 1 counts; every other value is left out.
            if (dc.isConnected == 1){
                list.add(dc)
            }
        }
        return list
    }
    /**
     * Compares the argument with iotDeviceName and returns on the first match. The nickname wins
     * when it is neither null nor empty, otherwise deviceName is used, and an empty string comes
     * back when no device matches.
     */
    fun getDeviceShowNameByMac(mac : String) : String{
        getDeviceDatas().forEach {
                if (it.iotDeviceName == mac){
                   return if (!it.nickName.isNullOrEmpty()){
                        it.nickName
                    } else{
                       it.deviceName}
                }

        }
        return ""
    }
    fun getDeviceInfoByDeviceName(devicaName : String) : DevicesClass{
        val allDevices = getDeviceDatas()
        // Every call returns this new placeholder, never a stored device. On a match only
        // iotDeviceName, iotId and deviceName are copied into it, and the other fields keep these
        // constructor values. With no match it comes back as built here instead of null.
        var dev = DevicesClass("","","","","","","","",0,"")
        allDevices.forEach {
            if (it.iotDeviceName == devicaName){
                dev.iotDeviceName = it.iotDeviceName
                dev.iotId = it.iotId
                dev.deviceName = it.deviceName
                return dev
            }
        }
        return dev
    }

    fun getScenes() : ArrayList<SceneInfoBean>{
        return  scenes
    }

    fun getHaveSpecialDev() : Boolean{
        return haveSpecialDevice
    }

    fun getVideoPath() : String{
        return videoPath
    }

    fun getPics() : ArrayList<String>{
        return picFiles
    }

    fun getIsClick() : Boolean{
        return isDeviceClickable
    }

    fun getProjectName() : String{
        return projectName
    }

    fun getHouseAddress() : String{
        return houseAddress
    }

    fun getHosueId() : String{
        return houseId
    }

    fun addPics(uri : String){
        picFiles.add(uri)
    }

    /**
     * removeAt throws IndexOutOfBoundsException when position is outside the list.
     */
    fun deletePic(position : Int){
        picFiles.removeAt(position)
    }

    fun  setVideoPath(path : String){
        videoPath = path
    }

    fun setProjectName(name : String){
        projectName = name
    }

    fun setHouseAdress(address : String){
        houseAddress  = address
    }

    fun setHouseId(id : String){
        houseId = id
    }

    fun setClickable(isClick : Boolean){
        isDeviceClickable = isClick
    }

    /**
     * Clears in place, so the list last passed to setProjects or the projects setter is emptied
     * too, because both keep that same reference.
     */
    fun cleanPros(){
        allProject.clear()
    }

    fun cleanPics(){
        picFiles.clear()
    }

    fun cleanVideo(){
        videoPath = ""
    }


    fun setProjects(pros : ArrayList<ProjectClass>){
        allProject = pros
    }

    fun getPros() : ArrayList<ProjectClass>{
        return allProject
    }

    /**
     * Clears before adding, so repeated calls do not duplicate keys. The Context is needed only to
     * resolve the 24 string resources that searchDevice compares against.
     */
    fun setSpecialDevices(context:Context) {

        specialDevices.clear()
        specialDevices.add(context.getString(R.string.device_pk_one_scene_switch))
        specialDevices.add(context.getString(R.string.device_pk_two_scene_switch))
        specialDevices.add(context.getString(R.string.device_pk_three_scene_switch))
        specialDevices.add(context.getString(R.string.device_pk_home_switch))
        specialDevices.add(context.getString(R.string.device_pk_sleep_scene_switch))

        specialDevices.add(context.getString(R.string.device_pk_one_switch))
        specialDevices.add(context.getString(R.string.device_pk_two_switch))
        specialDevices.add(context.getString(R.string.device_pk_three_switch))

        specialDevices.add(context.getString(R.string.device_pk_remote))

        specialDevices.add(context.getString(R.string.device_pk_one_scene_switch_debug))
        specialDevices.add(context.getString(R.string.device_pk_two_scene_switch_debug))
        specialDevices.add(context.getString(R.string.device_pk_three_scene_switch_debug))
        specialDevices.add(context.getString(R.string.device_pk_home_switch_debug))
        specialDevices.add(context.getString(R.string.device_pk_sleep_scene_switch_debug))

        specialDevices.add(context.getString(R.string.device_pk_one_switch_debug))
        specialDevices.add(context.getString(R.string.device_pk_two_switch_debug))
        specialDevices.add(context.getString(R.string.device_pk_three_switch_debug))

        specialDevices.add(context.getString(R.string.device_pk_remote_debug))

        specialDevices.add(context.getString(R.string.device_pk_one_switch_amelia_new))
        specialDevices.add(context.getString(R.string.device_pk_one_switch_amelia_new_debug))

        specialDevices.add(context.getString(R.string.device_pk_two_switch_amelia_new))
        specialDevices.add(context.getString(R.string.device_pk_two_switch_amelia_new_debug))
        specialDevices.add(context.getString(R.string.device_pk_three_switch_amelia_new))
        specialDevices.add(context.getString(R.string.device_pk_three_switch_amelia_new_debug))

    }

    fun searchDevice( device : DevicesClass) : Boolean{
        // Exact string match on productKey; every device gives false until setSpecialDevices has
        // run.
        if (specialDevices.contains(device.productKey)){
            return true
        }
        return false
    }

    /**
     * Empties the stored list in place, which is also the list the caller gave to setGatewayDatas.
     */
    fun cleanGateway(){
        gateway.clear()
    }

    fun cleanRooms(){
        rooms.clear()
    }

    /**
     * Resets rooms, gateways and the room title together, while scenes, projects, house fields and
     * media paths are kept.
     */
    fun cleanDevices(){
        rooms.clear()
        gateway.clear()
        roomTitle = ""
    }

    /**
     * Maps ids 1 to 8 to fixed labels, and any other id returns the initial value. getProTypeId is
     * the inverse, for example getProTypeId(getProType(3)) gives 3.
     */
    fun getProType(id : Int): String {

        var proTypeName = ""
        when(id){
            1 -> proTypeName = "\u8bbe\u5907\u7f3a\u5931"
            2 -> proTypeName = "\u9644\u4ef6\u7f3a\u5931"
            3 -> proTypeName  = "\u529f\u80fd\u6545\u969c"
            4 -> proTypeName = "\u5916\u89c2\u635f\u574f"
            5 -> proTypeName = "\u573a\u666f\u9519\u8bef"
            6 -> proTypeName = "\u7ebf\u672a\u62c9\u597d"
            7 -> proTypeName = "\u5176\u5b83"
            8 -> proTypeName = "\u610f\u89c1\u5efa\u8bae"
        }
        return proTypeName
    }
    fun getProTypeId(pro : String): Int {
        // Any label not listed gives 0, which no getProType branch produces.
        var proTypeId = 0
        when(pro){
            "\u8bbe\u5907\u7f3a\u5931" -> proTypeId = 1
            "\u9644\u4ef6\u7f3a\u5931" -> proTypeId = 2
            "\u529f\u80fd\u6545\u969c" -> proTypeId = 3
            "\u5916\u89c2\u635f\u574f" -> proTypeId = 4
            "\u573a\u666f\u9519\u8bef" -> proTypeId= 5
            "\u7ebf\u672a\u62c9\u597d" -> proTypeId = 6
            "\u5176\u5b83" -> proTypeId = 7
            "\u610f\u89c1\u5efa\u8bae" -> proTypeId = 8
        }
        return proTypeId
    }

    /**
     * Same pattern for statuses 1 to 7; any other id returns the initial value.
     */
    fun getStatus(id : Int): String {
        var status = ""
        when(id){
            1 -> status = "\u5f85\u6307\u6d3e"
            2 -> status = "\u5f85\u5b89\u88c5"
            3 -> status  = "\u5b89\u88c5\u4e2d"
            4 -> status = "\u5f85\u9a8c\u6536"
            5 -> status = "\u5df2\u9a8c\u6536"
            6 -> status = "\u9a8c\u6536\u5931\u8d25"
            7 -> status = "\u5df2\u4ea4\u4ed8"
        }
        return status
    }

    /**
     * Unlike getProTypeId, this returns the id as text: getStatusId(getStatus(4)) gives "4", and
     * an unrecognised label gives an empty string.
     */
    fun getStatusId( status : String) : String{
        var id = ""
        when(status){
            "\u5f85\u6307\u6d3e" -> id = "1"
            "\u5f85\u5b89\u88c5" -> id = "2"
            "\u5b89\u88c5\u4e2d" -> id = "3"
            "\u5f85\u9a8c\u6536" -> id = "4"
            "\u5df2\u9a8c\u6536" -> id = "5"
            "\u9a8c\u6536\u5931\u8d25" -> id = "6"
            "\u5df2\u4ea4\u4ed8" -> id = "7"
        }
        return id
    }
}
