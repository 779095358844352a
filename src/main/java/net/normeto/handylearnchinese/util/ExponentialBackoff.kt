package net.normeto.handylearnchinese.util

import kotlinx.coroutines.delay

/**
 * Retries a block with a growing pause between attempts; with the defaults the pauses run 1 s, 2
 * s, 4 s, 8 s, 16 s, 32 s, then stay at 60 s.
 */
class ExponentialBackoff {

    companion object {

        private const val TAG = "ExponentialBackoff"

        private const val INITIAL_DELAY = 1000L        // 1000 ms = 1 s
        private const val MAX_DELAY = 60 * 1000L       // 1000 * 60 ms = 1 min
        private const val DEFAULT_FACTOR = 2.0

        @JvmStatic
        suspend fun retry(
            times: Int = Int.MAX_VALUE, // total attempts; the final attempt always runs, so 0 and 1 both mean a single attempt
            initialDelay: Long = INITIAL_DELAY, // 1000 ms
            maxDelay: Long = MAX_DELAY,         // 60 * 1000 ms
            factor: Double = DEFAULT_FACTOR,
            block: suspend () -> Boolean
        ): Boolean {
            var currentDelay = initialDelay
            // times - 1 attempts are made here so the final one runs outside the loop; zero or
            // negative times skips the loop entirely.
            repeat(times - 1) {
                if (block()) {
                    return true
                }
                delay(currentDelay)
                // Growth is capped by maxDelay, so 32000 * 2.0 = 64000 becomes 60000; a factor
                // below 1 makes the pause shrink.
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
            }
            return block() // last attempt
        }

        @JvmStatic
        suspend fun <T> retryByException(
            times: Int = Int.MAX_VALUE,   // total attempts; the final attempt always runs, so 0 and 1 both mean a single attempt
            initialDelay: Long = INITIAL_DELAY, // 1000 ms
            maxDelay: Long = MAX_DELAY,         // 60 * 1000 ms
            factor: Double = DEFAULT_FACTOR,
            block: suspend () -> T
        ): T {
            var currentDelay = initialDelay
            repeat(times - 1) {
                try {
                    // Only Exception is caught, so other Throwables end the retries at once.
                    return block()
                } catch (e: Exception) {
                    // ignore and retry after the delay
                }
                delay(currentDelay)
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
            }
            // An exception from this final attempt reaches the caller unchanged.
            return block() // last attempt
        }
    }
}
