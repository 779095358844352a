/*
 * Builds the converter on the app's own resources and checks convertAll's four entries, single
 * lookups by table, presence checks, clear(), and the Locale-to-keystroke-language mapping. Each
 * test makes its own converter, so no loaded tables carry over between tests.
 */
package net.normeto.handylearnchinese

import java.util.Locale

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import net.normeto.handylearnchinese.inputseq.InputSequenceConverter

/**
 * The tables in res/raw read through the app's converter, and the rules the display rests on.
 */
@RunWith(RobolectricTestRunner::class)
class InputSequenceConverterTest {
    /**
     * Each call makes a fresh converter and loads it for the given keystroke language, so the
     * tables for each language are read separately.
     */
    private fun converter(lang: Int) =
        InputSequenceConverter().apply { init(RuntimeEnvironment.getApplication().resources, lang) }

    @Test
    fun eachTableGivesTheCharactersCodes() {
        val converter = converter(InputSequenceConverter.KEYSTROKE_LANG_EN)
        // The first entry is the pinyin readings joined by a comma and a space, and the three key
        // codes follow.
        assertArrayEquals(arrayOf("hǎo, hào", "vbg", "vnd", "vd"), converter.convertAll("好"))
        assertArrayEquals(arrayOf("zhōng, zhòng", "khk", "l", "l"), converter.convertAll("中"))
        // u: becomes ü; a tone mark goes on a, then e, then the o of ou, else the last vowel
        assertEquals("lǜ, lù", converter.convert("绿", InputSequenceConverter.PINYIN))
        assertEquals("xiè", converter.convert("谢", InputSequenceConverter.PINYIN))
        assertEquals("liù, lù", converter.convert("六", InputSequenceConverter.PINYIN))
        assertEquals("dōu, dū", converter.convert("都", InputSequenceConverter.PINYIN))
        // a character beyond the Basic Multilingual Plane is found in its section
        assertTrue(converter.hasInputSequence("\uD840\uDC00"))
        assertNull(converter.convert("\uD840\uDC00", InputSequenceConverter.PINYIN))
        assertFalse(converter.hasInputSequence("a"))
        // An unknown character gives four nulls, not an empty array or an exception.
        assertArrayEquals(arrayOfNulls<String>(4), converter.convertAll("a"))
        converter.clear()
        assertFalse(converter.hasInputSequence("好"))
    }

    @Test
    fun radicalKeyboardsFollowTheKeystrokeLanguage() {
        // With CN the same lookups give radical characters instead of Latin keys.
        assertArrayEquals(arrayOf("hǎo, hào", "女子王", "女弓木", "女木"), converter(InputSequenceConverter.KEYSTROKE_LANG_CN).convertAll("好"))
        assertEquals("口目口", converter(InputSequenceConverter.KEYSTROKE_LANG_TW).convert("中", InputSequenceConverter.WUBI))
        // the key x reads 难 in simplified and 難 in traditional radicals
        assertEquals("月竹难", converter(InputSequenceConverter.KEYSTROKE_LANG_CN).convert("舀", InputSequenceConverter.CANGJIE))
        assertEquals("月竹難", converter(InputSequenceConverter.KEYSTROKE_LANG_TW).convert("舀", InputSequenceConverter.CANGJIE))
    }

    @Test
    fun localesPickTheirKeystrokeLanguage() {
        // The country decides here, not the language: en-HK gives TW and US gives EN, while France
        // and a null locale fall back to CN.
        assertEquals(InputSequenceConverter.KEYSTROKE_LANG_TW, InputSequenceConverter.localeToKeystrokeLangIndex(Locale("en", "HK")))
        assertEquals(InputSequenceConverter.KEYSTROKE_LANG_TW, InputSequenceConverter.localeToKeystrokeLangIndex(Locale.TAIWAN))
        assertEquals(InputSequenceConverter.KEYSTROKE_LANG_CN, InputSequenceConverter.localeToKeystrokeLangIndex(Locale.CHINA))
        assertEquals(InputSequenceConverter.KEYSTROKE_LANG_EN, InputSequenceConverter.localeToKeystrokeLangIndex(Locale.US))
        assertEquals(InputSequenceConverter.KEYSTROKE_LANG_CN, InputSequenceConverter.localeToKeystrokeLangIndex(Locale.FRANCE))
        assertEquals(InputSequenceConverter.KEYSTROKE_LANG_CN, InputSequenceConverter.localeToKeystrokeLangIndex(null))
    }
}
