/*
 * Mutable device record created empty, then filled in property by property.
 */
package com.bridanix.test.data.dataClass

class AliDeviceClass {
     var productModel: String?=null
     var gmtModified: String?=null
     var categoryImage: String?=null
     var netType: String?=null
     var isEdgeGateway: String?=null
     var productKey: String?=null
     var productName: String?=null
     var iotId: String?=null
     var identityAlias: String?=null
     var deviceName: String?=null
     var spaceId: String?=null
     var spaceName: String?=null
     /**
      * nickName and nodeType start as non-null empty strings, and status as 0, unlike the nullable
      * fields above.
      */
     var nickName: String=""
     var nodeType=""
     var status=0
}
