/*
 * Looks up a character's Cangjie code in the cangjie5 raw resource through the base class's
 * indexed table. It then rewrites each key letter as the label for the chosen keystroke language.
 * Raw codes are lowercase letters with ';' between alternative codes, and the output joins the
 * alternatives with ", ". When the language index has no keyboard, the raw string is returned
 * unchanged. The constructor that takes tables lets a subclass reuse this conversion with another
 * resource.
 */
package net.normeto.handylearnchinese.inputseq;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;

import net.normeto.handylearnchinese.R;

public class UnicodeToCangjie extends UnicodeToInputSequence {
   private static final String TAG = "UnicodeToCangjie";

   private static final String DISPLAY_SEPARATOR = ", ";
   private static final char RAW_SEPARATOR = ';';
   private static final int MaxInputSequenceLength = 11;
   private static final long DatabaseDataStartAddr = 281516L;

   private static final char FirstRadicalsEN = 'a';
   private static final char LastRadicalsEN = 'z';

   /**
    * Code-point ranges covered by the index, in search order; the last pair is a surrogate pair
    * and is read as one supplementary code point.
    */
   private static final ArrayList<String> SectionsRangeStart = new ArrayList<>(
           Arrays.asList("\u3400", "\uE815", "\uF92C", "\uFA0E", "\uD840\uDC00"));
   private static final ArrayList<String> SectionsRangeEnd = new ArrayList<>(
           Arrays.asList("\u9FA5", "\uE864", "\uF92C", "\uFA29", "\uD869\uDED6"));
   /**
    * Byte offset of each range's first index entry. Each entry is 4 bytes, so each value is the
    * previous one plus 4 times the size of the previous range: range 0 spans 0x3400 to 0x9FA5,
    * which is 27558 code points, giving 110232. The sixth value closes the last range, and
    * DatabaseDataStartAddr is that value plus 4.
    */
   private static final int[] SectionToIndex = {
           0,
           110232,
           110552,
           110556,
           110668,
           281512};

   private static final char[] RadicalsEN = {
           'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
           'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};


   /**
    * Labels for the 26 key letters in TW mode; this table matches RadicalsCN except at index 23,
    * the label for 'x'.
    */
   private static final char[] RadicalsTW = {
           '\u65E5', '\u6708', '\u91D1', '\u6728', '\u6C34', '\u706B', '\u571F', '\u7af9',
           '\u6208', '\u5341', '\u5927', '\u4E2D', '\u4E00', '\u5f13', '\u4EBA', '\u5fc3',
           '\u624b', '\u53E3', '\u5c38', '\u5EFF', '\u5c71', '\u5973', '\u7530', '\u96E3',
           '\u535C', '\u91CD'};

   private static final char[] RadicalsCN = {
           '\u65E5', '\u6708', '\u91D1', '\u6728', '\u6C34', '\u706B', '\u571F', '\u7af9',
           '\u6208', '\u5341', '\u5927', '\u4E2D', '\u4E00', '\u5f13', '\u4EBA', '\u5fc3',
           '\u624b', '\u53E3', '\u5c38', '\u5EFF', '\u5c71', '\u5973', '\u7530', '\u96be',
           '\u535C', '\u91CD'};

   /**
    * Row order follows KEYSTROKE_LANG_EN, _CN and _TW (0, 1, 2), so the language index selects its
    * row directly.
    */
   private static final char[][] KEYSTROKE_KEYBOARD = {RadicalsEN, RadicalsCN, RadicalsTW};

   public UnicodeToCangjie() {
      super(TAG, SectionsRangeStart, SectionsRangeEnd, SectionToIndex, DatabaseDataStartAddr);
   }

   public UnicodeToCangjie(String tag,
                           ArrayList<String> rangeStart,
                           ArrayList<String> rangeEnd,
                           int[] sectionToIndex,
                           long databaseDataStartAddr) {
      super(tag, rangeStart, rangeEnd, sectionToIndex, databaseDataStartAddr);
   }

   public boolean init(Resources resources) {
      return init(resources,
              R.raw.cangjie5,
              MaxInputSequenceLength);
   }

   @Override
   public boolean hasInputSequence(String unicode) {
      return (getRawInputSequence(unicode) != null);
   }

   @Override
   public String convert(String unicode, int keystrokeLang) {
      String inputSequence = getRawInputSequence(unicode);
      return (inputSequence != null) ? toRadical(inputSequence, keystrokeLang) : null;
   }

   /*****************************************************************************
    * Private methods
    ****************************************************************************/

   private final String toRadical(String inputSequence, int keystrokeLang) {
      // A language index of 3 or more has no row, so the raw sequence is returned unchanged.
      return (keystrokeLang < KEYSTROKE_KEYBOARD.length) ?
              toRadical(inputSequence.toCharArray(), KEYSTROKE_KEYBOARD[keystrokeLang]) : inputSequence;
   }

   private final String toRadical(char[] chars, char[] keyboard) {
      // convert array of keystroke to string
      final StringBuffer result = new StringBuffer();
      // Each letter maps by its distance from 'a', so 'c' becomes keyboard[2]; ';' becomes the
      // display separator and any other character is dropped. For example, "ab;c" in EN mode
      // yields "ab, c".
      for (int i = 0; i < chars.length; i++) {
         if ((chars[i] >= FirstRadicalsEN) && (chars[i] <= LastRadicalsEN)) {
            result.append(keyboard[chars[i] - FirstRadicalsEN]);
         } else if (chars[i] == RAW_SEPARATOR) {
            result.append(DISPLAY_SEPARATOR);
         }
      }
      return result.toString();
   }
}
