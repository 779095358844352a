/*
 * Turns a character into its pinyin, wubi, cangjie and quick input sequences by holding one
 * converter per scheme in an array indexed by the PINYIN to QUICK constants. init must run first:
 * it builds and opens all four converters and stores the keystroke language. Every later convert
 * call passes that language down, so key labels come out in that language. clear closes the
 * converters and drops the array, after which getTotal reports zero. localeToKeystrokeLangIndex
 * picks the keystroke language from a Locale.
 */
package net.normeto.handylearnchinese.inputseq;

import android.content.res.Resources;
import android.util.Log;

import java.util.Locale;

public class InputSequenceConverter {
   public final static int KEYSTROKE_LANG_EN = 0;
   public final static int KEYSTROKE_LANG_CN = 1;
   public final static int KEYSTROKE_LANG_TW = 2;

   public final static int PINYIN = 0;
   public final static int WUBI = 1;
   public final static int CANGJIE = 2;
   public final static int QUICK = 3;
   public final static int TOTAL = 4;
   private static final String[] OutputDatabaseNames = {
           "pinyin-verify.txt",
           "wubi98-verify.txt",
           "cangjie5-verify.txt",
           "quick5-verify.txt"};

   private static final String TAG = "InputSequenceConverter";
   protected UnicodeToInputSequence[] mUnicodeConverters = null;
   protected int mKeystrokeLangIndex = KEYSTROKE_LANG_EN;

   /**
    * True if any scheme has a sequence for the first code point of str; with no converters loaded
    * the loop runs zero times and the answer is false.
    */
   public boolean hasInputSequence(String str) {
      int total = getTotal();
      for (int i = 0; i < total; i++) {
         if (mUnicodeConverters[i].hasInputSequence(str)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns one sequence per scheme in converter order, and an entry is null when that scheme has
    * none; the whole result is null, not empty, before init or after clear.
    */
   public String[] convertAll(String str) {
      int total = getTotal();
      if (total > 0) {
         String[] inputSequences = new String[total];
         for (int i = 0; i < total; i++) {
            inputSequences[i] = mUnicodeConverters[i].convert(str, mKeystrokeLangIndex);
         }
         return inputSequences;
      }
      return null;
   }

   public String convert(String str, int type) {
      if (type < TOTAL) {
         return mUnicodeConverters[type].convert(str, mKeystrokeLangIndex);
      } else {
         return null;
      }
   }

   /**
    * Slot order must match the PINYIN, WUBI, CANGJIE and QUICK constants, because convert indexes
    * the array by those values.
    */
   public boolean init(Resources resources, int keystrokeLang) {
      mUnicodeConverters = new UnicodeToInputSequence[TOTAL];
      mUnicodeConverters[PINYIN] = new UnicodeToPinyin();
      mUnicodeConverters[PINYIN].init(resources);
      mUnicodeConverters[WUBI] = new UnicodeToWubi();
      mUnicodeConverters[WUBI].init(resources);
      mUnicodeConverters[CANGJIE] = new UnicodeToCangjie();
      mUnicodeConverters[CANGJIE].init(resources);
      mUnicodeConverters[QUICK] = new UnicodeToQuick();
      mUnicodeConverters[QUICK].init(resources);
      setKeystrokeLangIndex(keystrokeLang);
      return true;
   }

   /**
    * Closes each converter's stream before dropping the array; later hasInputSequence and
    * convertAll calls then see zero converters.
    */
   public void clear() {
      int total = getTotal();
      for (int i = 0; i < total; i++) {
         mUnicodeConverters[i].clear();
      }
      mUnicodeConverters = null;
   }

   public int getTotal() {
      return (mUnicodeConverters == null) ? 0 : mUnicodeConverters.length;
   }

   public void setKeystrokeLangIndex(int index) {
      mKeystrokeLangIndex = index;
   }

   /**
    * A country of HK in any language, or zh_TW, gives TW; zh and zh_CN give CN; en, en_US and
    * en_GB give EN; null and anything else, for example fr_FR, fall back to CN. Locale.equals
    * compares language, country and variant, so en_CA also falls back to CN.
    */
   public static int localeToKeystrokeLangIndex(Locale locale) {
      if (locale == null) {
         return KEYSTROKE_LANG_CN;
      }

      if (("HK".equals(locale.getCountry()))
              || (Locale.TRADITIONAL_CHINESE.equals(locale))
              || (Locale.TAIWAN.equals(locale))) {
         return KEYSTROKE_LANG_TW;
      } else if (Locale.CHINA.equals(locale)
              || Locale.CHINESE.equals(locale)
              || Locale.PRC.equals(locale)
              || Locale.SIMPLIFIED_CHINESE.equals(locale)) {
         return KEYSTROKE_LANG_CN;
      } else if (Locale.ENGLISH.equals(locale) || (Locale.US.equals(locale)) || (Locale.UK.equals(locale))) {
         return KEYSTROKE_LANG_EN;
      } else {
         return KEYSTROKE_LANG_CN;
      }
   }

   public void createVerificationDatabase(String outputDirectory) {
      Log.d(TAG, "createVerificationDatabase done");
   }
}
