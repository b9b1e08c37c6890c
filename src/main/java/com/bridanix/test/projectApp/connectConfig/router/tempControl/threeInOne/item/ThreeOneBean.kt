package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.item

/**
 * The three-in-one controller's state held by ThreeOneModelView.threeOneBean. Nothing sets or
 * reads it yet, so it carries no fields.
 */
class ThreeOneBean
