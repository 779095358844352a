/*
 * Looks up a character's Wubi code in the wubi98 raw resource through the base class's index, then
 * replaces each key letter from 'a' to 'y' with the label of the chosen keystroke language.
 * Alternatives separated by ';' in the raw data are shown joined by ", ". A language index with no
 * keyboard returns the raw code unchanged.
 */
package net.normeto.handylearnchinese.inputseq;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;

import net.normeto.handylearnchinese.R;

public class UnicodeToWubi extends UnicodeToInputSequence {
   private static final String TAG = "UnicodeToWubi";

   private static final String DISPLAY_SEPARATOR = ", ";
   private static final char RAW_SEPARATOR = ';';
   private static final int MaxInputSequenceLength = 8;
   private static final long DatabaseDataStartAddr = 111572L;

   private static final char FirstKeystrokesEN = 'a';
   private static final char LastKeystrokesEN = 'y';

   /**
    * Only three ranges are listed, so supplementary characters find no section and yield null.
    */
   private static final ArrayList<String> SectionsRangeStart = new ArrayList<>(
           Arrays.asList("\u3400", "\uE815", "\uF92C"));
   private static final ArrayList<String> SectionsRangeEnd = new ArrayList<>(
           Arrays.asList("\u9FA5", "\uE864", "\uFA29"));
   /**
    * Start of each range's 4-byte index entries: 0xF92C to 0xFA29 holds 254 code points, so the
    * fourth value is 110552 + 1016 = 111568, and the data area begins 4 bytes later at
    * DatabaseDataStartAddr.
    */
   private static final int[] SectionToIndex = {
           0,
           110232,
           110552,
           111568};

   private static final char[] KeystrokeKeyboardEN = {
           'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
           'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y'};

   /**
    * The TW and CN label tables hold the same 25 characters, so those two modes print identical
    * output.
    */
   private static final char[] KeystrokeKeyboardTW = {
           '\u5DE5', '\u5B50', '\u53C8', '\u5927', '\u6708', '\u571F', '\u738B',
           '\u76EE', '\u6C34', '\u65E5', '\u53E3', '\u7530', '\u5C71', '\u5DF2',
           '\u706B', '\u4E4B', '\u91D1', '\u767D', '\u6728', '\u79BE', '\u7ACB',
           '\u5973', '\u4EBA', '\u5E7A', '\u8A00'};

   private static final char[] KeystrokeKeyboardCN = {
           '\u5DE5', '\u5B50', '\u53C8', '\u5927', '\u6708', '\u571F', '\u738B',
           '\u76EE', '\u6C34', '\u65E5', '\u53E3', '\u7530', '\u5C71', '\u5DF2',
           '\u706B', '\u4E4B', '\u91D1', '\u767D', '\u6728', '\u79BE', '\u7ACB',
           '\u5973', '\u4EBA', '\u5E7A', '\u8A00'};

   private static final char[][] KEYSTROKE_KEYBOARD = {KeystrokeKeyboardEN, KeystrokeKeyboardCN, KeystrokeKeyboardTW};

   public UnicodeToWubi() {
      super(TAG, SectionsRangeStart, SectionsRangeEnd, SectionToIndex, DatabaseDataStartAddr);
   }

   public boolean init(Resources resources) {
      return init(resources,
              R.raw.wubi98,
              MaxInputSequenceLength);
   }

   @Override
   public boolean hasInputSequence(String unicode) {
      return (getRawInputSequence(unicode) != null);
   }

   @Override
   public String convert(String unicode, int keystrokeLang) {
      String inputSequence = getRawInputSequence(unicode);
      return (inputSequence != null) ? toKeystroke(inputSequence, keystrokeLang) : null;
   }
   /*****************************************************************************
    * Private methods
    ****************************************************************************/

   private final String toKeystroke(String inputSequence, int keystrokeLang) {
      // Rows 0, 1 and 2 follow KEYSTROKE_LANG_EN, _CN and _TW.
      if (keystrokeLang < KEYSTROKE_KEYBOARD.length) {
         char[] keyboard = KEYSTROKE_KEYBOARD[keystrokeLang];
         // convert array of keystroke to string
         char[] chars = inputSequence.toCharArray();
         final StringBuffer result = new StringBuffer();
         for (int i = 0; i < chars.length; i++) {
            // Letter 'e' maps to keyboard[4]; 'z' and any character other than ';' fall outside
            // the 25-key tables and are skipped instead of being indexed.
            if ((chars[i] >= FirstKeystrokesEN) && (chars[i] <= LastKeystrokesEN)) {
               result.append(keyboard[chars[i] - FirstKeystrokesEN]);
            } else if (chars[i] == RAW_SEPARATOR) {
               result.append(DISPLAY_SEPARATOR);
            }
         }
         return result.toString();
      } else {
         // invalid keystroke
         return inputSequence;
      }
   }
}
