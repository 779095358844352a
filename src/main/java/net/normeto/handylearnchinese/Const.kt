/*
 * Holds integer event codes grouped by range: startup, init, ads, client and network near 100,
 * speech and input from 200 to 311, menus at 500, user actions at 600, and in-app billing from
 * 2001, followed by billing result codes. Every value in the object is distinct, so codes from
 * different groups can be compared without clashing.
 */
package net.normeto.handylearnchinese

object Const {
    /**
     * These are const vals, so their values are inlined wherever they are used and callers must be
     * recompiled after any value changes. A new code should not reuse an existing number.
     */
    const val EVENT_SPLASH_DONE = 101
    const val EVENT_INIT_TIMEOUT = 102
    const val EVENT_INIT_DONE = 103
    const val EVENT_FATAL_ERROR = 104
    const val EVENT_AD_REWARD = 108
    const val EVENT_AD_LOADED = 106
    const val EVENT_AD_LOAD_FAIL = 107
    const val EVENT_REGISTER_CLIENT = 111
    const val EVENT_UNREGISTER_CLIENT = 112
    const val EVENT_BIND_CONNECTION_READY = 113
    const val EVENT_NETWORK_AVAILABLE = 115
    const val EVENT_NETWORK_LOST = 116

    const val EVENT_TTS_INIT_FAIL = 201
    const val EVENT_TTS_INIT_SUCCESS = 200
    const val EVENT_CONVERTER_READY = 202
    const val EVENT_KEY_CHARS = 300
    const val EVENT_INPUT_SEQUENCE_CHANGED = 301
    const val EVENT_REFRESH_LIST = 302
    const val EVENT_TOGGLE_SOFTKEYBOARD = 303
    const val EVENT_SHOW_FAB = 305
    const val EVENT_HIDE_FAB = 306
    const val EVENT_EXPIRY_CHECK = 310
    const val EVENT_SCHEDULE_EXPIRY_CHECK = 311

    // event codes for menus
    const val EVENT_MENU_SETTINGS = 501

    const val EVENT_USER_CLICK_ITEM = 600
    const val EVENT_USER_CLICK_SPEAK = 601
    const val EVENT_USER_CHANGE_KEYSTROKE_LANG = 602

    // event codes for IAB
    const val EVENT_IAB_LICENSE_PAID = 2001
    const val EVENT_IAB_LICENSE_FREE = 2002
    const val EVENT_IAB_QUERY_SKU = 2010
    const val EVENT_IAB_QUERY_LICENSE = 2011
    const val EVENT_IAB_QUERY_RESULT = 2012
    const val EVENT_IAB_FOUND_SKU_DETAILS = 2005
    const val EVENT_IAB_FOUND_LICENSE_ITEM = 2006
    const val EVENT_IAB_USER_BUY_LICENSE = 2007
    const val EVENT_IAB_BUY_RESULT = 2020
    const val EVENT_IAB_QUERY_FAILURE = 2040
    const val EVENT_IAB_FAILURE = 2400
    const val EVENT_IAB_ERROR_NO_NETWORK = 2401
    const val EVENT_IAB_ERROR_PAYLOAD = 2402
    const val EVENT_IAB_ERROR_OBJECT = 2403
    const val EVENT_IAB_ERROR_VO_NULL = 2404

    /**
     * These result codes share no number with the event codes above, and the larger ones fall in
     * the 2000 range beside the billing events.
     */
    const val BILLING_RESPONSE_OK = 0
    const val BILLING_RESPONSE_ERROR = 4
    const val BILLING_SERVICE_DISCONNECTED = 2041
    const val USER_CANCEL = 2021
    const val ITEM_ALREADY_OWNED = 2022
    const val UNKNOWN_ERROR = 2024
}
