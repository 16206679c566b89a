package com.netflix.mediaclient.service.webclient.model.leafs

import com.netflix.mediaclient.servicemgr.interface_.user.User
import org.json.JSONObject

/**
 * The account's user: the guid and name of its primary profile. toString writes the JSON that the
 * String constructor reads back (the user manager stores it).
 */
class NetworkError : User {
    private val userGuid: String?
    private val name: String?

    constructor(userGuid: String, name: String) {
        this.userGuid = userGuid
        this.name = name
    }

    constructor(json: String) {
        val user = JSONObject(json)
        userGuid = if (user.isNull("guid")) null else user.getString("guid")
        name = if (user.isNull("name")) null else user.getString("name")
    }

    override fun getUserGuid(): String? = userGuid

    override fun toString(): String = JSONObject().put("guid", userGuid).put("name", name).toString()
}
