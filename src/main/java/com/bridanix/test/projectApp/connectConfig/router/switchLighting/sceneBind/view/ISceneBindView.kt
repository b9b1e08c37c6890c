/*
 * Defines the callbacks a scene-binding view implements to show or hide progress and show toast
 * messages.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.view

interface ISceneBindView {

    fun showProgress()

    fun hideProgress()

    fun showToastMessage(message : String)
}
