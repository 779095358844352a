/*
 * Enumerates three video ad states: loading, ready, or failed.
 */
package net.normeto.handylearnchinese.viewmodel

enum class VideoAdStatus { LOADING, READY, ERROR }
