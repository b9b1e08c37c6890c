/*
 * Declares a class with no members, constructor parameters or behavior.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.presenter

class SceneBindPresenter
