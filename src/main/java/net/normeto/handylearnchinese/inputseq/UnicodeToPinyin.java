package net.normeto.handylearnchinese.inputseq;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;

import net.normeto.handylearnchinese.R;

/**
 * Reads comma-separated numbered pinyin readings and shows each with its tone mark.
 */
public class UnicodeToPinyin extends UnicodeToInputSequence {
   private static final String TAG = "UnicodeToPinyin";
   private static final String DISPLAY_SEPARATOR = ", ";
   private static final String RAW_SEPARATOR = ",";
   private static final char defaultCharValue = '$';
   private static final int defaultIndexValue = -1;
   private static final char charA = 'a';
   private static final String ouStr = "ou";
   private static final char charE = 'e';
   private static final int StringBuilderCapacity = 32;
   private static final int MaxInputSequenceLength = 36;
   private static final long DatabaseDataStartAddr = 83616L;

   private static final String allUnmarkedVowelStr = "aeiouv";
   /**
    * Five forms per vowel in "aeiouv" order, the fifth with no mark; the index is vowel position
    * times 5 plus tone minus 1.
    */
   private static final String allMarkedVowelStr = "āáǎàaēéěèeīíǐìiōóǒòoūúǔùuǖǘǚǜü";

   private static final ArrayList<String> SectionsRangeStart = new ArrayList<>(Arrays.asList("\u3007", "\u4E00"));
   private static final ArrayList<String> SectionsRangeEnd = new ArrayList<>(Arrays.asList("\u3007", "\u9FA5"));
   private static final int[] SectionToIndex = {
           0,
           4,
           83612};

   public UnicodeToPinyin() {
      super(TAG, SectionsRangeStart, SectionsRangeEnd, SectionToIndex, DatabaseDataStartAddr);
   }

   public boolean init(Resources resources) {
      return init(resources,
              R.raw.pinyin,
              MaxInputSequenceLength);
   }

   @Override
   public boolean hasInputSequence(String unicode) {
      return (getRawInputSequence(unicode) != null);
   }

   @Override
   public String convert(String unicode, int keystrokeLang) {
      String inputSequence = getRawInputSequence(unicode);
      return (inputSequence != null) ? toToneMark(inputSequence) : null;
   }


   /*****************************************************************************
    * Private methods
    ****************************************************************************/

   private final String toToneMark(String inputSequence) {
      String[] strArray = inputSequence.split(RAW_SEPARATOR);
      StringBuilder result = new StringBuilder(StringBuilderCapacity);

      // first pinyin
      String pinyin = strArray[0];
      // replace "u:" (ü) with 'v'
      pinyin = pinyin.replaceAll("u:", "v");
      // convert tone number to tone mark
      pinyin = convertToneNumber2ToneMark(pinyin);
      result.append(pinyin);

      // all other pinyin
      for (int i = 1; i < strArray.length; i++) {
         pinyin = strArray[i];
         // replace "u:" (ü) with 'v'
         pinyin = pinyin.replaceAll("u:", "v");
         // convert tone number to tone mark
         pinyin = convertToneNumber2ToneMark(pinyin);

         // add separator
         result.append(DISPLAY_SEPARATOR);
         // all subsequent sections are delimited by separator
         result.append(pinyin);
      }

      return result.toString();
   }

   private static String convertToneNumber2ToneMark(String pinyin) {
      pinyin = pinyin.toLowerCase();

      // Strings not of letters plus an optional tone digit are returned as they are; a string with
      // no digit only has v turned into ü.
      if (!pinyin.matches("[a-z]*[1-5]?")) {
         // invalid
         return pinyin;
      } else if (!pinyin.matches("[a-z]*[1-5]")) {
         // v => ü
         return pinyin.replaceAll("v", "ü");
      }

      // tone is the last char in pinyin
      int tonePos = Character.getNumericValue(pinyin.charAt(pinyin.length() - 1));

      // Rules for the placement of the mark:
      // 1. A single vowel takes the mark.
      // 2. If there is an 'a' or 'e', it takes the mark.
      // 3. If there is "ou", the 'o' takes the mark.
      // 4. Otherwise the last vowel takes the mark.

      int vowelPos;
      int toneIndex = defaultIndexValue;
      char toneChar;

      // find where the tone mark should be in pinyin.
      vowelPos = pinyin.indexOf(charA);
      if (defaultIndexValue != vowelPos) {
         // rule 2. vowelPos points to 'a' or 'e'
         toneChar = charA;
      } else {
         vowelPos = pinyin.indexOf(charE);
         if (defaultIndexValue != vowelPos) {
            // rule 2. vowelPos points to 'a' or 'e'
            toneChar = charE;
         } else {
            vowelPos = pinyin.indexOf(ouStr);
            if (defaultIndexValue != vowelPos) {
               // rule 3. vowelPos points to 'o
               toneChar = ouStr.charAt(0);
            } else {
               // look for the last character in pinyin that is a vowel character
               // rule 1 and 4
               toneChar = defaultCharValue;
               for (int i = pinyin.length() - 1; i >= 0; --i) {
                  String c = String.valueOf(pinyin.charAt(i));
                  if (c.matches("[" + allUnmarkedVowelStr + "]")) {
                     toneChar = pinyin.charAt(i);
                     vowelPos = i;
                     break;
                  }
               }
            }
         }
      }
      if ((defaultCharValue != toneChar) && (defaultIndexValue != vowelPos)) {
         // Example: "hao3" marks 'a' at 0*5 + 3 - 1 = 2, giving "hǎo"; tone 5 picks the plain
         // vowel.
         toneIndex = allUnmarkedVowelStr.indexOf(toneChar) * 5 + tonePos - 1;
         char toneMark = allMarkedVowelStr.charAt(toneIndex);
         return new StringBuffer()
                 .append(pinyin.substring(0, vowelPos).replaceAll("v", "ü"))
                 .append(toneMark)
                 .append(pinyin.substring(vowelPos + 1, pinyin.length() - 1).replaceAll("v", "ü"))
                 .toString();
      } else {
         // no vowel found
         return pinyin;
      }
   }
}
