/*
 * A ViewModel that takes its webservice from RetrofitHelper and exposes ThreeOneBean data as
 * LiveData for observers.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.item.ThreeOneBean
import com.bridanix.test.utils.network.RetrofitHelper
import com.bridanix.test.utils.network.Webservice

class ThreeOneModelView : ViewModel() {

    private val webservice: Webservice = RetrofitHelper.webservice

    /**
     * Created on first access, so all readers share one instance; it holds no value until one is
     * set or posted.
     */
    val threeOneBean by lazy { MutableLiveData<ThreeOneBean>() }

}
